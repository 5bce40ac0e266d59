package de.rendavia.mticket.response;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends log messages to the ticket server one by one on a background thread. A message goes to
 * its own host, or else to the host last used; with no host known yet it is only logged locally.
 */
public class LogSender {

    private static final String TAG = LogSender.class.getSimpleName();

    private final Context context;
    private final ServerConfigProvider serverConfigProvider;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LogSender(Context context, ServerConfigProvider serverConfigProvider) {
        this.context = context.getApplicationContext();
        this.serverConfigProvider = serverConfigProvider;
    }

    public void send(final LogMessage msg) {
        if (msg.getHost() != null) {
            serverConfigProvider.setHost(msg.getHost());
        }
        final String host = msg.getHost() != null ? msg.getHost() : serverConfigProvider.getHost();
        if (host == null) {
            LogCat.w(TAG, MessageBuilder.start("No host for log ").append(msg.getMessageCode())
                    .append(": ").append(msg.getMessage()).toString());
            return;
        }
        // The request is built here, while the backend that stamped the message is still active.
        final LogRequest request = LogRequest.create(context, host, Collections.singletonList(msg));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.execute();
            }
        });
    }
}
