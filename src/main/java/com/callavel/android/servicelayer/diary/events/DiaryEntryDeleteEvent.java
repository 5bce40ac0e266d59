/*
 * Bus event type that carries no data.
 */
package com.callavel.android.servicelayer.diary.events;

public class DiaryEntryDeleteEvent {

    public DiaryEntryDeleteEvent() {}

}
