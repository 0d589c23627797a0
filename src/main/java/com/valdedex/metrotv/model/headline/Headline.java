/*
 * Holds a headline's judul, imageContent and timestamp strings, which are set through setters
 * after the empty constructor. It implements Parcelable so a Headline can be passed in an Intent
 * or Bundle and rebuilt through CREATOR.
 */
package com.valdedex.metrotv.model.headline;

import android.os.Parcel;
import android.os.Parcelable;

public class Headline implements Parcelable {

	private String judul;
	private String imageContent;
	private String timestamp;

	public Headline() {
	}

	/**
	 * Reads the strings in the same order that writeToParcel writes them. Changing one order
	 * without the other would swap fields on the receiving side.
	 */
	private Headline(Parcel in) {
		judul = in.readString();
		imageContent = in.readString();
		timestamp = in.readString();
	}

	public String getJudul() {
		return judul;
	}

	public void setJudul(String judul) {
		this.judul = judul;
	}

	public String getImageContent() {
		return imageContent;
	}

	public void setImageContent(String imageContent) {
		this.imageContent = imageContent;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public int describeContents() {
		// Returns zero because no file descriptors are written, so no special contents flag
		// applies.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(judul);
		dest.writeString(imageContent);
		dest.writeString(timestamp);
	}

	public static final Creator<Headline> CREATOR = new Creator<Headline>() {
		@Override
		public Headline createFromParcel(Parcel in) {
			return new Headline(in);
		}

		@Override
		public Headline[] newArray(int size) {
			return new Headline[size];
		}
	};
}
