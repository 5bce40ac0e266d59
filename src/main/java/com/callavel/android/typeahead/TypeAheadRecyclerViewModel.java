package com.callavel.android.typeahead;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the type-ahead list: a category header, the history header with its clear button, a
 * found story or a saved query. The id is the story id for story rows and the query for history
 * rows; headers have none. History rows are also posted on EventBus as they are when tapped.
 */
public class TypeAheadRecyclerViewModel implements Parcelable {

    public enum TypeAheadRecyclerViewModelType {
        header, headerWithRemoveButton, storyItem, historyItem
    }

    private String title;
    private String subTitle;
    private TypeAheadRecyclerViewModelType type;
    private String id;

    public TypeAheadRecyclerViewModel(String title, String subTitle, TypeAheadRecyclerViewModelType type, String id) {
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public TypeAheadRecyclerViewModelType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.id);
    }

    protected TypeAheadRecyclerViewModel(Parcel in) {
        this.title = in.readString();
        this.subTitle = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : TypeAheadRecyclerViewModelType.values()[tmpType];
        this.id = in.readString();
    }

    public static final Parcelable.Creator<TypeAheadRecyclerViewModel> CREATOR = new Parcelable.Creator<TypeAheadRecyclerViewModel>() {
        @Override
        public TypeAheadRecyclerViewModel createFromParcel(Parcel source) {
            return new TypeAheadRecyclerViewModel(source);
        }

        @Override
        public TypeAheadRecyclerViewModel[] newArray(int size) {
            return new TypeAheadRecyclerViewModel[size];
        }
    };
}
