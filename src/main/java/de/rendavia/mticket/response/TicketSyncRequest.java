package de.rendavia.mticket.response;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonProvider;
import de.rendavia.mobileshop.ticketkauf.mticket.common.HashUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.PayloadCodec;
import de.rendavia.mobileshop.ticketkauf.mticket.common.TicketDisplayLog;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.request.BaseRequest;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;
import de.rendavia.mobileshop.ticketkauf.mticket.request.ServerResponse;

import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Asks the ticket server for the tickets of the given identifications, POST to ".../tickets" with
 * {"language": ..., "tickets": [{"internal_ticket_id", "ticket_category", "alto_ticket_id",
 * "vendor_id"}]}. The server answers {"server_time": milliseconds, "payload": ...} where the
 * payload is Base64 of a 16 byte IV followed by the AES/CBC encryption, under
 * PayloadCodec.getAesKey(), of the gzipped JSON {"tickets": {purchase id: ticket}}: the tickets the
 * server holds for the identifications. A ticket whose meta or template signature (HmacSHA512 of
 * the text under the backend's secret) does not match is left out and reported.
 */
public class TicketSyncRequest extends BaseRequest {

	private static final String TAG = TicketSyncRequest.class.getSimpleName();

	private TicketSyncRequest(Context context, URL url, String data) {
		super(context, url, data);
	}

	public static TicketSyncRequest create(Context context, String host, List<TicketIdentification> tickets) {
		JsonArray list = new JsonArray();
		for (TicketIdentification ticket : tickets) {
			JsonObject item = new JsonObject();
			item.addProperty("internal_ticket_id", ticket.getInternalTicketID());
			item.addProperty("ticket_category", ticket.getTicketCategory());
			item.addProperty("alto_ticket_id", ticket.getAltoTicketID());
			item.addProperty("vendor_id", ticket.getVendorID());
			list.add(item);
		}
		JsonObject json = new JsonObject();
		json.addProperty("language", Locale.getDefault().getLanguage());
		json.add("tickets", list);
		return new TicketSyncRequest(context, BackendRegistry.getActive().getUrl(host, "tickets"), json.toString());
	}

	@Override
	protected boolean isRetryable() {
		return true;
	}

	@Override
	protected void handleError(ServerResponse serverResponse) throws ErrorHandlingException {
		throw new ErrorHandlingException("ticket server answered " + serverResponse.getCode() + ": "
				+ serverResponse.getBody());
	}

	@Override
	protected void validateResponse(ServerResponse serverResponse) throws ValidationException {
		if (serverResponse.getStatus() == HttpResponseStatus.OK && serverResponse.getBody() == null) {
			throw new ValidationException("empty answer");
		}
	}

	/**
	 * A result with the status; on success also the server time and the tickets by purchase id.
	 * An answer that can't be decoded counts as a server error.
	 */
	@Override
	protected Object parseResponse(ServerResponse serverResponse) {
		Result result = new Result();
		result.status = serverResponse == null ? HttpResponseStatus.NETWORK_ERROR : serverResponse.getStatus();
		if (result.status != HttpResponseStatus.OK) {
			return result;
		}
		try {
			JsonObject answer = GsonProvider.get().fromJson(serverResponse.getBody(), JsonObject.class);
			result.serverTime = answer.get("server_time").getAsLong();
			byte[] payload = Base64.decode(answer.get("payload").getAsString(), Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, PayloadCodec.getAesKey(),
					new IvParameterSpec(Arrays.copyOf(payload, 16)));
			String text = PayloadCodec.gunzip(cipher.doFinal(payload, 16, payload.length - 16));
			JsonObject content = GsonProvider.get().fromJson(text, JsonObject.class);
			result.tickets = GsonProvider.get().fromJson(content.get("tickets"),
					new TypeToken<Map<String, Ticket>>() {
					}.getType());
		} catch (Exception e) {
			LogCat.e(TAG, "Undecodable ticket answer: " + e);
			result.status = HttpResponseStatus.SERVER_ERROR;
			result.tickets = null;
			return result;
		}
		String secret = BackendRegistry.getActive().getSecret();
		for (Iterator<Map.Entry<String, Ticket>> it = result.tickets.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, Ticket> entry = it.next();
			Ticket ticket = entry.getValue();
			boolean signed = ticket.getMeta() != null
					&& HashUtils.hmacSha512(ticket.getMeta(), secret).equals(ticket.getMetaSignature())
					&& (ticket.getTemplate() == null
					|| HashUtils.hmacSha512(ticket.getTemplate(), secret).equals(ticket.getTemplateSignature()));
			if (!signed) {
				it.remove();
				TicketDisplayLog.sendLog(context, TicketDisplayLog.createFailureLog(entry.getKey(),
						"Signature of ticket " + entry.getKey() + " does not match."));
			}
		}
		return result;
	}

	/**
	 * The outcome of the request.
	 */
	public static class Result {
		public HttpResponseStatus status;
		/** Server time in milliseconds when it answered. */
		public long serverTime;
		/** The server's tickets by purchase id; null unless the status is OK. */
		public Map<String, Ticket> tickets;
	}
}
