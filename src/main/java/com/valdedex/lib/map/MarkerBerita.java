/*
 * A map point holding an id, name, category, sub-category, description, timestamp, image and a
 * list of Media, with its coordinates kept as strings. As a clustering item, its position is
 * parsed from those strings. It can be passed between components as a Parcel or by Java
 * serialization.
 */
package com.valdedex.lib.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.ArrayList;

// A map point (report or news). Parcelable for the marker broadcast and intents, Serializable for
// DetailPOIActivity, which reads its "poi" extra with getSerializableExtra.
public class MarkerBerita implements ClusterItem, Parcelable, Serializable {

	private String poiId;
	private String name;
	private String category;
	private String subCategory;
	private String description;
	private String latitude;
	private String longitude;
	private String timestamp;
	private String image;
	/**
	 * May be null: writeTypedList writes a null marker, and createTypedArrayList reads it back as
	 * null.
	 */
	private ArrayList<Media> medias;

	public MarkerBerita() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so a new field must go in
	 * the same place in both methods.
	 */
	private MarkerBerita(Parcel in) {
		poiId = in.readString();
		name = in.readString();
		category = in.readString();
		subCategory = in.readString();
		description = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		timestamp = in.readString();
		image = in.readString();
		medias = in.createTypedArrayList(Media.CREATOR);
	}

	@Override
	public LatLng getPosition() {
		// Parses on every call. A null coordinate throws NullPointerException, and a non-numeric
		// one throws NumberFormatException.
		return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
	}

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Coordinates have setters but no getters; they are read back only through getPosition.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public ArrayList<Media> getMedias() {
		return medias;
	}

	public void setMedias(ArrayList<Media> medias) {
		this.medias = medias;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(poiId);
		dest.writeString(name);
		dest.writeString(category);
		dest.writeString(subCategory);
		dest.writeString(description);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(timestamp);
		dest.writeString(image);
		dest.writeTypedList(medias);
	}

	/**
	 * The Parcelable machinery looks up this static field to rebuild instances, for example from
	 * intent extras.
	 */
	public static final Creator<MarkerBerita> CREATOR = new Creator<MarkerBerita>() {
		@Override
		public MarkerBerita createFromParcel(Parcel in) {
			return new MarkerBerita(in);
		}

		@Override
		public MarkerBerita[] newArray(int size) {
			return new MarkerBerita[size];
		}
	};
}
