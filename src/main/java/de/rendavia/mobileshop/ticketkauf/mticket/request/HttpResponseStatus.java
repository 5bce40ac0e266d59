package de.rendavia.mobileshop.ticketkauf.mticket.request;

/**
 * Outcome of a request to the ticket server.
 */
public enum HttpResponseStatus {
    /** A 2xx answer. */
    OK,
    /** A 4xx answer: the server rejected the request. */
    CLIENT_ERROR,
    /** A 5xx or any other answer. */
    SERVER_ERROR,
    /** No answer: the server could not be reached. */
    NETWORK_ERROR;

    public static HttpResponseStatus fromCode(int code) {
        if (code >= 200 && code < 300) {
            return OK;
        }
        if (code >= 400 && code < 500) {
            return CLIENT_ERROR;
        }
        return SERVER_ERROR;
    }
}
