/*
 * Holds the mini table rows for the requested snow report areas. The class implements Parcelable
 * so the list can travel inside SnowReportAreaWsModel.
 */
package com.callavel.android.snowreport;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.card.storyminitable.StoryMiniTableModel;

import java.util.List;

public class SnowReportAreaWsResult implements Parcelable {

    //-- Members
    //-------------------------------------------------------------------------
    private List<StoryMiniTableModel> snowReports;

    public List<StoryMiniTableModel> getSnowReports() {
        return snowReports;
    }

    public void setSnowReports(List<StoryMiniTableModel> snowReports) {
        this.snowReports = snowReports;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length of -1 for a null list, and createTypedArrayList reads
        // that back as null, so a missing list stays null after the round trip.
        dest.writeTypedList(snowReports);
    }

    public SnowReportAreaWsResult() {
    }

    protected SnowReportAreaWsResult(Parcel in) {
        // The list must be read with the element type's CREATOR, in the same position that
        // writeToParcel wrote it.
        this.snowReports = in.createTypedArrayList(StoryMiniTableModel.CREATOR);
    }

    public static final Parcelable.Creator<SnowReportAreaWsResult> CREATOR = new Parcelable.Creator<SnowReportAreaWsResult>() {
        @Override public SnowReportAreaWsResult createFromParcel(Parcel source)
        {
            return new SnowReportAreaWsResult(source);
        }
        @Override public SnowReportAreaWsResult[] newArray(int size)
        {
            return new SnowReportAreaWsResult[size];
        }
    };
}
