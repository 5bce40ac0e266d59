/*
 * Wraps one RegistrationWSForm in the web service response so it can be passed through a Parcel
 * and delivered as an event to AccommodationService.receiveMeldeschein. writeToParcel writes the
 * parent's fields and then the form, and the Parcel constructor reads them back in the same order.
 */
package com.callavel.android.servicelayer.accommodation;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

public class RegistrationFormWSResponseModel extends WsResponseModel implements Parcelable {

    private RegistrationWSForm result;

    public RegistrationFormWSResponseModel() {
    }

    public RegistrationWSForm getResult() {
        return result;
    }

    public void setResult(RegistrationWSForm result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, flags);
    }

    /**
     * The parent's fields have to be read first, matching writeToParcel, or the form would be read
     * from the wrong position.
     */
    protected RegistrationFormWSResponseModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(RegistrationWSForm.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegistrationFormWSResponseModel> CREATOR = new Creator<RegistrationFormWSResponseModel>() {
        @Override
        public RegistrationFormWSResponseModel createFromParcel(Parcel source) {
            return new RegistrationFormWSResponseModel(source);
        }

        @Override
        public RegistrationFormWSResponseModel[] newArray(int size) {
            return new RegistrationFormWSResponseModel[size];
        }
    };
}
