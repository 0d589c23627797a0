/*
 * Declares the same keys and getters as mostComment's CONTENT_DETAIL, with TITLE, CONTENT_TYPE and
 * URL all as Strings. Its REPORTER list, however, holds mostShare.REPORTER, so items or reporter
 * lists from the two packages cannot be mixed without copying the values across. Nothing is
 * computed here, and instances are built only by Gson.
 */
package com.valdedex.metrotv.model.mostShare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CONTENT_DETAIL {

    @SerializedName("CONTENT_ID")
    @Expose
    private String cONTENT_ID;
    @SerializedName("TITLE")
    @Expose
    private String tITLE;
    @SerializedName("CONTENT_IMAGE")
    @Expose
    private String cONTENT_IMAGE;
    @SerializedName("CONTENT_IMAGE_CAPTION")
    @Expose
    private String cONTENT_IMAGE_CAPTION;
    /**
     * A String link or identifier taken as sent. It is null when the item carries no CONTENT_MOVIE
     * key.
     */
    @SerializedName("CONTENT_MOVIE")
    @Expose
    private String cONTENT_MOVIE;
    @SerializedName("DATE_PUBLISHED")
    @Expose
    private String dATE_PUBLISHED;
    @SerializedName("TOPIC_NAME")
    @Expose
    private String tOPIC_NAME;
    @SerializedName("TOPIC_ID")
    @Expose
    private String tOPIC_ID;
    @SerializedName("CONTENT")
    @Expose
    private String cONTENT;
    /**
     * A raw String. Comparing it with a literal needs equals, not ==.
     */
    @SerializedName("CONTENT_TYPE")
    @Expose
    private String cONTENT_TYPE;
    /**
     * Empty by default so an absent REPORTER key gives zero reporters. getREPORTER returns this
     * same list.
     */
    @SerializedName("REPORTER")
    @Expose
    private List<REPORTER> rEPORTER = new ArrayList<REPORTER>();
    @SerializedName("URL")
    @Expose
    private String uRL;

    public String getCONTENT_ID() {
        return cONTENT_ID;
    }

    public String getTITLE() {
        return tITLE;
    }

    public String getCONTENT_IMAGE() {
        return cONTENT_IMAGE;
    }

    public String getCONTENT_IMAGE_CAPTION() {
        return cONTENT_IMAGE_CAPTION;
    }

    public String getCONTENT_MOVIE() {
        return cONTENT_MOVIE;
    }

    public String getDATE_PUBLISHED() {
        return dATE_PUBLISHED;
    }

    public String getTOPIC_NAME() {
        return tOPIC_NAME;
    }

    public String getTOPIC_ID() {
        return tOPIC_ID;
    }

    public String getCONTENT() {
        return cONTENT;
    }

    public String getCONTENT_TYPE() {
        return cONTENT_TYPE;
    }

    public List<REPORTER> getREPORTER() {
        return rEPORTER;
    }

    public String getURL() {
        return uRL;
    }

}
