/*
 * Response model that adds one SnowReportAreaWsResult to the fields of its base response and
 * carries both through a Parcel. The snow report fragment receives it as an event and reads its
 * list of snow reports.
 */
package com.callavel.android.snowreport;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

public class SnowReportAreaWsModel extends WsResponseModel
{
    //-- Members
    //-------------------------------------------------------------------------
    private SnowReportAreaWsResult result;

    //-- Methods
    //-------------------------------------------------------------------------
    public SnowReportAreaWsResult getResult()
    {
        return result;
    }
    public void setResult(SnowReportAreaWsResult result)
    {
        this.result = result;
    }
    // Parcelable
    //-------------------------------------------------------------------------
    @Override public int describeContents()
    {
        // Zero means the contents hold no special objects such as file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags){
        super.writeToParcel(dest, flags);
        // The write order must mirror the Parcel constructor: base fields first, then the result.
        dest.writeParcelable(this.result, flags);
    }

    public SnowReportAreaWsModel() {
    }

    protected SnowReportAreaWsModel(Parcel in) {
        super(in);
        // The result class's loader is passed so the nested Parcelable can be resolved. A null
        // result written by writeParcelable reads back as null.
        this.result = in.readParcelable(SnowReportAreaWsResult.class.getClassLoader());
    }

    /**
     * The platform uses this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SnowReportAreaWsModel> CREATOR = new Parcelable.Creator<SnowReportAreaWsModel>() {
        @Override public SnowReportAreaWsModel createFromParcel(Parcel source)
        {
            return new SnowReportAreaWsModel(source);
        }
        @Override public SnowReportAreaWsModel[] newArray(int size)
        {
            return new SnowReportAreaWsModel[size];
        }
    };
}
