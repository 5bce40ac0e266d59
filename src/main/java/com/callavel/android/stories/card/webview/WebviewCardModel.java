/*
 * Plain data holder for a web view card. Gson fills it from JSON, mapping link_url and source_url
 * onto the camel-case fields, and it is passed between components as a Parcelable. The Parcel
 * constructor and CREATOR rebuild an instance from what writeToParcel wrote.
 */
package com.callavel.android.stories.card.webview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WebviewCardModel implements Parcelable {

  private String image;
  private String subtitle;
  @SerializedName("link_url")
  private String linkUrl;
  private String title;
  @SerializedName("source_url")
  private String sourceUrl;

  public WebviewCardModel() {}

  public String getImage() {
    return image;
  }

  public String getLinkUrl() {
    return linkUrl;
  }

  public String getSourceUrl() {
    return sourceUrl;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitle() {
    return title;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public void setSourceUrl(String sourceUrl) {
    this.sourceUrl = sourceUrl;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public int describeContents() {
    // Zero marks that the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields are written in a fixed order, and the Parcel constructor must read them back in that
    // same order. Adding a field means appending it in both places.
    dest.writeString(this.image);
    dest.writeString(this.subtitle);
    dest.writeString(this.linkUrl);
    dest.writeString(this.title);
    dest.writeString(this.sourceUrl);
  }

  protected WebviewCardModel(Parcel in) {
    this.image = in.readString();
    this.subtitle = in.readString();
    this.linkUrl = in.readString();
    this.title = in.readString();
    this.sourceUrl = in.readString();
  }

  public static final Parcelable.Creator<WebviewCardModel> CREATOR = new Parcelable.Creator<WebviewCardModel>() {
    @Override
    public WebviewCardModel createFromParcel(Parcel source) {
      return new WebviewCardModel(source);
    }

    @Override
    public WebviewCardModel[] newArray(int size) {
      return new WebviewCardModel[size];
    }
  };
}
