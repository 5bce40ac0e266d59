/*
 * Holds no data; an instance carries meaning only through its type.
 */
package com.callavel.android.maplist.filter.detail.events;

public class FilterDetailRadioGroupFocusEvent {
    public FilterDetailRadioGroupFocusEvent(){

    }
}
