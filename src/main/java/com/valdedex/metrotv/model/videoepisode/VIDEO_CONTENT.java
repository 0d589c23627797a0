/*
 * Holds one video item: scalar Strings such as title, summary, thumbnail, movie and the two dates,
 * plus nested data reusing the berita package's TOPIC, CATEGORY, EDITOR, REPORTER and GEOLOCATION
 * types. Gson fills all of these in one pass from upper-case keys. Only getters exist, and nothing
 * is derived or validated here.
 */
package com.valdedex.metrotv.model.videoepisode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdedex.metrotv.model.berita.CATEGORY;
import com.valdedex.metrotv.model.berita.EDITOR;
import com.valdedex.metrotv.model.berita.GEOLOCATION;
import com.valdedex.metrotv.model.berita.REPORTER;
import com.valdedex.metrotv.model.berita.TOPIC;

import java.util.ArrayList;
import java.util.List;

public class VIDEO_CONTENT {

    @SerializedName("CONTENT_ID")
    @Expose
    private String cONTENT_ID;
    @SerializedName("CONTENT_TITLE")
    @Expose
    private String cONTENT_TITLE;
    @SerializedName("CONTENT_SUBTITLE")
    @Expose
    private String cONTENT_SUBTITLE;
    @SerializedName("CONTENT_SUMMARY")
    @Expose
    private String cONTENT_SUMMARY;
    @SerializedName("CHANNEL_NAME")
    @Expose
    private String cHANNEL_NAME;
    @SerializedName("CONTENT_THUMBNAIL")
    @Expose
    private String cONTENT_THUMBNAIL;
    @SerializedName("CONTENT_MOVIE")
    @Expose
    private String cONTENT_MOVIE;
    /**
     * DATE_PUBLISHED and DATE_CREATED are separate raw Strings. Neither is parsed here, so the two
     * are compared only as text unless a caller converts them.
     */
    @SerializedName("DATE_PUBLISHED")
    @Expose
    private String dATE_PUBLISHED;
    @SerializedName("DATE_CREATED")
    @Expose
    private String dATE_CREATED;
    /**
     * Four lists (TOPICS, CATEGORIES, EDITOR, REPORTER) start as empty ArrayLists, so an absent
     * key gives an empty list. Their getters return these same instances.
     */
    @SerializedName("TOPICS")
    @Expose
    private List<TOPIC> tOPICS = new ArrayList<TOPIC>();
    @SerializedName("CATEGORIES")
    @Expose
    private List<CATEGORY> cATEGORIES = new ArrayList<CATEGORY>();
    @SerializedName("EDITOR")
    @Expose
    private List<EDITOR> eDITOR = new ArrayList<EDITOR>();
    @SerializedName("REPORTER")
    @Expose
    private List<REPORTER> rEPORTER = new ArrayList<REPORTER>();
    /**
     * The one nested object with no default. It stays null when GEOLOCATION is absent, so check it
     * before calling getGEO_LAT or getGEO_LONG.
     */
    @SerializedName("GEOLOCATION")
    @Expose
    private GEOLOCATION gEOLOCATION;
    @SerializedName("WEB_URL")
    @Expose
    private String wEB_URL;

    public String getCONTENT_ID() {
        return cONTENT_ID;
    }

    public String getCONTENT_TITLE() {
        return cONTENT_TITLE;
    }

    public String getCONTENT_SUBTITLE() {
        return cONTENT_SUBTITLE;
    }

    public String getCONTENT_SUMMARY() {
        return cONTENT_SUMMARY;
    }

    public String getCHANNEL_NAME() {
        return cHANNEL_NAME;
    }

    public String getCONTENT_THUMBNAIL() {
        return cONTENT_THUMBNAIL;
    }

    public String getCONTENT_MOVIE() {
        return cONTENT_MOVIE;
    }

    public String getDATE_PUBLISHED() {
        return dATE_PUBLISHED;
    }

    public String getDATE_CREATED() {
        return dATE_CREATED;
    }

    public List<TOPIC> getTOPICS() {
        return tOPICS;
    }

    public List<CATEGORY> getCATEGORIES() {
        return cATEGORIES;
    }

    public List<EDITOR> getEDITOR() {
        return eDITOR;
    }

    public List<REPORTER> getREPORTER() {
        return rEPORTER;
    }

    public GEOLOCATION getGEOLOCATION() {
        return gEOLOCATION;
    }

    /**
     * Spelled getwEB_URL with a lower-case w, unlike the other getters in this class.
     */
    public String getwEB_URL() {
        return wEB_URL;
    }

}
