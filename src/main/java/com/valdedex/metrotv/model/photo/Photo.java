/*
 * Models a photo group with a name, an update string and a PHOTO_CONTENT list, each bound by Gson
 * to the JSON key in its SerializedName. Only the list gets a default value.
 */
package com.valdedex.metrotv.model.photo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Photo {

    @SerializedName("PHOTO_NAME")
    @Expose
    private String pHOTO_NAME;
    /**
     * Kept as the raw JSON string; nothing here parses it or checks its format.
     */
    @SerializedName("PHOTO_UPDATE")
    @Expose
    private String pHOTO_UPDATE;

    /**
     * Empty by default, so a missing key gives an empty list, while the two strings stay null.
     */
    @SerializedName("PHOTO_CONTENT")
    @Expose
    private List<PHOTO_CONTENT> pHOTO_CONTENT = new ArrayList<PHOTO_CONTENT>();

    /**
     * 
     * @return
     *     The PHOTO_UPDATE
     */
    public String getPHOTO_UPDATE() {
        return pHOTO_UPDATE;
    }

    /**
     * 
     * @param pHOTO_UPDATE
     *     The PHOTO_UPDATE
     */
    public void setPHOTO_UPDATE(String pHOTO_UPDATE) {
        this.pHOTO_UPDATE = pHOTO_UPDATE;
    }

    /**
     * 
     * @return
     *     The PHOTO_NAME
     */
    public String getPHOTO_NAME() {
        return pHOTO_NAME;
    }

    /**
     * 
     * @param pHOTO_NAME
     *     The PHOTO_NAME
     */
    public void setPHOTO_NAME(String pHOTO_NAME) {
        this.pHOTO_NAME = pHOTO_NAME;
    }

    /**
     * 
     * @return
     *     The PHOTO_CONTENT
     */
    public List<PHOTO_CONTENT> getPHOTO_CONTENT() {
        return pHOTO_CONTENT;
    }

    /**
     * 
     * @param pHOTO_CONTENT
     *     The PHOTO_CONTENT
     */
    public void setPHOTO_CONTENT(List<PHOTO_CONTENT> pHOTO_CONTENT) {
        this.pHOTO_CONTENT = pHOTO_CONTENT;
    }

}
