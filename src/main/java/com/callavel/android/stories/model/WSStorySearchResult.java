/*
 * Wraps a WSMapListResponse search result for parcelling and hands it out with its stories sorted
 * by title. Sorting is lazy: the first getResult call that finds a story list sorts that list in
 * place and sets the sorted flag, so later calls return it as it is. The flag is not written to
 * the parcel, so a restored instance sorts again on its first access.
 */
package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

import java.text.Collator;
import java.util.Collections;

public class WSStorySearchResult extends WsResponseModel {

    private WSMapListResponse result;
    private boolean sorted; // Sorting the search results should be done only once. Keep track of that.

    public WSStorySearchResult() {}

    public WSMapListResponse getResult() {
        // Sortierung
        if (!sorted) {
            final Collator collator = Collator.getInstance();
            // If result or its story list is null, sorted stays false and a later call tries
            // again.
            if (result != null && result.getStories() != null) {
                Collections.sort(result.getStories(), (a, b) -> {
                    String titleA = a.getTitle();
                    String titleB = b.getTitle();

                    // Null titles compare as empty strings so the comparator never gets null,
                    // which puts untitled stories before titled ones; the default-locale Collator
                    // orders accented titles by that locale's rules.
                    if (titleA == null) {
                        titleA = "";
                    }
                    if (titleB == null) {
                        titleB = "";
                    }

                    return collator.compare(titleA, titleB);
                });
                sorted = true;
            }
        }
        return result;
    }

    public void setResult(WSMapListResponse result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, flags);
    }

    protected WSStorySearchResult(Parcel in) {
        super(in);
        this.result = in.readParcelable(WSMapListResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<WSStorySearchResult> CREATOR = new Parcelable.Creator<WSStorySearchResult>() {
        @Override
        public WSStorySearchResult createFromParcel(Parcel source) {
            return new WSStorySearchResult(source);
        }

        @Override
        public WSStorySearchResult[] newArray(int size) {
            return new WSStorySearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
