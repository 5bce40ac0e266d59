/*
 * Bus signal that diary entries changed; the flag is not kept.
 */
package com.callavel.android.servicelayer.diary.events;

public class DiaryEntryChangeEvent {
    public DiaryEntryChangeEvent() {}

    public DiaryEntryChangeEvent(boolean shouldNotifyUser) {}
}
