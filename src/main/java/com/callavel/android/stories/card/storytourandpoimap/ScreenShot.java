/*
 * Carries a bitmap together with a status bar alpha value and can pass both through a Parcel.
 * writeToParcel writes the bitmap as a Parcelable and then the alpha int, and the protected Parcel
 * constructor reads them in that same order. Changing the order on one side without the other
 * would misread the data.
 */
package com.callavel.android.stories.card.storytourandpoimap;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ScreenShot implements Parcelable {

	Bitmap bitmap;
	int statusBarAlpha;

	public ScreenShot() {

	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getStatusBarAlpha() {
		return statusBarAlpha;
	}

	public static final Creator<ScreenShot> CREATOR = new Creator<ScreenShot>() {
		@Override
		public ScreenShot createFromParcel(Parcel in) {
			return new ScreenShot(in);
		}

		@Override
		public ScreenShot[] newArray(int size) {
			return new ScreenShot[size];
		}
	};

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}


	public void setStatusBarAlpha(int statusBarAlpha) {
		this.statusBarAlpha = statusBarAlpha;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(bitmap, 0);
		dest.writeInt(statusBarAlpha);
	}

	// Using the `in` variable, we can retrieve the values that
	// we originally wrote into the `Parcel`.
	protected ScreenShot(Parcel in) {
		// Reads the bitmap with the Bitmap class loader; a null bitmap written earlier comes back
		// as null.
		bitmap = (Bitmap)in.readParcelable(Bitmap.class.getClassLoader());
		statusBarAlpha = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}


}
