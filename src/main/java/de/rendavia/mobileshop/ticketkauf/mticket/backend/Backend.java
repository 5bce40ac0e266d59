/*
 * Base type for one backend server. It holds local flags, a name, a token and a priority, while
 * subclasses supply the id, client id, API key, secret, app name, host and token setter. getUrl,
 * isConfigured and getUserAgent combine those subclass values with the defaults given here (API
 * version, app version, base path). BackendLoader sets the priority, and BackendRegistry reads
 * isConfigured and isDefault when it registers the backend.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.backend;

import android.os.Build;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class Backend {

    private boolean defaultBackend = false;

    private int priority = 0;

    private boolean enabled = true;

    private boolean secureConnection = false;

    private String name = "";

    private String token = "";

    private boolean preferred = false;

    private boolean offline = false;

    public int getPriority() {
        return priority;
    }

    public abstract String getClientId();

    /**
     * Builds an https URL from the host, then getBasePath(), then the path. For host h and path
     * "tickets" the file part is "/index.php/mobileService/tickets". The path is appended
     * directly, so it should not start with a slash. A malformed URL is logged and null is
     * returned, so callers must handle null.
     */
    public URL getUrl(String host, String path) {
        try {
            return new URL("https", host, getBasePath() + path);

        } catch (MalformedURLException e) {
            LogCat.d("getBackendUrl", "getUrl() failed for path \"" + path + "\": " + e.getMessage
                ());
            return null;
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isSecureConnection() {
        return secureConnection;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public boolean isDefault() {
        return defaultBackend;
    }

    public String getName() {
        return name;
    }

    public abstract String getAppName();

    public abstract String getId();

    public boolean requiresLogin() {
        return false;
    }

    /**
     * A backend counts as configured only when id, client id, API key and API version are all
     * non-null and non-empty. BackendRegistry.register silently drops backends that fail this
     * check.
     */
    public boolean isConfigured() {
        return !(getId() == null || getId().length() == 0 || getClientId() == null ||
            getClientId().length() == 0 || getApiKey() == null || getApiKey().length() == 0 ||
            getApiVersion() == null || getApiVersion().length() == 0);
    }

    public String getToken() {
        return token;
    }

    public abstract void setToken(String token);

    public boolean isEnabled() {
        return enabled;
    }

    public abstract void setHost(String host);

    public abstract String getApiKey();

    public abstract String getSecret();

    public String getAppVersion() {
        return "2019.09";
    }

    public String getUserAgent() {
        final String deviceDesc =
            Build.MANUFACTURER + ' ' + Build.DEVICE + " - '" + Build.MODEL + "'";
        final String sysDesc = Build.VERSION.RELEASE + ", SDK: " + Build.VERSION.SDK_INT;
        // Produces appName/apiVersion/appVersion/id followed by a parenthesised device part, e.g.
        // "X/1.0/2019.09/id (maker device - 'model'; Android; 9, SDK: 28)".
        return getAppName() + '/' + getApiVersion() + '/' + getAppVersion() + '/' + getId() +
            " (" + deviceDesc + "; Android; " + sysDesc + ')';
    }

    /**
     * @return the api version for backend
     */
    public String getApiVersion() {
        return "1.0";
    }

    public String getBasePath() {
        return "/index.php/mobileService/";
    }

    /**
     * @return True if it is legacy backend. False otherwise.
     */
    public boolean isLegacy() {
        return false;
    }


}
