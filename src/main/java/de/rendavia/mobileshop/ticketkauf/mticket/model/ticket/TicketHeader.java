/*
 * Settings for a ticket header: a global compilation and optional valid, warn, future and invalid
 * compilations, plus height, a fixed flag, warn_time and period. When deserialization leaves a
 * field out, the initializers supply the defaults: height 50, warn_time 120 and period 0. Equality
 * and hashing use only the five compilations and warn_time.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

public class TicketHeader
{

    private TicketHeaderCompilation global;

    private int height = 50;
    private boolean fixed = false;
    private int warn_time = 120;
    /**
     * Length of one validity period in seconds; the countdown runs to the start of the next one.
     * 0 means the ticket has a single period from validity begin to validity end.
     */
    private long period = 0;
    private TicketHeaderCompilation valid = null;
    private TicketHeaderCompilation warn = null;
    private TicketHeaderCompilation future = null;
    private TicketHeaderCompilation invalid = null;



    public int getHeight()
    {
        return this.height;
    }

    public TicketHeaderCompilation getFuture() {
        return future;
    }

    public void setFuture(TicketHeaderCompilation future) {
        this.future = future;
    }

    public boolean isEmpty()
    {
        // Looks only at the five compilations, so a header with only height, fixed, warn_time or
        // period set still counts as empty.
        return global == null && valid == null && warn == null && future == null && invalid == null;
    }

    public int getWarnTime()
    {
        return warn_time;
    }

    public long getPeriod()
    {
        return period;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj == null)
        {
            return false;
        }
        // Requires the exact class rather than instanceof, so an instance of a subclass never
        // equals a TicketHeader.
        if(TicketHeader.class != obj.getClass())
        {
            return false;
        }
        TicketHeader castedObj = (TicketHeader) obj;
        // Each compilation is compared null-safely: two nulls match, a single null does not, and
        // the first mismatch returns false.
        if(this.future == null)
        {
            if(castedObj.future != null)
            {
                return false;
            }
        }
        else if(!this.future.equals(castedObj.future))
        {
            return false;
        }
        if(this.global == null)
        {
            if(castedObj.global != null)
            {
                return false;
            }
        }
        else if(!this.global.equals(castedObj.global))
        {
            return false;
        }
        if(this.invalid == null)
        {
            if(castedObj.invalid != null)
            {
                return false;
            }
        }
        else if(!this.invalid.equals(castedObj.invalid))
        {
            return false;
        }
        if(this.valid == null)
        {
            if(castedObj.valid != null)
            {
                return false;
            }
        }
        else if(!this.valid.equals(castedObj.valid))
        {
            return false;
        }
        if(this.warn == null)
        {
            if(castedObj.warn != null)
            {
                return false;
            }
        }
        else if(!this.warn.equals(castedObj.warn))
        {
            return false;
        }
        // warn_time is the only scalar compared; height, fixed and period do not take part, and
        // hashCode must stay in step with this.
        if(this.warn_time != castedObj.warn_time)
        {
            return false;
        }
        return true;
    }

    public TicketHeaderCompilation getGlobal() {
        return global;
    }

    public void setGlobal(TicketHeaderCompilation global) {
        this.global = global;
    }

    public boolean isFixed() {
        return fixed;
    }

    @Override
    public int hashCode()
    {
        // Folds in the same six fields in the same order as equals, so equal headers hash alike.
        // With every compilation null and warn_time 120, the steps give 31, 961, 29791, 923521,
        // 28629151 and then 887503801.
        int result = 1;
        result = 31 * result + (this.future == null ? 0 : this.future.hashCode());
        result = 31 * result + (this.global == null ? 0 : this.global.hashCode());
        result = 31 * result + (this.invalid == null ? 0 : this.invalid.hashCode());
        result = 31 * result + (this.valid == null ? 0 : this.valid.hashCode());
        result = 31 * result + (this.warn == null ? 0 : this.warn.hashCode());
        result = 31 * result + this.warn_time;
        return result;
    }

    public TicketHeaderCompilation getInvalid() {
        return invalid;
    }

    public void setValid(TicketHeaderCompilation valid) {
        this.valid = valid;
    }

    public TicketHeaderCompilation getValid() {
        return valid;
    }

    public void setWarn(TicketHeaderCompilation warn) {
        this.warn = warn;
    }

    public TicketHeaderCompilation getWarn() {
        return warn;
    }



}
