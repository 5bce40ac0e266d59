/*
 * Response body pairing an HTTP status with the log messages it carried; both stay null until set.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.log;

import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;

import java.util.List;

public class LogResponse
{
    private HttpResponseStatus status;
    private List<LogMessage> logs;

    public HttpResponseStatus getStatus()
    {
        return status;
    }

    public List<LogMessage> getLogs()
    {
        return logs;
    }

    public void setStatus(HttpResponseStatus status)
    {
        this.status = status;
    }

    public void setLogs(List<LogMessage> logs)
    {
        this.logs = logs;
    }
}
