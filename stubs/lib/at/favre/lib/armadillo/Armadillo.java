/*
 * Stand-in for Armadillo (at.favre.lib:armadillo), encrypted SharedPreferences, which no registry
 * serves. It has only the members the app calls. build() answers the app's private
 * SharedPreferences file of the given name; unlike the library it does not encrypt keys or values
 * (the fingerprint is kept but not used).
 */
package at.favre.lib.armadillo;

import android.content.Context;
import android.content.SharedPreferences;

public final class Armadillo {

    private Armadillo() {
    }

    public static Builder create(Context context, String prefName) {
        return new Builder(context, prefName);
    }

    public static final class Builder {
        private final Context context;
        private final String prefName;
        private Context fingerprintContext;

        private Builder(Context context, String prefName) {
            this.context = context;
            this.prefName = prefName;
        }

        public Builder encryptionFingerprint(Context context) {
            this.fingerprintContext = context;
            return this;
        }

        public SharedPreferences build() {
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
    }
}
