/*
 * Holds a story id, a user UUID, a liked flag and a tenant, and flattens them into an Android
 * Parcel so the object can be passed between components. writeToParcel and the protected Parcel
 * constructor must handle the fields in the same order, and CREATOR is what the framework calls to
 * rebuild instances from a parcel.
 */
package com.callavel.android.stories.card.swiper.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SwiperWsPostModel implements Parcelable {
    private String storyId;
    private String userUUID;
    private boolean liked;
    private String tenant;

    public SwiperWsPostModel() {
    }

    public SwiperWsPostModel(String storyId, String userUUID, boolean liked, String tenant) {
        this.storyId = storyId;
        this.userUUID = userUUID;
        this.liked = liked;
        this.tenant = tenant;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getTenant() {
        return tenant;
    }

    public String getUserUUID() {
        return userUUID;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setUserUUID(String userUUID) {
        this.userUUID = userUUID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storyId);
        dest.writeString(this.userUUID);
        // The liked flag is written as a single byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.tenant);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: storyId, userUUID, liked,
     * tenant. Swapping two string reads would quietly put one value into the wrong field. Any
     * non-zero byte is read as liked.
     */
    protected SwiperWsPostModel(Parcel in) {
        this.storyId = in.readString();
        this.userUUID = in.readString();
        this.liked = in.readByte() != 0;
        this.tenant = in.readString();
    }

    /**
     * Rebuilds a model from a parcel. It is also used to rebuild each element of the typed list in
     * SwiperWsPostResponseModel.
     */
    public static final Creator<SwiperWsPostModel> CREATOR = new Creator<SwiperWsPostModel>() {
        @Override
        public SwiperWsPostModel createFromParcel(Parcel source) {
            return new SwiperWsPostModel(source);
        }

        @Override
        public SwiperWsPostModel[] newArray(int size) {
            return new SwiperWsPostModel[size];
        }
    };
}
