/*
 * Builds failure log messages for ticket display and sends them through a LogSender. The LogSender
 * is created on the first sendLog call and shared by every later call. Each failure message
 * carries a fixed message code, the caller's text, the ticket id and the device information
 * parameters.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.model.KeyValueParam;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mticket.response.LogSender;
import de.rendavia.mticket.response.ServerConfigProvider;

public class TicketDisplayLog {

    /**
     * Created with the Context of the first sendLog call and reused afterwards, whatever Context
     * later calls pass.
     */
    private static LogSender logger;

    public static LogMessage createFailureLog(String ticketId, String message) {
        LogMessage msg = new LogMessage();
        msg.setMessageCode("ticket_display_failure");
        msg.setMessage(message);
        msg.addParam(new KeyValueParam("ticket_id", ticketId));
        msg.addDeviceInfoParams();
        return msg;
    }

    public static void sendLog(Context context, LogMessage msg) {
        if (logger == null) {
            logger = new LogSender(context, ServerConfigProvider.getInstance(context));
        }
        logger.send(msg);
    }
}
