/*
 * Plain holder for one booking's dates, room, guest counts and four optional text values, which
 * can travel in an Android Parcel. writeToParcel and the Parcel constructor must write and read
 * fields in the same order and types. CREATOR is the entry point Android uses to rebuild instances
 * and arrays.
 */
package com.callavel.android.stories.card.accommodation.bookinginfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class BookingInfoModel implements Parcelable {

	private Date arrivalDate;
	private Date departureDate;
	private String roomNumber;
	private int adults;
	private int children;
	private String acccheckin;
	private String accbreakfast;
	private String acccheckout;
	private String accdinner;

	/**
	 * The empty constructor leaves dates and strings null and counts at zero; fields are then
	 * filled through setters.
	 */
	public BookingInfoModel() {
	}

	public String getAccbreakfast() {
		return accbreakfast;
	}

	public String getAcccheckin() {
		return acccheckin;
	}

	public String getAcccheckout() {
		return acccheckout;
	}

	public String getAccdinner() {
		return accdinner;
	}

	public int getAdults() {
		return adults;
	}

	public Date getArrivalDate() {
		return arrivalDate;
	}

	public int getChildren() {
		return children;
	}

	public Date getDepartureDate() {
		return departureDate;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setAccbreakfast(String accbreakfast) {
		this.accbreakfast = accbreakfast;
	}

	public void setAcccheckin(String acccheckin) {
		this.acccheckin = acccheckin;
	}

	public void setAcccheckout(String acccheckout) {
		this.acccheckout = acccheckout;
	}

	public void setAccdinner(String accdinner) {
		this.accdinner = accdinner;
	}

	public void setAdults(int adults) {
		this.adults = adults;
	}

	public void setArrivalDate(Date arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public void setChildren(int children) {
		this.children = children;
	}

	public void setDepartureDate(Date departureDate) {
		this.departureDate = departureDate;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Dates are written as epoch milliseconds, with -1 written for a null date so the reader
		// can restore null.
		dest.writeLong(this.arrivalDate != null ? this.arrivalDate.getTime(): -1);
		dest.writeLong(this.departureDate != null ? this.departureDate.getTime(): -1);
		// Strings are written with writeString, which accepts null.
		dest.writeString(this.roomNumber);
		dest.writeInt(this.adults);
		dest.writeInt(this.children);
		dest.writeString(this.acccheckin);
		dest.writeString(this.accbreakfast);
		dest.writeString(this.acccheckout);
		dest.writeString(this.accdinner);
	}

	public BookingInfoModel(Date arrivalDate, Date departureDate, String roomNumber, int adults, int children, String acccheckin, String accbreakfast, String acccheckout, String accdinner) {
		this.arrivalDate = arrivalDate;
		this.departureDate = departureDate;
		this.roomNumber = roomNumber;
		this.adults = adults;
		this.children = children;
		this.acccheckin = acccheckin;
		this.accbreakfast = accbreakfast;
		this.acccheckout = acccheckout;
		this.accdinner = accdinner;
	}

	/**
	 * Reads in the exact order writeToParcel wrote: two longs, the room string, two ints, then
	 * check-in, breakfast, check-out and dinner.
	 */
	protected BookingInfoModel(Parcel in) {
		long tmpArrivalDate = in.readLong();
		this.arrivalDate = tmpArrivalDate == -1 ? null : new Date(tmpArrivalDate);
		long tmpDepartureDate = in.readLong();
		// This is the same -1 test as above written the other way round; either way, -1 becomes
		// null.
		this.departureDate = tmpDepartureDate != -1 ? new Date(tmpDepartureDate) : null;
		this.roomNumber = in.readString();
		this.adults = in.readInt();
		this.children = in.readInt();
		this.acccheckin = in.readString();
		this.accbreakfast = in.readString();
		this.acccheckout = in.readString();
		this.accdinner = in.readString();
	}

	/**
	 * Rebuilds a model from a parcel through the protected constructor. newArray returns an array
	 * of nulls of the requested size.
	 */
	public static final Creator<BookingInfoModel> CREATOR = new Creator<BookingInfoModel>() {
		@Override
		public BookingInfoModel createFromParcel(Parcel source) {
			return new BookingInfoModel(source);
		}

		@Override
		public BookingInfoModel[] newArray(int size) {
			return new BookingInfoModel[size];
		}
	};
}
