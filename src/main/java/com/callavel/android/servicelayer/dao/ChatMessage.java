/*
 * Holds one chat message row and lets it travel between Android components as a Parcelable. Its
 * thirteen fields match the CHAT_MESSAGE columns that ChatMessageDao reads and writes, and the
 * full constructor takes them in that same column order. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same sequence, because a Parcel is read by position.
 * CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.callavel.android.servicelayer.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One chat message (row of CHAT_MESSAGE); the thread is the extern user id.
 */
public class ChatMessage implements Parcelable {

    /**
     * A null id lets ChatMessageDao's insert have SQLite pick the row id, which is then stored
     * here.
     */
    private Long id;
    private String messageUuid;
    private String message;
    /**
     * Both dates are nullable: in the database they become epoch milliseconds, and in a Parcel -1
     * stands for null.
     */
    private Date created;
    private Date lastChange;
    /**
     * Boxed, so a message can have no order number; its column is nullable as well.
     */
    private Integer orderNr;
    private String externUserId;
    private String externUserName;
    private String externUserImage;
    private String authorUuid;
    /**
     * Boxed Booleans keep three states, true, false and null, both in the database and across a
     * Parcel through writeValue and readValue.
     */
    private Boolean isAppUserAuthor;
    private Boolean readByRecipient;
    private Boolean removed;

    public ChatMessage() {
    }

    public ChatMessage(Long id) {
        this.id = id;
    }

    /**
     * The parameter order follows the CHAT_MESSAGE column order, which is how
     * ChatMessageDao.readEntity calls it.
     */
    public ChatMessage(Long id, String messageUuid, String message, Date created, Date lastChange, Integer orderNr, String externUserId, String externUserName, String externUserImage, String authorUuid, Boolean isAppUserAuthor, Boolean readByRecipient, Boolean removed) {
        this.id = id;
        this.messageUuid = messageUuid;
        this.message = message;
        this.created = created;
        this.lastChange = lastChange;
        this.orderNr = orderNr;
        this.externUserId = externUserId;
        this.externUserName = externUserName;
        this.externUserImage = externUserImage;
        this.authorUuid = authorUuid;
        this.isAppUserAuthor = isAppUserAuthor;
        this.readByRecipient = readByRecipient;
        this.removed = removed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageUuid() {
        return messageUuid;
    }

    public void setMessageUuid(String messageUuid) {
        this.messageUuid = messageUuid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getLastChange() {
        return lastChange;
    }

    public void setLastChange(Date lastChange) {
        this.lastChange = lastChange;
    }

    public Integer getOrderNr() {
        return orderNr;
    }

    public void setOrderNr(Integer orderNr) {
        this.orderNr = orderNr;
    }

    public String getExternUserId() {
        return externUserId;
    }

    public void setExternUserId(String externUserId) {
        this.externUserId = externUserId;
    }

    public String getExternUserName() {
        return externUserName;
    }

    public void setExternUserName(String externUserName) {
        this.externUserName = externUserName;
    }

    public String getExternUserImage() {
        return externUserImage;
    }

    public void setExternUserImage(String externUserImage) {
        this.externUserImage = externUserImage;
    }

    public String getAuthorUuid() {
        return authorUuid;
    }

    public void setAuthorUuid(String authorUuid) {
        this.authorUuid = authorUuid;
    }

    public Boolean getIsAppUserAuthor() {
        return isAppUserAuthor;
    }

    public void setIsAppUserAuthor(Boolean isAppUserAuthor) {
        this.isAppUserAuthor = isAppUserAuthor;
    }

    public Boolean getReadByRecipient() {
        return readByRecipient;
    }

    public void setReadByRecipient(Boolean readByRecipient) {
        this.readByRecipient = readByRecipient;
    }

    public Boolean getRemoved() {
        return removed;
    }

    public void setRemoved(Boolean removed) {
        this.removed = removed;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a parcelled copy is detached.
     */
    protected ChatMessage(Parcel in) {
        // readValue with the class's loader returns the boxed value or null, matching writeValue
        // on the writing side.
        id = (Long) in.readValue(Long.class.getClassLoader());
        messageUuid = in.readString();
        message = in.readString();
        long tmpCreated = in.readLong();
        // For example, a written created value of 1000 comes back as new Date(1000), while -1
        // gives null.
        created = tmpCreated == -1 ? null : new Date(tmpCreated);
        long tmpLastchange = in.readLong();
        lastChange = tmpLastchange == -1 ? null : new Date(tmpLastchange);
        orderNr = (Integer) in.readValue(Integer.class.getClassLoader());
        externUserId = in.readString();
        externUserName = in.readString();
        externUserImage = in.readString();
        authorUuid = in.readString();
        isAppUserAuthor = (Boolean) in.readValue(Boolean.class.getClassLoader());
        readByRecipient = (Boolean) in.readValue(Boolean.class.getClassLoader());
        removed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null date.
        dest.writeValue(id);
        // writeString accepts null, and the matching readString returns null again.
        dest.writeString(messageUuid);
        dest.writeString(message);
        // getTime gives milliseconds since the epoch, so the reader rebuilds an equal Date from
        // the long.
        dest.writeLong(created != null ? created.getTime() : -1L);
        dest.writeLong(lastChange != null ? lastChange.getTime() : -1L);
        dest.writeValue(orderNr);
        dest.writeString(externUserId);
        dest.writeString(externUserName);
        dest.writeString(externUserImage);
        dest.writeString(authorUuid);
        // Any change to this order needs the same change in the Parcel constructor, or later
        // fields are read from the wrong position.
        dest.writeValue(isAppUserAuthor);
        dest.writeValue(readByRecipient);
        dest.writeValue(removed);
    }

    /**
     * Android calls createFromParcel to rebuild a message on the receiving side and newArray to
     * make typed arrays of messages.
     */
    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };
}
