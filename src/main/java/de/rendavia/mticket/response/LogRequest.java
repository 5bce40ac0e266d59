/*
 * Builds a request that posts log messages to the active backend's "log" endpoint as one JSON
 * object whose "logs" member holds the serialized list. The static factory does the serialization
 * and URL lookup, and the private constructor keeps the original list. That list is handed back
 * unchanged in the parsed response. The request is never retried, and server errors and validation
 * are both no-ops, so a failed upload still produces a response object.
 */
package de.rendavia.mticket.response;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonProvider;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogResponse;
import de.rendavia.mobileshop.ticketkauf.mticket.request.BaseRequest;
import de.rendavia.mobileshop.ticketkauf.mticket.request.ServerResponse;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.List;

public class LogRequest extends BaseRequest {

	private List<LogMessage> logs;

	private LogRequest(Context context, URL url, String data, List<LogMessage> logs) {
		super(context, url, data);
		this.logs = logs;
	}

	public static LogRequest create(Context context, String host, List<LogMessage> logs) {
		// The anonymous TypeToken subclass captures the generic List<LogMessage> type, so Gson
		// serializes each element with its declared element type.
		Type listType = new TypeToken<List<LogMessage>>() {
		}.getType();
		JsonObject json = new JsonObject();
		json.add("logs", GsonProvider.get().toJsonTree(logs, listType));
		URL url = BackendRegistry.getActive().getUrl(host, "log");
		return new LogRequest(context, url, json.toString(), logs);
	}

	@Override
	protected boolean isRetryable() {
		return false;
	}

	@Override
	protected void handleError(ServerResponse serverResponse) throws ErrorHandlingException {
		// errors are ignored
	}

	@Override
	protected void validateResponse(ServerResponse serverResponse) throws ValidationException {
		// nothing to do
	}

	@Override
	protected Object parseResponse(ServerResponse serverResponse) {
		LogResponse response = new LogResponse();
		response.setLogs(logs);
		// A null server response leaves the status unset, but the logs are still returned.
		if (serverResponse != null) {
			response.setStatus(serverResponse.getStatus());
		}
		return response;
	}

}
