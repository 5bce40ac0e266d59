package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime;
import de.rendavia.mobileshop.ticketkauf.mticket.model.BaseModel;
import de.rendavia.mobileshop.ticketkauf.mticket.model.HostIdentification;

import java.util.Date;

/**
 * The descriptive part of a ticket: ids, title, owner and validity. Parsed from the ticket's meta
 * JSON, stored as one row of ticket_meta. Times are read and written as milliseconds since the
 * epoch; a time that is not set reads as 0.
 */
public class TicketMeta extends BaseModel implements HostIdentification
{
    private String meta_id;
    private String host;
    private String ticket_id;
    private String backend_key;
    private String title;
    private String description;
    private boolean anonymous;
    private String customer_code;
    private String vu_name;
    private String vu_role;
    private Date validity_begin;
    private Date validity_end;
    private Date display_valid_end;
    private Date display_ticket_template_end;
    private String valid_datetime_string;
    private String distribution_method;
    private Date purchase_datetime;
    private boolean has_template;

    private static long toMillis(Date date)
    {
        return date == null ? 0L : date.getTime();
    }

    /**
     * The id of the row in ticket_meta. Without one from the server it is built like the
     * ticket's id: host, ticket id and backend key joined by "_".
     */
    public String getMetaId()
    {
        if (meta_id == null)
        {
            return host + "_" + ticket_id + "_" + backend_key;
        }
        return meta_id;
    }

    public void setMetaId(String metaId)
    {
        this.meta_id = metaId;
    }

    @Override
    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getTicketId()
    {
        return ticket_id;
    }

    public void setTicketId(String ticketId)
    {
        this.ticket_id = ticketId;
    }

    public String getBackendKey()
    {
        return backend_key;
    }

    public void setBackendKey(String backendKey)
    {
        this.backend_key = backendKey;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean isAnonymous()
    {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous)
    {
        this.anonymous = anonymous;
    }

    public String getCustomerCode()
    {
        return customer_code;
    }

    public void setCustomerCode(String customerCode)
    {
        this.customer_code = customerCode;
    }

    public String getVUName()
    {
        return vu_name;
    }

    public void setVUName(String vuName)
    {
        this.vu_name = vuName;
    }

    public String getVURole()
    {
        return vu_role;
    }

    public void setVURole(String vuRole)
    {
        this.vu_role = vuRole;
    }

    public long getValidityBegin()
    {
        return toMillis(validity_begin);
    }

    public void setValidityBegin(long validityBegin)
    {
        this.validity_begin = new Date(validityBegin);
    }

    public long getValidityEnd()
    {
        return toMillis(validity_end);
    }

    public void setValidityEnd(long validityEnd)
    {
        this.validity_end = new Date(validityEnd);
    }

    public long getDisplayValidEnd()
    {
        return toMillis(display_valid_end);
    }

    public void setDisplayValidEnd(long displayValidEnd)
    {
        this.display_valid_end = new Date(displayValidEnd);
    }

    public long getDisplayTicketTemplateEnd()
    {
        return toMillis(display_ticket_template_end);
    }

    public void setDisplayTicketTemplateEnd(long displayTicketTemplateEnd)
    {
        this.display_ticket_template_end = new Date(displayTicketTemplateEnd);
    }

    public String getValidDatetimeString()
    {
        return valid_datetime_string;
    }

    public void setValidDatetimeString(String validDatetimeString)
    {
        this.valid_datetime_string = validDatetimeString;
    }

    public String getDistributionMethod()
    {
        return distribution_method;
    }

    public void setDistributionMethod(String distributionMethod)
    {
        this.distribution_method = distributionMethod;
    }

    public long getPurchaseDatetime()
    {
        return toMillis(purchase_datetime);
    }

    public void setPurchaseDatetime(long purchaseDatetime)
    {
        this.purchase_datetime = new Date(purchaseDatetime);
    }

    public boolean hasTemplate()
    {
        return has_template;
    }

    public void setTemplate(boolean hasTemplate)
    {
        this.has_template = hasTemplate;
    }

    /**
     * Start of the period the given time falls in. Periods of duration seconds follow each other
     * from validity begin on. Before validity begin, or without a positive duration, this is
     * validity begin. Example: begin 10:00, duration 3600, now 12:30 gives 12:00.
     *
     * @param useServerTime true to take the server's clock (see ServerTime), false for the
     *                      device clock
     */
    public long getCurrentPeriodBegin(Context context, long duration, boolean useServerTime)
    {
        long begin = getValidityBegin();
        long now = useServerTime ? ServerTime.getServerTime(context) : System.currentTimeMillis();
        if (duration <= 0 || now <= begin)
        {
            return begin;
        }
        long periodMillis = duration * 1000L;
        return begin + (now - begin) / periodMillis * periodMillis;
    }

    /**
     * Start of the period after the current one. Before validity begin this is validity begin;
     * without a positive period it is validity end.
     */
    public long getNextPeriodBegin(Context context, long period, boolean useServerTime)
    {
        if (period <= 0)
        {
            return getValidityEnd();
        }
        long now = useServerTime ? ServerTime.getServerTime(context) : System.currentTimeMillis();
        if (now < getValidityBegin())
        {
            return getValidityBegin();
        }
        return getCurrentPeriodBegin(context, period, useServerTime) + period * 1000L;
    }
}
