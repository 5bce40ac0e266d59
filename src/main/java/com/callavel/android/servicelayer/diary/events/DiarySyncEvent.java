/*
 * Data-less bus event; posting one makes DiaryService upload pending entries.
 */
package com.callavel.android.servicelayer.diary.events;

public class DiarySyncEvent {

    public DiarySyncEvent() {}
}
