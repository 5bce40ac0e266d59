/*
 * Holds the content of the about page: a host image string, a host name and two string lists,
 * title and text, with text read by the fragment as paragraphs. It travels as an intent extra and
 * as saved fragment state through Parcelable, written as hostImage, hostName, title, text in that
 * order.
 */
package com.callavel.android.stories.card.accommodation.about;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AccAboutModel implements Parcelable{

    private String hostImage;
    private String hostName;
    private ArrayList<String> title;

    public ArrayList<String> getText() {
        return text;
    }

    public ArrayList<String> getTitle() {
        return title;
    }

    private ArrayList<String> text;

    public AccAboutModel(String hostImage, String hostName, ArrayList<String> title, ArrayList<String> text) {
        this.hostImage = hostImage;
        this.hostName = hostName;
        this.title = title;
        this.text = text;
    }

    public String getHostImage() {
        return hostImage;
    }
    public String getHostName() {
        return hostName;
    }

    public void setHostImage(String hostImage) {
        this.hostImage = hostImage;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setText(ArrayList<String> text) {
        this.text = text;
    }

    public void setTitle(ArrayList<String> title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hostImage);
        dest.writeString(this.hostName);
        dest.writeStringList(this.title);
        dest.writeStringList(this.text);
    }

    /**
     * Must read in the same order writeToParcel writes; createStringArrayList rebuilds each list
     * as a new ArrayList, and a list written as null comes back null.
     */
    protected AccAboutModel(Parcel in) {
        this.hostImage = in.readString();
        this.hostName = in.readString();
        this.title = in.createStringArrayList();
        this.text = in.createStringArrayList();
    }

    /**
     * Creator used when the model is read back from an intent extra or a saved state bundle.
     */
    public static final Creator<AccAboutModel> CREATOR = new Creator<AccAboutModel>() {
        @Override
        public AccAboutModel createFromParcel(Parcel source) {
            return new AccAboutModel(source);
        }

        @Override
        public AccAboutModel[] newArray(int size) {
            return new AccAboutModel[size];
        }
    };
}
