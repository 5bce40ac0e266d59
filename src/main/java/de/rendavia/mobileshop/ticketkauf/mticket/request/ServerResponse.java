package de.rendavia.mobileshop.ticketkauf.mticket.request;

/**
 * The server's answer to one request: its status, HTTP code and body text.
 */
public class ServerResponse {

    private final HttpResponseStatus status;
    private final int code;
    private final String body;

    public ServerResponse(HttpResponseStatus status, int code, String body) {
        this.status = status;
        this.code = code;
        this.body = body;
    }

    public HttpResponseStatus getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
