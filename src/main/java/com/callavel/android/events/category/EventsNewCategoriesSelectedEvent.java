/*
 * Event object carrying a list of selected category strings; the list reference is stored and
 * returned as given, including null.
 */
package com.callavel.android.events.category;

import java.util.ArrayList;

public class EventsNewCategoriesSelectedEvent
{
    private ArrayList<String> categories;

    public EventsNewCategoriesSelectedEvent(ArrayList<String> categories)
    {
        this.categories = categories;
    }

    public ArrayList<String> getCategories()
    {
        return categories;
    }
}
