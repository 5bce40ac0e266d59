/*
 * Parcelable holder for a more card: an inline title, a detail text and a list of story tables.
 * writeToParcel writes the fields in the order inline title, detail text, tables. The Parcel
 * constructor reads them back in that same order. CREATOR lets Android rebuild the model from a
 * Parcel or Bundle.
 */
package com.callavel.android.stories.card.storymorecard;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.storytable.StoryTableModel;

import java.util.ArrayList;

public class StoryMoreCardModel implements Parcelable {
    private String inlineTitle;
    private String detailtext;
    private ArrayList<StoryTableModel> storyTables;

    public StoryMoreCardModel() {

    }

    public String getDetailtext() {
        return detailtext;
    }

    public String getInlineTitle() {
        return inlineTitle;
    }

    public ArrayList<StoryTableModel> getStoryTables() {
        return storyTables;
    }

    public void setDetailtext(String detailtext) {
        this.detailtext = detailtext;
    }

    public void setInlineTitle(String inlineTitle) {
        this.inlineTitle = inlineTitle;
    }

    public void setStoryTables(ArrayList<StoryTableModel> storyTables) {
        this.storyTables = storyTables;
    }

    @Override
    public int describeContents() {
        // Zero because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor exactly. A new field has to be
        // written and read at the same position, or every later value is read from the wrong
        // bytes.
        dest.writeString(this.inlineTitle);
        dest.writeString(this.detailtext);
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null, so a missing table list stays null after the round trip.
        dest.writeTypedList(this.storyTables);
    }

    protected StoryMoreCardModel(Parcel in) {
        this.inlineTitle = in.readString();
        this.detailtext = in.readString();
        this.storyTables = in.createTypedArrayList(StoryTableModel.CREATOR);
    }

    public static final Parcelable.Creator<StoryMoreCardModel> CREATOR = new Parcelable.Creator<StoryMoreCardModel>() {
        @Override
        public StoryMoreCardModel createFromParcel(Parcel source) {
            return new StoryMoreCardModel(source);
        }

        @Override
        public StoryMoreCardModel[] newArray(int size) {
            return new StoryMoreCardModel[size];
        }
    };
}
