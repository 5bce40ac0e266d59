/*
 * Pairs a category with one facet for a carousel page, and is Parcelable so a list of pairs can go
 * into the fragment's saved state. writeToParcel and the Parcel constructor must keep the same
 * order, category then facet, or reading will mix up the two fields.
 */
package com.callavel.android.carouselcategories;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.carouselfacets.FacetCountWsModel;
import com.callavel.android.categories.CategoryWsModel;

public class CarouselViewModel implements Parcelable {

    private CategoryWsModel category;
    private FacetCountWsModel facet;

    public CarouselViewModel(CategoryWsModel category, FacetCountWsModel facet) {
        this.category = category;
        this.facet = facet;
    }

    public CategoryWsModel getCategory() {
        return category;
    }

    public FacetCountWsModel getFacet() {
        return facet;
    }

    public void setCategory(CategoryWsModel category) {
        this.category = category;
    }

    public void setFacet(FacetCountWsModel facet) {
        this.facet = facet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also accepts null, and readParcelable returns null for it, so an absent
        // field round-trips.
        dest.writeParcelable(category, flags);
        dest.writeParcelable(facet, flags);
    }

    /**
     * The Parcelable contract requires this CREATOR, which rebuilds instances through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<CarouselViewModel> CREATOR = new Parcelable.Creator<CarouselViewModel>() {
        public CarouselViewModel createFromParcel(Parcel in) {
            return new CarouselViewModel(in);
        }

        public CarouselViewModel[] newArray(int size) {
            return new CarouselViewModel[size];
        }
    };

    protected CarouselViewModel(Parcel in) {
        // Each read uses the nested type's own class loader, so that class can be found while
        // unmarshalling.
        category = in.readParcelable(CategoryWsModel.class.getClassLoader());
        facet = in.readParcelable(FacetCountWsModel.class.getClassLoader());
    }
}
