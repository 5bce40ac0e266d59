/*
 * Parcelable wrapper around a count of unread chat messages, kept as a long that is set only
 * through a constructor. The count is written and read back as a single long, so there is only one
 * value to keep in order.
 */
package com.callavel.android.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatUnreadMessages implements Parcelable{

    private long unreadMessages;

    /**
     * There is no setter, so the count stays fixed once the object is constructed or unpacked.
     */
    public ChatUnreadMessages(long unreadMessages){
        this.unreadMessages = unreadMessages;
    }

    public long getUnreadMessages() {
        return unreadMessages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.unreadMessages);
    }

    protected ChatUnreadMessages(Parcel in) {
        this.unreadMessages = in.readLong();
    }

    public static final Parcelable.Creator<ChatUnreadMessages> CREATOR = new Parcelable.Creator<ChatUnreadMessages>() {
        public ChatUnreadMessages createFromParcel(Parcel source) {
            return new ChatUnreadMessages(source);
        }

        public ChatUnreadMessages[] newArray(int size) {
            return new ChatUnreadMessages[size];
        }
    };
}
