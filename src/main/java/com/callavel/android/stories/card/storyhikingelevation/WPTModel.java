/*
 * Waypoint: a TrekkingPoint extended with link, name and symbol strings. Its parcel layout is the
 * parent's lat, lon and ele followed by the three strings, with the parent's part written and read
 * first.
 */
package com.callavel.android.stories.card.storyhikingelevation;

import android.os.Parcel;
import android.os.Parcelable;

public class WPTModel extends TrekkingPoint implements Parcelable{
    private String link;
    private String name;
    private String sym;
    public WPTModel() {
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getSym() {
        return sym;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSym(String sym) {
        this.sym = sym;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's numeric fields go first so that they line up with the super(in) call, which
        // runs first in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.link);
        dest.writeString(this.name);
        dest.writeString(this.sym);
    }

    protected WPTModel(Parcel in) {
        super(in);
        this.link = in.readString();
        this.name = in.readString();
        this.sym = in.readString();
    }

    /**
     * This CREATOR hides TrekkingPoint.CREATOR, so a waypoint keeps its three strings only when it
     * is read through WPTModel.CREATOR.
     */
    public static final Parcelable.Creator<WPTModel> CREATOR = new Parcelable.Creator<WPTModel>() {
        @Override
        public WPTModel createFromParcel(Parcel source) {
            return new WPTModel(source);
        }

        @Override
        public WPTModel[] newArray(int size) {
            return new WPTModel[size];
        }
    };
}
