/*
 * Holds one return picture, its id and its bitmap, so it can travel in a Parcel. writeToParcel
 * writes the id and then the bitmap, and CREATOR reads them back in that same order.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ReturnImage implements Parcelable {

	private String picId;
	private Bitmap picBitmap;

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public Bitmap getPicBitmap() {
		return picBitmap;
	}

	public void setPicBitmap(Bitmap picBitmap) {
		this.picBitmap = picBitmap;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getPicId());
		// The bitmap is written right after the id and is dereferenced, so it must be set before
		// the object is parceled.
		getPicBitmap().writeToParcel(dest, 0);
	}

	public static final Parcelable.Creator<ReturnImage> CREATOR = new Parcelable.Creator<ReturnImage>() {
		@Override
		public ReturnImage createFromParcel(Parcel source) {
			ReturnImage returnImg =  new ReturnImage();
			returnImg.setPicId(source.readString());
			returnImg.setPicBitmap(Bitmap.CREATOR.createFromParcel(source));
			return returnImg;
		}

		@Override
		public ReturnImage[] newArray(int size) {
			return new ReturnImage[size];
		}
	};
}
