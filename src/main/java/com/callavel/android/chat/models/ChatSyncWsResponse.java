/*
 * Sync response that adds a list of ChatMessageWsModel to the fields of WsResponseModel. The
 * parent's data is written and read first and the list second, so the Parcel constructor has to
 * call super(in) before it reads messages.
 */
package com.callavel.android.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

import java.util.ArrayList;
import java.util.List;

public class ChatSyncWsResponse extends WsResponseModel {

    private List<ChatMessageWsModel> messages;

    public ChatSyncWsResponse() {
    }

    public List<ChatMessageWsModel> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatMessageWsModel> messages) {
        this.messages = messages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields; the element objects are written through their own
        // Parcelable methods.
        dest.writeList(this.messages);
    }

    protected ChatSyncWsResponse(Parcel in) {
        super(in);
        this.messages = new ArrayList<>();
        // readList needs the element type's class loader to find ChatMessageWsModel's CREATOR, and
        // it fills a fresh ArrayList every time.
        in.readList(this.messages, ChatMessageWsModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChatSyncWsResponse> CREATOR = new Parcelable.Creator<ChatSyncWsResponse>() {
        public ChatSyncWsResponse createFromParcel(Parcel source) {
            return new ChatSyncWsResponse(source);
        }

        public ChatSyncWsResponse[] newArray(int size) {
            return new ChatSyncWsResponse[size];
        }
    };
}
