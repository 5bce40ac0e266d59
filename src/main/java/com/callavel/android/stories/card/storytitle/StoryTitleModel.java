/*
 * Holds a single title string and carries it across a Parcel. writeToParcel writes the one string
 * and the protected Parcel constructor reads it back, so any fields added later must be written
 * and read in the same order.
 */
package com.callavel.android.stories.card.storytitle;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryTitleModel implements Parcelable {

	private String value;

	protected StoryTitleModel(Parcel in) {
		value = in.readString();
	}

	/**
	 * Lets Android rebuild single instances and arrays when unparcelling, for example from a
	 * Bundle or Intent extra.
	 */
	public static final Creator<StoryTitleModel> CREATOR = new Creator<StoryTitleModel>() {
		@Override
		public StoryTitleModel createFromParcel(Parcel in) {
			return new StoryTitleModel(in);
		}

		@Override
		public StoryTitleModel[] newArray(int size) {
			return new StoryTitleModel[size];
		}
	};

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
	}
}
