/*
 * Parcelable holder for one chat message as exchanged with the web service. It carries the text,
 * the sender and recipient uuids, the read and removed flags, the change and creation dates, a
 * message uuid, an order number and the external user's name and image. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order and with the same types. CREATOR is how Android rebuilds instances when a Parcel is read
 * back.
 */
package com.callavel.android.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ChatMessageWsModel implements Parcelable {

    private String message;
    /**
     * Defaults to ANDROID for instances made with the no-argument constructor; the Parcel
     * constructor overwrites it with whatever value was written.
     */
    private String deviceOS = "ANDROID";
    private String recipientUuid;
    private String senderUuid;
    private boolean readByRecipient;
    private boolean removed;
    private Date changeDate;
    private Date creationDate;
    private String messageUuid;
    private boolean dmoCommunication;
    private int orderNr;
    private String externUserName;
    private String externUserImage;

    public ChatMessageWsModel() {
    }

    public Date getChangeDate() {
        return changeDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getExternUserImage() {
        return externUserImage;
    }

    public String getExternUserName() {
        return externUserName;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageUuid() {
        return messageUuid;
    }

    public int getOrderNr() {
        return orderNr;
    }

    public String getRecipientUuid() {
        return recipientUuid;
    }

    public String getSenderUuid() {
        return senderUuid;
    }

    public boolean isDmoCommunication() {
        return dmoCommunication;
    }

    public boolean isReadByRecipient() {
        return readByRecipient;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDmoCommunication(boolean dmoCommunication) {
        this.dmoCommunication = dmoCommunication;
    }

    public void setExternUserImage(String externUserImage) {
        this.externUserImage = externUserImage;
    }

    public void setExternUserName(String externUserName) {
        this.externUserName = externUserName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageUuid(String messageUuid) {
        this.messageUuid = messageUuid;
    }

    public void setOrderNr(int orderNr) {
        this.orderNr = orderNr;
    }

    public void setReadByRecipient(boolean readByRecipient) {
        this.readByRecipient = readByRecipient;
    }

    public void setRecipientUuid(String recipientUuid) {
        this.recipientUuid = recipientUuid;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public void setSenderUuid(String senderUuid) {
        this.senderUuid = senderUuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.deviceOS);
        dest.writeString(this.recipientUuid);
        dest.writeString(this.senderUuid);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.readByRecipient ? (byte) 1 : (byte) 0);
        dest.writeByte(this.removed ? (byte) 1 : (byte) 0);
        // Dates are written as epoch milliseconds, with -1 used when the date is null.
        dest.writeLong(this.changeDate != null ? this.changeDate.getTime() : -1);
        dest.writeLong(this.creationDate != null ? this.creationDate.getTime() : -1);
        dest.writeString(this.messageUuid);
        dest.writeByte(this.dmoCommunication ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orderNr);
        dest.writeString(this.externUserName);
        dest.writeString(this.externUserImage);
    }

    /**
     * Reads in write order: four strings, two flag bytes, two date longs, messageUuid, the dmo
     * flag byte, orderNr, then the two extern user strings. Adding a field means putting it at the
     * same position in both this constructor and writeToParcel.
     */
    protected ChatMessageWsModel(Parcel in) {
        this.message = in.readString();
        this.deviceOS = in.readString();
        this.recipientUuid = in.readString();
        this.senderUuid = in.readString();
        this.readByRecipient = in.readByte() != 0;
        this.removed = in.readByte() != 0;
        long tmpChangeDate = in.readLong();
        // For example, a changeDate of 1000 ms is written as 1000 and rebuilt as new Date(1000),
        // while a written -1 comes back as null.
        this.changeDate = tmpChangeDate == -1 ? null : new Date(tmpChangeDate);
        long tmpCreationDate = in.readLong();
        this.creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        this.messageUuid = in.readString();
        this.dmoCommunication = in.readByte() != 0;
        this.orderNr = in.readInt();
        this.externUserName = in.readString();
        this.externUserImage = in.readString();
    }

    /**
     * Android finds this public static field by its name and uses it to rebuild single instances
     * and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<ChatMessageWsModel> CREATOR = new Parcelable.Creator<ChatMessageWsModel>() {
        public ChatMessageWsModel createFromParcel(Parcel source) {
            return new ChatMessageWsModel(source);
        }

        public ChatMessageWsModel[] newArray(int size) {
            return new ChatMessageWsModel[size];
        }
    };
}
