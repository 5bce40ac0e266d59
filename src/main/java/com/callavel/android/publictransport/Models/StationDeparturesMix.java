/*
 * Flattens stations and departures into one row type so both kinds can sit in a single list. It
 * carries the station fields and the departure fields side by side. A StationOrDeparture tag marks
 * a row as station, departure or spacer, and an optional background color goes with the row.
 * Parceling writes and reads the ten values in one fixed order.
 */
package com.callavel.android.publictransport.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class StationDeparturesMix implements Parcelable {

  private String stationName;
  private String latitude;
  private String longitude;
  private StationDeparturesMix.StationOrDeparture type;


  private String line;
  private String time;
  private String target;
  private String name;
  private String delay;
  /**
   * Boxed, and it is written with writeValue so that null survives parceling.
   */
  private Integer backgroundColor;

  public StationDeparturesMix() {
  }

  public Integer getBackgroundColor() {
    return backgroundColor;
  }

  public String getDelay() {
    return delay;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLine() {
    return line;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getName() {
    return name;
  }

  public String getStationName() {
    return stationName;
  }

  public String getTarget() {
    return target;
  }

  public String getTime() {
    return time;
  }

  public StationOrDeparture getType() {
    return type;
  }

  public void setBackgroundColor(Integer backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setDelay(String delay) {
    this.delay = delay;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public void setLine(String line) {
    this.line = line;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setStationName(String stationName) {
    this.stationName = stationName;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setType(StationOrDeparture type) {
    this.type = type;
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
    // The enum is written as its ordinal, with -1 standing for null; for example, departure is
    // written as 1. Reordering or inserting constants changes which value an existing parcel
    // decodes to.
    dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    dest.writeString(this.line);
    dest.writeString(this.time);
    dest.writeString(this.target);
    dest.writeString(this.name);
    dest.writeString(this.delay);
    dest.writeValue(this.backgroundColor);
  }

  protected StationDeparturesMix(Parcel in) {
    this.stationName = in.readString();
    this.latitude = in.readString();
    this.longitude = in.readString();
    int tmpType = in.readInt();
    // Turns the ordinal back into a constant by indexing values(). The value -1 restores null, and
    // any other number must be a valid index, or the read throws.
    this.type = tmpType == -1 ? null : StationOrDeparture.values()[tmpType];
    this.line = in.readString();
    this.time = in.readString();
    this.target = in.readString();
    this.name = in.readString();
    this.delay = in.readString();
    // readValue with Integer's class loader returns either a boxed Integer or null, matching the
    // writeValue call in writeToParcel.
    this.backgroundColor = (Integer) in.readValue(Integer.class.getClassLoader());
  }

  public static final Parcelable.Creator<StationDeparturesMix> CREATOR =
      new Parcelable.Creator<StationDeparturesMix>() {
        @Override
        public StationDeparturesMix createFromParcel(Parcel source) {
          return new StationDeparturesMix(source);
        }

        @Override
        public StationDeparturesMix[] newArray(int size) {
          return new StationDeparturesMix[size];
        }
      };

  /**
   * The order of these constants is part of the parcel format, because ordinals are what get
   * parceled.
   */
  public enum StationOrDeparture {
    station,
    departure,
    spacer
  }
}
