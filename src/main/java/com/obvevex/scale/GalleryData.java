/*
 * Carries a picture's title and subtitle between screens as a Parcelable; only the title has a
 * getter.
 */
package com.obvevex.scale;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The caption of one picture of the full-screen gallery: a title and a second line.
 */
public class GalleryData implements Parcelable {
	private String title;
	private String subTitle;

	public GalleryData(String title, String subTitle) {
		this.title = title;
		this.subTitle = subTitle;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(subTitle);
	}

	public static final Parcelable.Creator<GalleryData> CREATOR = new Parcelable.Creator<GalleryData>() {
		@Override
		public GalleryData createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the first string read becomes the title,
			// which matches the order they are written in.
			return new GalleryData(in.readString(), in.readString());
		}

		@Override
		public GalleryData[] newArray(int size) {
			return new GalleryData[size];
		}
	};
}
