/*
 * Holds one article as Gson reads it from a JSON object with lower-case keys such as
 * date_published and reporter_name, mapped to camel-case fields by @SerializedName. Every value,
 * dates and coordinates included, stays a String. Only getters are exposed, so instances are
 * filled by parsing rather than built by hand.
 */
package com.valdedex.metrotv.model.berita;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BERITA2 {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Reads the JSON key subtitle, while the field and its getter are spelled subitle, so callers
     * must use getSubitle.
     */
    @SerializedName("subtitle")
    @Expose
    private String subitle;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("isi")
    @Expose
    private String isi;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("image_caption")
    @Expose
    private String image_caption;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("movie")
    @Expose
    private String movie;
    /**
     * Kept as the server's raw text. Nothing here parses it, so any date formatting or comparison
     * happens in callers.
     */
    @SerializedName("date_published")
    @Expose
    private String datePublished;
    @SerializedName("date_created")
    @Expose
    private String dateCreated;
    @SerializedName("reporter_name")
    @Expose
    private String reporterName;
    /**
     * Latitude and longitude arrive as Strings and are null when their keys are absent, so check
     * and parse them before using them as numbers.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("url")
    @Expose
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubitle() {
        return subitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getIsi() {
        return isi;
    }

    public String getImage() {
        return image;
    }

    public String getImage_caption() {
        return image_caption;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getMovie() {
        return movie;
    }

    public String getDatePublished() {
        return datePublished;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getReporterName() {
        return reporterName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getUrl() {
        return url;
    }

}
