/*
 * Holds one content item as Gson reads it. This covers text (title, subtitle, summary,
 * CONTENT_ISI), media (image, caption, thumbnail, movie), a channel name, a type ID, a publish
 * date and a WEB_URL, all as Strings, plus a REPORTER array of this package's REPORTER. Its keys
 * are mostview's CONTENT_DETAIL keys plus CONTENT_THUMBNAIL and WEB_URL.
 */
package com.valdedex.metrotv.model.topicContent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TOPIC_CONTENT {

    /**
     * The ID is kept as a String, so equality checks need equals.
     */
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
    @SerializedName("CONTENT_ISI")
    @Expose
    private String cONTENT_ISI;
    /**
     * A String code with no mapping to a type here. Callers decide what each value means.
     */
    @SerializedName("CONTENT_TYPE_ID")
    @Expose
    private String cONTENT_TYPE_ID;
    @SerializedName("CHANNEL_NAME")
    @Expose
    private String cHANNEL_NAME;
    /**
     * CONTENT_IMAGE and CONTENT_THUMBNAIL are separate keys, and either can be null when the
     * server omits it.
     */
    @SerializedName("CONTENT_IMAGE")
    @Expose
    private String cONTENT_IMAGE;
    @SerializedName("CONTENT_IMAGE_CAPTION")
    @Expose
    private String cONTENT_IMAGE_CAPTION;
    @SerializedName("CONTENT_THUMBNAIL")
    @Expose
    private String cONTENT_THUMBNAIL;
    @SerializedName("DATE_PUBLISHED")
    @Expose
    private String dATE_PUBLISHED;
    @SerializedName("CONTENT_MOVIE")
    @Expose
    private String cONTENT_MOVIE;
    /**
     * Starts empty, so an item without REPORTER gives an empty list. getREPORTER returns this same
     * instance.
     */
    @SerializedName("REPORTER")
    @Expose
    private List<REPORTER> rEPORTER = new ArrayList<REPORTER>();
    /**
     * Read from WEB_URL, not from the URL key that the mostComment and mostShare items use.
     */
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

    public String getCONTENT_ISI() {
        return cONTENT_ISI;
    }

    public String getCONTENT_TYPE_ID() {
        return cONTENT_TYPE_ID;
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

    public String getDATE_PUBLISHED() {
        return dATE_PUBLISHED;
    }

    public String getCONTENT_MOVIE() {
        return cONTENT_MOVIE;
    }

    public List<REPORTER> getREPORTER() {
        return rEPORTER;
    }

    public String getWEB_URL() {
        return wEB_URL;
    }

}
