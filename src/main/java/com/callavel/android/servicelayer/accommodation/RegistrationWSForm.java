/*
 * Carries a registration form as returned by the web service: its people, accommodation, dates and
 * ids. Each field has a plain getter and setter, and the whole form can be written to a Parcel and
 * rebuilt from it. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, because a Parcel stores values by position and not by name. Dates travel as epoch
 * milliseconds, with -1 standing for null.
 */
package com.callavel.android.servicelayer.accommodation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class RegistrationWSForm implements Parcelable {

    private String registrationFormNumber;

    private String source;

    private String travelPurpose;

    private String status;

    /**
     * AccommodationService takes the accommodation uuid, arrival and departure dates from this
     * stay.
     */
    private StayWS mainPersonStay;

    /**
     * AccommodationService only checks this for null before using the form.
     */
    private AccommodationWS accommodation;

    /**
     * AccommodationService counts each entry as either an adult or a child.
     */
    private List<StayWS> accompanists;

    private Date created;

    private Date lastModified;

    private Date lastPrinted;

    private Date firstarrival;

    private Date lastdeparture;

    private String visitId;

    private Long id;


    public RegistrationWSForm() {
    }

    public AccommodationWS getAccommodation() {
        return accommodation;
    }

    public List<StayWS> getAccompanists() {
        return accompanists;
    }

    public Date getCreated() {
        return created;
    }

    public Date getFirstarrival() {
        return firstarrival;
    }

    public Long getId() {
        return id;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public Date getLastPrinted() {
        return lastPrinted;
    }

    public Date getLastdeparture() {
        return lastdeparture;
    }

    public StayWS getMainPersonStay() {
        return mainPersonStay;
    }

    public String getRegistrationFormNumber() {
        return registrationFormNumber;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getTravelPurpose() {
        return travelPurpose;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setAccommodation(AccommodationWS accommodation) {
        this.accommodation = accommodation;
    }

    public void setAccompanists(List<StayWS> accompanists) {
        this.accompanists = accompanists;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setFirstarrival(Date firstarrival) {
        this.firstarrival = firstarrival;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setLastPrinted(Date lastPrinted) {
        this.lastPrinted = lastPrinted;
    }

    public void setLastdeparture(Date lastdeparture) {
        this.lastdeparture = lastdeparture;
    }

    public void setMainPersonStay(StayWS mainPersonStay) {
        this.mainPersonStay = mainPersonStay;
    }

    public void setRegistrationFormNumber(String registrationFormNumber) {
        this.registrationFormNumber = registrationFormNumber;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTravelPurpose(String travelPurpose) {
        this.travelPurpose = travelPurpose;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings, nested Parcelables and the typed list go first, then the five dates, visitId and
     * id. A field added here needs a read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.registrationFormNumber);
        dest.writeString(this.source);
        dest.writeString(this.travelPurpose);
        dest.writeString(this.status);
        dest.writeParcelable(this.mainPersonStay, flags);
        dest.writeParcelable(this.accommodation, flags);
        dest.writeTypedList(this.accompanists);
        // Writing -1 for a null date keeps the slot present, so later reads stay aligned. Because
        // -1 marks null, a date whose time is exactly -1 milliseconds comes back as null.
        dest.writeLong(this.created != null ? this.created.getTime() : -1);
        dest.writeLong(this.lastModified != null ? this.lastModified.getTime() : -1);
        dest.writeLong(this.lastPrinted != null ? this.lastPrinted.getTime() : -1);
        dest.writeLong(this.firstarrival != null ? this.firstarrival.getTime() : -1);
        dest.writeLong(this.lastdeparture != null ? this.lastdeparture.getTime() : -1);
        dest.writeString(this.visitId);
        // id is written as a boxed value, so a null id round-trips as null.
        dest.writeValue(this.id);
    }

    /**
     * Reads fields back in writeToParcel's order. Each nested object is rebuilt with its own class
     * loader so the Parcel can find its CREATOR.
     */
    protected RegistrationWSForm(Parcel in) {
        this.registrationFormNumber = in.readString();
        this.source = in.readString();
        this.travelPurpose = in.readString();
        this.status = in.readString();
        this.mainPersonStay = in.readParcelable(StayWS.class.getClassLoader());
        this.accommodation = in.readParcelable(AccommodationWS.class.getClassLoader());
        // The list is rebuilt through StayWS.CREATOR, mirroring writeTypedList.
        this.accompanists = in.createTypedArrayList(StayWS.CREATOR);
        long tmpCreated = in.readLong();
        // For example, a stored 1000 gives a Date one second after the epoch, while a stored -1
        // gives null.
        this.created = tmpCreated == -1 ? null : new Date(tmpCreated);
        long tmpLastModified = in.readLong();
        this.lastModified = tmpLastModified == -1 ? null : new Date(tmpLastModified);
        long tmpLastPrinted = in.readLong();
        this.lastPrinted = tmpLastPrinted == -1 ? null : new Date(tmpLastPrinted);
        long tmpFirstarrival = in.readLong();
        this.firstarrival = tmpFirstarrival == -1 ? null : new Date(tmpFirstarrival);
        long tmpLastdeparture = in.readLong();
        this.lastdeparture = tmpLastdeparture == -1 ? null : new Date(tmpLastdeparture);
        this.visitId = in.readString();
        this.id = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Used by Parcel readers, such as readParcelable in RegistrationFormWSResponseModel, to
     * rebuild single forms and arrays of forms.
     */
    public static final Creator<RegistrationWSForm> CREATOR = new Creator<RegistrationWSForm>() {
        @Override
        public RegistrationWSForm createFromParcel(Parcel source) {
            return new RegistrationWSForm(source);
        }

        @Override
        public RegistrationWSForm[] newArray(int size) {
            return new RegistrationWSForm[size];
        }
    };
}
