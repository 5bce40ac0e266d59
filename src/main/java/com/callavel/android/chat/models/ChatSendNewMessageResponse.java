/*
 * Response to sending a chat message that holds only what WsResponseModel holds. It adds no
 * fields, so writing and reading delegate entirely to the parent and stay in step with it.
 */
package com.callavel.android.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

public class ChatSendNewMessageResponse extends WsResponseModel {

    public ChatSendNewMessageResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected ChatSendNewMessageResponse(Parcel in) {
        super(in);
    }

    /**
     * A creator of its own makes unpacking produce this subclass rather than the parent type.
     */
    public static final Parcelable.Creator<ChatSendNewMessageResponse> CREATOR = new Parcelable.Creator<ChatSendNewMessageResponse>() {
        public ChatSendNewMessageResponse createFromParcel(Parcel source) {
            return new ChatSendNewMessageResponse(source);
        }

        public ChatSendNewMessageResponse[] newArray(int size) {
            return new ChatSendNewMessageResponse[size];
        }
    };
}
