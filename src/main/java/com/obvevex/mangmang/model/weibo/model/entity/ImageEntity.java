/*
 * Data holder for one image that can travel both as Serializable and as Parcelable. writeToParcel
 * and CREATOR.createFromParcel must handle the five fields in the same order: id, imagePath,
 * remark, createTime and then imageCounts. A Parcel is read back by position, so a new field has
 * to be added at the same place in both.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.io.Serializable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a post or album: its path (URL), remark and, in the album list, the date and
 * the number of pictures of that day.
 */
public class ImageEntity implements Serializable, Parcelable {
	/**
	 * Explicit, so Java serialization does not derive a value from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String imagePath;
	private String remark;
	private String createTime;
	private int imageCounts;

	public ImageEntity() {
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getRemark() {
		return remark;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getImageCounts() {
		return imageCounts;
	}
	public void setImageCounts(int imageCounts) {
		this.imageCounts = imageCounts;
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(imagePath);
		dest.writeString(remark);
		dest.writeString(createTime);
		dest.writeInt(imageCounts);
	}

	public static final Parcelable.Creator<ImageEntity> CREATOR = new Parcelable.Creator<ImageEntity>() {
		@Override
		public ImageEntity createFromParcel(Parcel in) {
			ImageEntity e = new ImageEntity();
			e.id = in.readString();
			e.imagePath = in.readString();
			e.remark = in.readString();
			e.createTime = in.readString();
			e.imageCounts = in.readInt();
			return e;
		}

		@Override
		public ImageEntity[] newArray(int size) {
			return new ImageEntity[size];
		}
	};
}
