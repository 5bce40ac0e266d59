/*
 * A station with its name, latitude and longitude as strings and its list of departures. It is
 * parcelable so it can nest inside the response parcel. Departures travel as a typed list rebuilt
 * through DepartureModel.CREATOR.
 */
package com.callavel.android.publictransport.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StationModel implements Parcelable {

  private String stationName;
  private String latitude;
  private String longitude;

  private List<DepartureModel> departures;

  public StationModel() {
  }

  public List<DepartureModel> getDepartures() {
    return departures;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getStationName() {
    return stationName;
  }

  public void setDepartures(List<DepartureModel> departures) {
    this.departures = departures;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public void setStationName(String stationName) {
    this.stationName = stationName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.stationName);
    dest.writeString(this.latitude);
    dest.writeString(this.longitude);
    // The three strings come first and the typed list last. The constructor below reads them in
    // that same order, and changing either side alone corrupts every value after the change.
    dest.writeTypedList(this.departures);
  }

  protected StationModel(Parcel in) {
    this.stationName = in.readString();
    this.latitude = in.readString();
    this.longitude = in.readString();
    this.departures = in.createTypedArrayList(DepartureModel.CREATOR);
  }

  public static final Parcelable.Creator<StationModel> CREATOR = new Parcelable.Creator<StationModel>() {
    @Override
    public StationModel createFromParcel(Parcel source) {
      return new StationModel(source);
    }

    @Override
    public StationModel[] newArray(int size) {
      return new StationModel[size];
    }
  };
}
