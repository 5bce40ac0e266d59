/*
 * Holds one log entry: a formatted timestamp, message text, a code and key/value parameters, plus
 * bookkeeping fields (backend key, message id, host, error count, retry date) marked transient.
 * The constructor stamps the current time and the active backend's id, so a new instance needs no
 * further setup. All date formatting and parsing go through one shared static SimpleDateFormat.
 * Each use locks it because that class keeps mutable state while working.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.log;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.HostIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.KeyValueParam;
import de.rendavia.mticket.response.MessageBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogMessage implements HostIdentification
{

    /**
     * transient keeps these fields out of serialized forms that honour the modifier, such as
     * Gson's defaults; date, message, message_code and params form the payload.
     */
    private transient String backend_key;
    private transient Integer message_id;

    private String date;
    private String message;
    private String message_code;
    private List<KeyValueParam> params = new ArrayList<KeyValueParam>();
    private transient String host;

    private transient int errorcount = 0;
    private transient long retrydate;

    /**
     * Shared by every instance and not thread-safe, hence the synchronized blocks below; Locale.US
     * keeps the digits independent of the device locale.
     */
    private static transient SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public LogMessage() {
        super();
        setDateFromDate(new Date());
        // The key comes from whichever backend BackendRegistry reports as active at the moment the
        // message is created.
        setBackendKey(BackendRegistry.getActive().getId());
    }

    //The date has to be set in a special format. This can be done directly.
    public String getDate()
    {
        return date;
    }

    @Override
    public String getHost()
    {
        return host;
    }

    public String getMessage()
    {
        return message;
    }

    public String getMessageCode()
    {
        return message_code;
    }

    public List<KeyValueParam> getParams()
    {
        return params;
    }

    public boolean hasMessageId()
    {
        return message_id != null;
    }

    public Integer getMessageId()
    {
        return message_id;
    }

    public String getBackendKey()
    { return backend_key; }

    //here, too, always use the derived SimpleDateFormat
    public void setDate(String date)
    {
        try {
            // The parse result is discarded; parsing only checks the string against yyyy-MM-dd
            // HH:mm:ss before the raw string is kept. A null argument raises NullPointerException,
            // which is not caught here.
            synchronized (mDateFormat) { mDateFormat.parse(date); }
            this.date = date;
        } catch (ParseException e) {
            // On a mismatch the error is only logged, and the previous date (by default the
            // construction time) stays.
            LogCat.e(LogMessage.class.getSimpleName(), e.getClass() + ": " + e.getMessage());
        }
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setMessageCode(String messageCode)
    {
        this.message_code = messageCode;
    }

    public void setMessageId(Integer messageId)
    {
        this.message_id = messageId;
    }

    public void setBackendKey(String backend_key)
    { this.backend_key = backend_key; }

    public void addParam(KeyValueParam param)
    {
        this.params.add(param);
    }

    public boolean addAllParams(Collection<KeyValueParam> params)
    {
        return this.params.addAll(params);
    }

    public void setDateFromDate(Date date) {
        // Produces the same pattern that setDate checks, so its output always passes that check.
        synchronized (mDateFormat) { this.date = mDateFormat.format(date); }
    }
    
    /**
     * Error count and retry date are only stored for callers; nothing in this class reads or
     * changes them.
     */
    public int getErrorCount() {
        return errorcount;
    }
    public void setErrorCount(int count) {
        this.errorcount = count;
    }

    public long getRetryDate() {
        return retrydate;
    }
    public void setRetryDate(long retrydate) {
        this.retrydate = retrydate;
    }

    public void addDeviceInfoParams() {
        // Appends three entries: "device" as MANUFACTURER MODEL (DEVICE), "device_os" as Android
        // RELEASE (SDK: SDK_INT), and "device_os_build" with the build display string. A second
        // call adds duplicates, since params is a plain list.
        this.params.add(new KeyValueParam("device", android.os.Build.MANUFACTURER + " " + MessageBuilder.concat(android.os.Build.MODEL, " (").append(android.os.Build.DEVICE).append(")").toString()));
        this.params.add(new KeyValueParam("device_os", MessageBuilder.concat(MessageBuilder.start("Android ").append(android.os.Build.VERSION.RELEASE).toString(), " (SDK: ").append(android.os.Build.VERSION.SDK_INT).append(")").toString()));
        this.params.add(new KeyValueParam("device_os_build", android.os.Build.DISPLAY));
    }
}
