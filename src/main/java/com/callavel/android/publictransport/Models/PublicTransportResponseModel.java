/*
 * Wraps a list of stations as a web-service response and makes it parcelable. Only the station
 * list travels through the parcel; state held by the WsResponseModel superclass is neither written
 * nor read here.
 */
package com.callavel.android.publictransport.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

import java.util.List;

public class PublicTransportResponseModel extends WsResponseModel implements Parcelable {

  private List<StationModel> result;

  public PublicTransportResponseModel() {
  }

  public List<StationModel> getResult() {
    return result;
  }

  public void setResult(List<StationModel> result) {
    this.result = result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.result);
  }

  protected PublicTransportResponseModel(Parcel in) {
    // createTypedArrayList rebuilds each StationModel through its CREATOR, which mirrors
    // writeTypedList above. A null list is written as null and read back as null.
    this.result = in.createTypedArrayList(StationModel.CREATOR);
  }

  public static final Parcelable.Creator<PublicTransportResponseModel> CREATOR =
      new Parcelable.Creator<PublicTransportResponseModel>() {
        @Override
        public PublicTransportResponseModel createFromParcel(Parcel source) {
          return new PublicTransportResponseModel(source);
        }

        @Override
        public PublicTransportResponseModel[] newArray(int size) {
          return new PublicTransportResponseModel[size];
        }
      };
}
