package de.tickeos.mobileshop.ticketmanager;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.Backend;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The app's backend configuration, read by BackendLoader. Each entry is a concrete Backend with
 * the credentials of one ticket server. The app has one: its ticket server, whose address
 * TicketManagerLibrary hands on from the setting R.string.ticket_server_url (the backend stand-in
 * on this machine). Its credentials are placeholders that the stand-in knows; no real ones.
 */
public class TicketManagerBackends {

    public static final Backend[] BACKENDS = new Backend[] { new CallavelTicketBackend() };

    /**
     * The app's ticket server. Its address (scheme, host and port) comes through setHost; a ticket
     * host names the server of the address, so URLs keep the address's scheme and port.
     */
    static class CallavelTicketBackend extends Backend {

        private String serverUrl = "https://localhost";
        private String token = "";

        @Override
        public String getClientId() {
            return "callavel-android";
        }

        @Override
        public String getAppName() {
            return "Callavel";
        }

        @Override
        public String getId() {
            return "callavel";
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public void setToken(String token) {
            this.token = token;
        }

        /**
         * @param host the server's address, e.g. "http://localhost:8080"
         */
        @Override
        public void setHost(String host) {
            this.serverUrl = host;
        }

        @Override
        public String getApiKey() {
            return "stand-in-api-key";
        }

        @Override
        public String getSecret() {
            return "stand-in-secret";
        }

        @Override
        public URL getUrl(String host, String path) {
            URL server = getServerUrl();
            try {
                return new URL(server.getProtocol(), host, server.getPort(), getBasePath() + path);
            } catch (MalformedURLException e) {
                LogCat.d("getBackendUrl", "getUrl() failed for path \"" + path + "\": " + e.getMessage());
                return null;
            }
        }

        private URL getServerUrl() {
            try {
                return new URL(serverUrl);
            } catch (MalformedURLException e) {
                throw new IllegalStateException("ticket server address: " + serverUrl, e);
            }
        }
    }
}
