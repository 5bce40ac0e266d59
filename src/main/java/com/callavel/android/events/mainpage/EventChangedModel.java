/*
 * Holds a list of dates and a list of label strings and returns them as given. The constructor
 * replaces the field's initial empty list, so passing null leaves dates null.
 */
package com.callavel.android.events.mainpage;

import java.util.ArrayList;
import java.util.Date;

public class EventChangedModel
{
    private ArrayList<Date> dates = new ArrayList<>();
    private ArrayList<String> labels;

    public EventChangedModel(ArrayList<Date> dates, ArrayList<String> labels)
    {
        this.dates = dates;
        this.labels = labels;
    }

    public ArrayList<Date> getDates()
    {
        return dates;
    }

    public ArrayList<String> getLabels()
    {
        return labels;
    }
}
