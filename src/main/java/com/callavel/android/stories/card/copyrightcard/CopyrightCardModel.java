package com.callavel.android.stories.card.copyrightcard;

import android.os.Parcel;
import android.os.Parcelable;

public class CopyrightCardModel implements Parcelable {

    private String authorName;

    private String sourceName;

    private String logoSource;

    /**
     * Must read in the same order writeToParcel writes. All three fields are Strings, so a
     * mismatch swaps values rather than failing.
     */
    protected CopyrightCardModel(Parcel in) {
        authorName = in.readString();
        sourceName = in.readString();
        logoSource = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel; newArray serves typed arrays of this model.
     */
    public static final Creator<CopyrightCardModel> CREATOR = new Creator<CopyrightCardModel>() {
        @Override
        public CopyrightCardModel createFromParcel(Parcel in) {
            return new CopyrightCardModel(in);
        }

        @Override
        public CopyrightCardModel[] newArray(int size) {
            return new CopyrightCardModel[size];
        }
    };

    public String getAuthorName() {
        return authorName;
    }

    public String getLogoSource() {
        return logoSource;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setLogoSource(String logoSource) {
        this.logoSource = logoSource;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public CopyrightCardModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null field is written as a null string and read back as null, so absent values survive the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorName);
        dest.writeString(sourceName);
        dest.writeString(logoSource);
    }
}
