/*
 * Parcelable result for one sent chat message, made of a success flag and an external id.
 * writeToParcel writes the flag as a byte and then the id string, and the Parcel constructor reads
 * them back in that same order.
 */
package com.callavel.android.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatSentMessage implements Parcelable {

    private boolean success;
    private String externId;

    public ChatSentMessage(boolean success, String externId){
        this.success = success;
        this.externId = externId;
    }

    public String getExternId() {
        return externId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setExternId(String externId) {
        this.externId = externId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as 1 or 0 and any nonzero byte reads back as true; a null externId
        // survives because writeString and readString keep null values.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.externId);
    }

    protected ChatSentMessage(Parcel in) {
        this.success = in.readByte() != 0;
        this.externId = in.readString();
    }

    public static final Parcelable.Creator<ChatSentMessage> CREATOR = new Parcelable.Creator<ChatSentMessage>() {
        public ChatSentMessage createFromParcel(Parcel source) {
            return new ChatSentMessage(source);
        }

        public ChatSentMessage[] newArray(int size) {
            return new ChatSentMessage[size];
        }
    };
}
