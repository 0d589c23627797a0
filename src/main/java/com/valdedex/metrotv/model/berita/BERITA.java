/*
 * Plain holder for one news item read from JSON, with each field bound to an upper-case JSON key
 * through SerializedName. There are no setters, so values arrive only by deserialisation, and the
 * getters return the stored references as they are. Scalar fields are strings, dates included, and
 * stay null when their key is absent.
 */
package com.valdedex.metrotv.model.berita;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BERITA {

    @SerializedName("CONTENT_ID")
    @Expose
    private String cONTENT_ID;
    @SerializedName("CONTENT_TYPE_ID")
    @Expose
    private String cONTENT_TYPE_ID;
    @SerializedName("CONTENT_TITLE")
    @Expose
    private String cONTENT_TITLE;
    @SerializedName("CONTENT_SUBTITLE")
    @Expose
    private String cONTENT_SUBTITLE;
    @SerializedName("CONTENT_SUMMARY")
    @Expose
    private String cONTENT_SUMMARY;
    @SerializedName("CONTENT_ISI")
    @Expose
    private String cONTENT_ISI;
    @SerializedName("CHANNEL_ID")
    @Expose
    private String cHANNEL_ID;
    @SerializedName("CHANNEL_NAME")
    @Expose
    private String cHANNEL_NAME;
    @SerializedName("CONTENT_IMAGE")
    @Expose
    private String cONTENT_IMAGE;
    @SerializedName("CONTENT_IMAGE_CAPTION")
    @Expose
    private String cONTENT_IMAGE_CAPTION;
    @SerializedName("CONTENT_THUMBNAIL")
    @Expose
    private String cONTENT_THUMBNAIL;
    @SerializedName("CONTENT_MOVIE")
    @Expose
    private String cONTENT_MOVIE;
    /**
     * Kept as text as received; nothing here parses it into a date.
     */
    @SerializedName("DATE_PUBLISHED")
    @Expose
    private String dATE_PUBLISHED;
    @SerializedName("DATE_CREATED")
    @Expose
    private String dATE_CREATED;
    /**
     * The initial empty lists survive when the key is missing, because Gson runs the no-argument
     * constructor. An explicit JSON null still sets the field to null.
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
     * A single nested object, not a list, so it stays null when the key is missing.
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

    public String getCONTENT_TYPE_ID() {
        return cONTENT_TYPE_ID;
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

    public String getCONTENT_ISI() {
        return cONTENT_ISI;
    }

    public String getCHANNEL_ID() {
        return cHANNEL_ID;
    }

    public String getCHANNEL_NAME() {
        return cHANNEL_NAME;
    }

    public String getCONTENT_IMAGE() {
        return cONTENT_IMAGE;
    }

    public String getCONTENT_IMAGE_CAPTION() {
        return cONTENT_IMAGE_CAPTION;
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

    /**
     * Returns the list itself, so a caller that changes it changes this object.
     */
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

    public String getwEB_URL() {
        return wEB_URL;
    }

}
