/*
 * Holds the nine text fields of a story tour, such as altitudes, ascent, descent, length, time,
 * strength and type, and lets them travel between Android components as a Parcelable. Each value
 * is a plain String that StoryTourView shows as given, with no parsing or units added.
 * writeToParcel and the Parcel constructor form a pair that must keep the same field order.
 */
package com.callavel.android.stories.card.storytourcard;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryTourModel implements Parcelable {
    /**
     * Hex code of an icon glyph; StoryTourView prefixes it with "&#x" only when it is neither null
     * nor empty.
     */
    private String type_picto;
    private String minAltitude;
    private String descent;
    private String ascent;
    private String maxAltitude;
    private String strength;
    private String length;
    private String time;
    private String type;

    /**
     * Leaves every field null until the setters fill it in.
     */
    public StoryTourModel() {
    }

    public String getAscent() {
        return ascent;
    }

    public String getDescent() {
        return descent;
    }

    public String getLength() {
        return length;
    }

    public String getMaxAltitude() {
        return maxAltitude;
    }

    public String getMinAltitude() {
        return minAltitude;
    }

    public String getStrength() {
        return strength;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getType_picto() {
        return type_picto;
    }

    public void setAscent(String ascent) {
        this.ascent = ascent;
    }

    public void setDescent(String descent) {
        this.descent = descent;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setMaxAltitude(String maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public void setMinAltitude(String minAltitude) {
        this.minAltitude = minAltitude;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_picto(String type_picto) {
        this.type_picto = type_picto;
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in a fixed order; writeString accepts null, and a null value reads
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type_picto);
        dest.writeString(this.minAltitude);
        dest.writeString(this.descent);
        dest.writeString(this.ascent);
        dest.writeString(this.maxAltitude);
        dest.writeString(this.strength);
        dest.writeString(this.length);
        dest.writeString(this.time);
        dest.writeString(this.type);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Moving or adding a field in
     * one method without the other would shift every later value into the wrong field.
     */
    protected StoryTourModel(Parcel in) {
        this.type_picto = in.readString();
        this.minAltitude = in.readString();
        this.descent = in.readString();
        this.ascent = in.readString();
        this.maxAltitude = in.readString();
        this.strength = in.readString();
        this.length = in.readString();
        this.time = in.readString();
        this.type = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances; newArray returns an array of nulls of the given size.
     */
    public static final Creator<StoryTourModel> CREATOR = new Creator<StoryTourModel>() {
        @Override
        public StoryTourModel createFromParcel(Parcel source) {
            return new StoryTourModel(source);
        }

        @Override
        public StoryTourModel[] newArray(int size) {
            return new StoryTourModel[size];
        }
    };
}
