/*
 * Describes one person's stay on a registration form, either the main person or an accompanist. It
 * holds arrival and departure dates, an age category and links to the accommodation, stay and
 * visit. Besides its getters and setters, it writes itself to a Parcel and is rebuilt by the
 * Parcel constructor or by CREATOR, which also serves RegistrationWSForm's typed list of
 * accompanists. The read order must match the write order field for field.
 */
package com.callavel.android.servicelayer.accommodation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class StayWS implements Parcelable {

    private String identificationId;

    /**
     * AccommodationService compares this, ignoring case, with "Erwachsener" to count adults.
     */
    private String ageCategory;

    private Date created;

    private Date lastModified;

    private Date identificationIssuedTimestamp;

    private Date doa; //Date of arrival

    private Date dod; //Date of departure

    private Integer ordernumber;

    /**
     * Becomes the uuid of the accommodation built from the main person's stay.
     */
    private String accommodationUuid;

    private String stayId;

    private String visitId;


    public StayWS() {
    }

    public String getAccommodationUuid() {
        return accommodationUuid;
    }

    public String getAgeCategory() {
        return ageCategory;
    }

    public Date getCreated() {
        return created;
    }

    public Date getDoa() {
        return doa;
    }

    public Date getDod() {
        return dod;
    }

    public String getIdentificationId() {
        return identificationId;
    }

    public Date getIdentificationIssuedTimestamp() {
        return identificationIssuedTimestamp;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public Integer getOrdernumber() {
        return ordernumber;
    }

    public String getStayId() {
        return stayId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setAccommodationUuid(String accommodationUuid) {
        this.accommodationUuid = accommodationUuid;
    }

    public void setAgeCategory(String ageCategory) {
        this.ageCategory = ageCategory;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDoa(Date doa) {
        this.doa = doa;
    }

    public void setDod(Date dod) {
        this.dod = dod;
    }

    public void setIdentificationId(String identificationId) {
        this.identificationId = identificationId;
    }

    public void setIdentificationIssuedTimestamp(Date identificationIssuedTimestamp) {
        this.identificationIssuedTimestamp = identificationIssuedTimestamp;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setOrdernumber(Integer ordernumber) {
        this.ordernumber = ordernumber;
    }

    public void setStayId(String stayId) {
        this.stayId = stayId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is two strings, five dates, ordernumber, then three strings; the Parcel
     * constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identificationId);
        dest.writeString(this.ageCategory);
        // Each date is written as epoch milliseconds, and a null date as -1 so that its slot is
        // still taken.
        dest.writeLong(this.created != null ? this.created.getTime() : -1);
        dest.writeLong(this.lastModified != null ? this.lastModified.getTime() : -1);
        dest.writeLong(this.identificationIssuedTimestamp != null ? this.identificationIssuedTimestamp.getTime() : -1);
        dest.writeLong(this.doa != null ? this.doa.getTime() : -1);
        dest.writeLong(this.dod != null ? this.dod.getTime() : -1);
        // ordernumber is written as a boxed value so that null is kept.
        dest.writeValue(this.ordernumber);
        dest.writeString(this.accommodationUuid);
        dest.writeString(this.stayId);
        dest.writeString(this.visitId);
    }

    /**
     * Reading any field out of order would misread every field after it.
     */
    protected StayWS(Parcel in) {
        this.identificationId = in.readString();
        this.ageCategory = in.readString();
        long tmpCreated = in.readLong();
        this.created = tmpCreated == -1 ? null : new Date(tmpCreated);
        long tmpLastModified = in.readLong();
        this.lastModified = tmpLastModified == -1 ? null : new Date(tmpLastModified);
        long tmpIdentificationIssuedTimestamp = in.readLong();
        this.identificationIssuedTimestamp = tmpIdentificationIssuedTimestamp == -1 ? null : new Date(tmpIdentificationIssuedTimestamp);
        long tmpDoa = in.readLong();
        // A doa written as 86400000 reads back as a Date one day after the epoch, and a written -1
        // reads back as null.
        this.doa = tmpDoa == -1 ? null : new Date(tmpDoa);
        long tmpDod = in.readLong();
        this.dod = tmpDod == -1 ? null : new Date(tmpDod);
        this.ordernumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.accommodationUuid = in.readString();
        this.stayId = in.readString();
        this.visitId = in.readString();
    }

    /**
     * Rebuilds single stays for readParcelable and whole lists for createTypedArrayList in
     * RegistrationWSForm.
     */
    public static final Creator<StayWS> CREATOR = new Creator<StayWS>() {
        @Override
        public StayWS createFromParcel(Parcel source) {
            return new StayWS(source);
        }

        @Override
        public StayWS[] newArray(int size) {
            return new StayWS[size];
        }
    };
}
