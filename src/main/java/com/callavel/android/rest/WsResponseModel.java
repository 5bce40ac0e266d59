/*
 * Holds the fields common to every web-service response and lets them travel in a Parcel; Lombok
 * generates accessors for all six fields.
 */
package com.callavel.android.rest;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WsResponseModel implements Parcelable {
	private boolean success;
	private String maxApiVersion;
	private String returnCode;
	private String returnMessage;
	private long responseTime;
    private Object source;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The write order must match the read order in the Parcel constructor; the boolean travels
		// as a byte, 1 for true.
		parcel.writeByte((byte) (this.success ? 1 : 0));
		parcel.writeString(this.maxApiVersion);
		parcel.writeString(this.returnCode);
		parcel.writeString(this.returnMessage);
		parcel.writeLong(this.responseTime);
        // source must be Parcelable or null here, otherwise the cast throws ClassCastException.
        parcel.writeParcelable((Parcelable) this.source, i);
	}

	public WsResponseModel() {
	}

	protected WsResponseModel(Parcel parcel) {
		this.success = parcel.readByte() != 0;
		this.maxApiVersion = parcel.readString();
		this.returnCode = parcel.readString();
		this.returnMessage = parcel.readString();
		this.responseTime = parcel.readLong();
        this.source = parcel.readParcelable(WsResponseModel.class.getClassLoader());
    }
}
