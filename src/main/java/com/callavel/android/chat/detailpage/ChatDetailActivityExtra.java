/*
 * Parcelable holder for an external user's id, name and icon, so the three strings can travel as
 * an Intent extra. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: id, then name, then icon. CREATOR is the entry point Android uses to rebuild instances
 * from a Parcel.
 */
package com.callavel.android.chat.detailpage;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatDetailActivityExtra implements Parcelable
{
    private String externUserId;
    private String externUserName;
    private String externUserIcon;

    public ChatDetailActivityExtra(String externUserId, String externUserName, String externUserIcon)
    {
        this.externUserId = externUserId;
        this.externUserName = externUserName;
        this.externUserIcon = externUserIcon;
    }

    public String getExternUserIcon()
    {
        return externUserIcon;
    }

    public String getExternUserId()
    {
        return externUserId;
    }

    public String getExternUserName()
    {
        return externUserName;
    }

    public void setExternUserIcon(String externUserIcon)
    {
        this.externUserIcon = externUserIcon;
    }

    public void setExternUserId(String externUserId)
    {
        this.externUserId = externUserId;
    }

    public void setExternUserName(String externUserName)
    {
        this.externUserName = externUserName;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here is the contract for the Parcel constructor; reordering one side
        // alone would swap the values on read.
        dest.writeString(this.externUserId);
        dest.writeString(this.externUserName);
        dest.writeString(this.externUserIcon);
    }

    /**
     * This reads in the order the fields were written, and each value may come back null if null
     * was written.
     */
    protected ChatDetailActivityExtra(Parcel in) {
        this.externUserId = in.readString();
        this.externUserName = in.readString();
        this.externUserIcon = in.readString();
    }

    /**
     * The framework finds this through the public static field named CREATOR, so the name and
     * modifiers must stay.
     */
    public static final Parcelable.Creator<ChatDetailActivityExtra> CREATOR = new Parcelable.Creator<ChatDetailActivityExtra>() {
        @Override
        public ChatDetailActivityExtra createFromParcel(Parcel source) {
            return new ChatDetailActivityExtra(source);
        }

        @Override
        public ChatDetailActivityExtra[] newArray(int size) {
            return new ChatDetailActivityExtra[size];
        }
    };
}
