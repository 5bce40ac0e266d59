/*
 * Carries one filter together with three flags, all set in the constructor and read back through
 * getters. The fields are package-private and not final, so code in this package can still change
 * them after construction.
 */
package com.callavel.android.maplist.filter.detail.events;

import com.callavel.android.stories.model.DynamicFilter;

public class FilterDetailEventBusObject {
    DynamicFilter filter;
    boolean selected;
    boolean fromUser;
    boolean focused;

    public FilterDetailEventBusObject(DynamicFilter filter, boolean selected, boolean fromUser, boolean focused){
        this.filter = filter;
        this.selected = selected;
        this.fromUser = fromUser;
        this.focused = focused;
    }

    public DynamicFilter getFilter() {
        return filter;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isFromUser() {
        return fromUser;
    }

    public boolean isFocused() {
        return focused;
    }
}
