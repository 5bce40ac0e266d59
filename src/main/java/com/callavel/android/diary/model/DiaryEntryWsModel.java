/*
 * Holds one diary entry as the web service sends it and lets it be passed between Android
 * components as a Parcelable. Gson reads four JSON keys into fields with different names through
 * @SerializedName. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, because a Parcel is read back by position. CREATOR connects the Parcel constructor to
 * Android. Nullable values with no direct Parcel form use sentinels: the story type is written as
 * its enum ordinal or -1, and the appointment as epoch milliseconds or -1. Getters return the
 * stored list references themselves, so a caller that changes a returned list changes this model.
 */
package com.callavel.android.diary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.stories.model.OpenTimesWsModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class DiaryEntryWsModel implements Parcelable {

    private String title;
    /**
     * Gson reads and writes this field under the JSON key "subTitle". The other annotated fields
     * below likewise use the key in their annotation, not their own name, so server JSON says
     * "id", "type" and "description".
     */
    @SerializedName("subTitle")
    private String subtitle;
    @SerializedName("id")
    private String storyId;
    /**
     * Gson maps the JSON "type" value to a MiniStory.StoryTypeEnum constant, but in a parcel the
     * type travels only as its ordinal.
     */
    @SerializedName("type")
    private MiniStory.StoryTypeEnum storyType;
    @SerializedName("description")
    private String describeText;
    /**
     * Coordinates are stored as strings and passed through unchanged; this class does not parse
     * them.
     */
    private String latitude;
    private String longitude;
    private String imgUrl;
    private double rating;
    /**
     * The only Date field; created and lastModified are raw longs and are parceled as they are.
     */
    private Date appointment;
    private double recScore;
    private int recNum;
    private ArrayList<CategoryWsModel> mainCategories;
    private ArrayList<CategoryWsModel> categories;
    private ArrayList<OpenTimesWsModel> openingTimes;
    private boolean completed;
    private boolean removed;
    private long created;
    private long lastModified;

    public Date getAppointment() {
        return appointment;
    }

    public ArrayList<CategoryWsModel> getCategories() {
        return categories;
    }

    public long getCreated() {
        return created;
    }

    public String getDescribeText() {
        return describeText;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public ArrayList<CategoryWsModel> getMainCategories() {
        return mainCategories;
    }

    public ArrayList<OpenTimesWsModel> getOpeningTimes() {
        return openingTimes;
    }

    public double getRating() {
        return rating;
    }

    public int getRecNum() {
        return recNum;
    }

    public double getRecScore() {
        return recScore;
    }

    public String getStoryId() {
        return storyId;
    }

    public MiniStory.StoryTypeEnum getStoryType() {
        return storyType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setAppointment(Date appointment) {
        this.appointment = appointment;
    }

    public void setCategories(ArrayList<CategoryWsModel> categories) {
        this.categories = categories;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDescribeText(String describeText) {
        this.describeText = describeText;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMainCategories(ArrayList<CategoryWsModel> mainCategories) {
        this.mainCategories = mainCategories;
    }

    public void setOpeningTimes(ArrayList<OpenTimesWsModel> openingTimes) {
        this.openingTimes = openingTimes;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setRecNum(int recNum) {
        this.recNum = recNum;
    }

    public void setRecScore(double recScore) {
        this.recScore = recScore;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStoryType(MiniStory.StoryTypeEnum storyType) {
        this.storyType = storyType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 because none of the written values carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in declaration order, and the Parcel constructor reads them in the same
     * sequence. Adding, removing or reordering a write needs the same change there, or every later
     * field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.storyId);
        // A null type becomes -1 and a constant becomes its ordinal, so the second constant of
        // StoryTypeEnum is written as 1. Reordering that enum's constants changes which type a
        // written number maps back to.
        dest.writeInt(this.storyType == null ? -1 : this.storyType.ordinal());
        dest.writeString(this.describeText);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.imgUrl);
        dest.writeDouble(this.rating);
        // A Date is written as its getTime() milliseconds; null is written as -1, which the reader
        // turns back into null.
        dest.writeLong(this.appointment != null ? this.appointment.getTime() : -1);
        dest.writeDouble(this.recScore);
        dest.writeInt(this.recNum);
        // writeTypedList writes each element through its own writeToParcel and records a null list
        // as null, so createTypedArrayList gives null back rather than an empty list.
        dest.writeTypedList(this.mainCategories);
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.openingTimes);
        // Each boolean takes one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.removed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.created);
        dest.writeLong(this.lastModified);
    }

    /**
     * Leaves every field null, zero or false until the setters run.
     */
    public DiaryEntryWsModel() {
    }

    /**
     * Assigns each argument as given; the three lists are stored by reference, not copied.
     */
    public DiaryEntryWsModel(String title, String subtitle, String storyId, MiniStory.StoryTypeEnum storyType, String describeText, String latitude, String longitude, String imgUrl, double rating, Date appointment, double recScore, int recNum, ArrayList<CategoryWsModel> mainCategories, ArrayList<CategoryWsModel> categories, ArrayList<OpenTimesWsModel> openingTimes, boolean completed, boolean removed, long created, long lastModified) {
        this.title = title;
        this.subtitle = subtitle;
        this.storyId = storyId;
        this.storyType = storyType;
        this.describeText = describeText;
        this.latitude = latitude;
        this.longitude = longitude;
        this.imgUrl = imgUrl;
        this.rating = rating;
        this.appointment = appointment;
        this.recScore = recScore;
        this.recNum = recNum;
        this.mainCategories = mainCategories;
        this.categories = categories;
        this.openingTimes = openingTimes;
        this.completed = completed;
        this.removed = removed;
        this.created = created;
        this.lastModified = lastModified;
    }

    /**
     * Rebuilds the entry in the order writeToParcel used; in this file it is called only through
     * CREATOR.
     */
    protected DiaryEntryWsModel(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.storyId = in.readString();
        int tmpStoryType = in.readInt();
        // The ordinal indexes values() to get the constant back, and -1 restores null. A number
        // outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.storyType = tmpStoryType == -1 ? null : MiniStory.StoryTypeEnum.values()[tmpStoryType];
        this.describeText = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.imgUrl = in.readString();
        this.rating = in.readDouble();
        long tmpAppointment = in.readLong();
        this.appointment = tmpAppointment != -1 ? new Date(tmpAppointment) : null;
        this.recScore = in.readDouble();
        this.recNum = in.readInt();
        // Each list is read through its element type's CREATOR, matching the writeTypedList calls.
        this.mainCategories = in.createTypedArrayList(CategoryWsModel.CREATOR);
        this.categories = in.createTypedArrayList(CategoryWsModel.CREATOR);
        this.openingTimes = in.createTypedArrayList(OpenTimesWsModel.CREATOR);
        this.completed = in.readByte() != 0;
        this.removed = in.readByte() != 0;
        this.created = in.readLong();
        this.lastModified = in.readLong();
    }

    /**
     * Android looks up this static field to recreate instances. createFromParcel hands off to the
     * protected Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<DiaryEntryWsModel> CREATOR = new Parcelable.Creator<DiaryEntryWsModel>() {
        @Override
        public DiaryEntryWsModel createFromParcel(Parcel source) {
            return new DiaryEntryWsModel(source);
        }

        @Override
        public DiaryEntryWsModel[] newArray(int size) {
            return new DiaryEntryWsModel[size];
        }
    };
}
