/*
 * Persists tickets received from a server and removes their templates again, coordinating the
 * ticket table and the ticket_meta table. storeTickets stamps each ticket and its meta with host,
 * purchase id and active backend, saves both, and reports each downloaded template through the
 * display log. deleteTemplates clears the stored templates for the given metas before handing
 * those metas to the meta store. Each call creates fresh store instances from the shared
 * ServerConfigProvider.
 */
package de.rendavia.mticket.response;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.TicketDisplayLog;
import de.rendavia.mobileshop.ticketkauf.mticket.model.KeyValueParam;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

public class TicketStorageHelper {

	/**
	 * Map keys are purchase ids. A null map is a no-op, and an empty map saves nothing.
	 */
	public static void storeTickets(Context context, String host, Map<String, Ticket> map) {
		if (map == null) {
			return;
		}
		TicketStore ticketStore = new TicketStore(context, ServerConfigProvider.getInstance(context));
		TicketMetaStore metaStore = new TicketMetaStore(context, ServerConfigProvider.getInstance(context));
		// Read once before the loop, so every ticket in this call gets the same backend key.
		String backendKey = BackendRegistry.getActive().getId();
		for (Map.Entry<String, Ticket> entry : map.entrySet()) {
			try {
				Ticket ticket = entry.getValue();
				ticket.setHost(host);
				ticket.setPurchaseId(entry.getKey());
				ticket.setBackendKey(backendKey);
				ticketStore.save(ticket);

				TicketMeta meta = ticket.getMetaObject();
				TicketTemplate template = ticket.getTemplateObject();
				// The meta's template flag is derived from whether the ticket carried a template
				// object, so metas without one are saved with the flag false.
				boolean hasTemplate = template != null;

				if (meta != null) {
					meta.setHost(host);
					meta.setBackendKey(backendKey);
					meta.setTemplate(hasTemplate);
					LogCat.v("f0", "meta: " + meta.toString());
					metaStore.save(meta);
				}

				if (hasTemplate) {
					logTemplateDownload(context, host, template);
				}
			} catch (RuntimeException e) {
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				e.printStackTrace(printWriter);
				printWriter.flush();
				TicketDisplayLog.sendLog(
						context,
						TicketDisplayLog.createFailureLog(entry.getKey(), e.getClass().getSimpleName()
								+ " in TicketStorageHelper.storeTickets(). Message: " + e.getMessage() + " StackTrace: "
								+ stringWriter.toString()));
				throw e;
			}
		}
	}

	public static void deleteTemplates(Context context, List<TicketMeta> metas) {
		if (metas == null) {
			return;
		}
		TicketStore ticketStore = new TicketStore(context, ServerConfigProvider.getInstance(context));
		// Template columns are cleared in the ticket table first; the flag on each meta is then
		// set to false before the metas are passed to the meta store.
		ticketStore.deleteTemplates(metas);
		for (TicketMeta meta : metas) {
			LogCat.v("de.rendavia.mticket.response.f0",
					MessageBuilder.start("Deleting TicketTemplate of TicketId ").append(meta.getTicketId()).toString());
			meta.setTemplate(false);
		}
		TicketMetaStore metaStore = new TicketMetaStore(context, ServerConfigProvider.getInstance(context));
		metaStore.delete(metas);
	}

	/**
	 * Sends a "ticket_download_confirm" log carrying the ticket id as a parameter, plus device
	 * info, for the given host.
	 */
	private static void logTemplateDownload(Context context, String host, TicketTemplate template) {
		LogMessage message = new LogMessage();
		message.setHost(host);
		message.setMessageCode("ticket_download_confirm");
		message.setMessage(MessageBuilder.start("Ticket ").append(template.getTicketId())
				.append(" wurde erfolgreich heruntergeladen.").toString());
		message.addParam(new KeyValueParam("ticket_id", template.getTicketId()));
		message.addDeviceInfoParams();
		TicketDisplayLog.sendLog(context, message);
	}
}
