/*
 * Stand-in for Armadillo (at.favre.lib:armadillo, encrypted SharedPreferences), which the registry
 * does not serve. Only the builder calls the app makes; build() returns the plain, unencrypted
 * private SharedPreferences file of the given name.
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

        private Builder(Context context, String prefName) {
            this.context = context;
            this.prefName = prefName;
        }

        /** The real library derives the key from device data; nothing is encrypted here. */
        public Builder encryptionFingerprint(Context context) {
            return this;
        }

        public SharedPreferences build() {
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
    }
}
