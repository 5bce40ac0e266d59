/*
 * Event class whose constructor takes a chosen item index but stores no state.
 */
package com.callavel.android.reusablecomponents.listdialog.events;

public class ListDialogChooseItemEvent {

    public ListDialogChooseItemEvent(int index) {
    }
}
