package com.valdedex.metrotv.model.photo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a photo content item: its ID, title, thumbnail, publish date and CONTENT_ISI text, plus
 * the IMAGE entries Gson builds from the nested IMAGES array in the same pass.
 */
public class PHOTO_CONTENT {

    @SerializedName("CONTENT_ID")
    @Expose
    private String cONTENT_ID;
    @SerializedName("CONTENT_TITLE")
    @Expose
    private String cONTENT_TITLE;
    @SerializedName("CONTENT_THUMBNAIL")
    @Expose
    private String cONTENT_THUMBNAIL;
    @SerializedName("DATE_PUBLISHED")
    @Expose
    private String dATE_PUBLISHED;
    @SerializedName("CONTENT_ISI")
    @Expose
    private String cONTENT_ISI;
    /**
     * Begins as an empty ArrayList, so an absent IMAGES key yields zero images rather than null.
     * getIMAGES returns this list itself, not a copy.
     */
    @SerializedName("IMAGES")
    @Expose
    private List<IMAGE> iMAGES = new ArrayList<IMAGE>();

    public String getCONTENT_ID() {
        return cONTENT_ID;
    }

    public String getCONTENT_TITLE() {
        return cONTENT_TITLE;
    }

    public String getCONTENT_THUMBNAIL() {
        return cONTENT_THUMBNAIL;
    }

    public String getDATE_PUBLISHED() {
        return dATE_PUBLISHED;
    }

    public String getCONTENT_ISI() {
        return cONTENT_ISI;
    }

    public List<IMAGE> getIMAGES() {
        return iMAGES;
    }

}
