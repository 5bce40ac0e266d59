/*
 * Holds one departure as five strings (line, time, target, name, delay) that can be sent across
 * Android parcels. A parcel carries no field names, so writeToParcel and the Parcel constructor
 * must handle the fields in the same order. The static CREATOR is what the platform calls to
 * rebuild single instances and arrays.
 */
package com.callavel.android.publictransport.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class DepartureModel implements Parcelable {

  private String line;
  private String time;
  private String target;
  private String name;
  private String delay;

  public DepartureModel() {
  }

  public String getDelay() {
    return delay;
  }

  public String getLine() {
    return line;
  }

  public String getName() {
    return name;
  }

  public String getTarget() {
    return target;
  }

  public String getTime() {
    return time;
  }

  public void setDelay(String delay) {
    this.delay = delay;
  }

  public void setLine(String line) {
    this.line = line;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public void setTime(String time) {
    this.time = time;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.line);
    dest.writeString(this.time);
    dest.writeString(this.target);
    dest.writeString(this.name);
    dest.writeString(this.delay);
  }

  /**
   * Reads back in exactly the write order line, time, target, name, delay. A new field has to be
   * added at the same position here and in writeToParcel, or every later field shifts into the
   * wrong slot.
   */
  protected DepartureModel(Parcel in) {
    this.line = in.readString();
    this.time = in.readString();
    this.target = in.readString();
    this.name = in.readString();
    this.delay = in.readString();
  }

  public static final Parcelable.Creator<DepartureModel> CREATOR = new Parcelable.Creator<DepartureModel>() {
    @Override
    public DepartureModel createFromParcel(Parcel source) {
      return new DepartureModel(source);
    }

    @Override
    public DepartureModel[] newArray(int size) {
      return new DepartureModel[size];
    }
  };
}
