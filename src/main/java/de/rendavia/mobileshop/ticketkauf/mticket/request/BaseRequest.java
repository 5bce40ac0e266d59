package de.rendavia.mobileshop.ticketkauf.mticket.request;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.Backend;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.HashUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One POST of JSON data to the ticket server. execute() sends it and hands the answer to the
 * subclass: handleError() for a status other than OK, then validateResponse(), then
 * parseResponse(), whose result it returns. Each request carries the active backend's client id
 * and API key and is signed (see send()). A retryable request is tried up to three times while
 * the server cannot be reached.
 */
public abstract class BaseRequest {

    private static final String TAG = BaseRequest.class.getSimpleName();
    private static final int MAX_TRIES = 3;
    private static final int TIMEOUT_MS = 30000;

    protected final Context context;
    protected final URL url;
    protected final String data;

    protected BaseRequest(Context context, URL url, String data) {
        this.context = context;
        this.url = url;
        this.data = data;
    }

    protected abstract boolean isRetryable();

    protected abstract void handleError(ServerResponse serverResponse) throws ErrorHandlingException;

    protected abstract void validateResponse(ServerResponse serverResponse) throws ValidationException;

    /**
     * @param serverResponse the answer, or null when the request could not be sent at all
     */
    protected abstract Object parseResponse(ServerResponse serverResponse);

    /**
     * Sends the request on the calling thread, so it must not run on the main thread. A request
     * without a URL is not sent.
     */
    public Object execute() {
        if (url == null) {
            return parseResponse(null);
        }
        ServerResponse response = null;
        int tries = isRetryable() ? MAX_TRIES : 1;
        for (int i = 0; i < tries && response == null; i++) {
            try {
                response = send();
            } catch (IOException e) {
                LogCat.w(TAG, "Request to " + url + " failed: " + e.getMessage());
            }
        }
        if (response == null) {
            response = new ServerResponse(HttpResponseStatus.NETWORK_ERROR, -1, null);
        }
        try {
            if (response.getStatus() != HttpResponseStatus.OK) {
                handleError(response);
            }
            validateResponse(response);
        } catch (ErrorHandlingException | ValidationException e) {
            LogCat.e(TAG, e.getClass().getSimpleName() + " for " + url + ": " + e.getMessage());
        }
        return parseResponse(response);
    }

    private ServerResponse send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            Backend backend = BackendRegistry.getActive();
            connection.setRequestProperty("User-Agent", backend.getUserAgent());
            // The server knows the client by its id and API key and checks the body's signature,
            // an HmacSHA512 under the backend's secret.
            connection.setRequestProperty("X-Client-Id", backend.getClientId());
            connection.setRequestProperty("X-Api-Key", backend.getApiKey());
            connection.setRequestProperty("X-Signature",
                    HashUtils.hmacSha512(data == null ? "" : data, backend.getSecret()));
            byte[] body = data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new ServerResponse(HttpResponseStatus.fromCode(code), code, readText(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String readText(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream input = in) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                text.write(buffer, 0, n);
            }
            return new String(text.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Thrown by handleError() when the subclass cannot handle an error answer.
     */
    public static class ErrorHandlingException extends Exception {
        public ErrorHandlingException(String message) {
            super(message);
        }
    }

    /**
     * Thrown by validateResponse() when an answer is not what the request expects.
     */
    public static class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }
}
