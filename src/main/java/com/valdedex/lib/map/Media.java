/*
 * A media item made of url, thumbnail and type strings, carried in a MarkerBerita's list. It is
 * parcelled field by field and serialized along with its marker.
 */
package com.valdedex.lib.map;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Media implements Parcelable, Serializable {

	private String url;
	private String thumb;
	private String type;

	public Media() {
	}

	/**
	 * Reads url, thumb and type in the order writeToParcel writes them, so the two must change
	 * together.
	 */
	private Media(Parcel in) {
		url = in.readString();
		thumb = in.readString();
		type = in.readString();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(thumb);
		dest.writeString(type);
	}

	public static final Creator<Media> CREATOR = new Creator<Media>() {
		@Override
		public Media createFromParcel(Parcel in) {
			return new Media(in);
		}

		@Override
		public Media[] newArray(int size) {
			return new Media[size];
		}
	};
}
