/*
 * Event carrying the date picked on the calendar, stored and returned as given.
 */
package com.callavel.android.events.mainpage;

import java.util.Date;

public class EventsCustomDateChangedEvent
{
    private Date date;

    public EventsCustomDateChangedEvent(Date date)
    {
        this.date = date;
    }

    public Date getDate()
    {
        return date;
    }
}
