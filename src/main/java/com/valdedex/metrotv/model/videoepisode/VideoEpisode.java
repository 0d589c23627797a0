/*
 * Holds one video episode record for Gson. Each SerializedName ties an upper-case JSON key to a
 * field, and Expose marks the field for serializers set up to honour that annotation. The getters
 * and setters pass values through unchanged.
 */
package com.valdedex.metrotv.model.videoepisode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoEpisode {

    @SerializedName("VIDEO_UPDATE")
    @Expose
    private String vIDEO_UPDATE;
    @SerializedName("VIDEO_ID")
    @Expose
    private String vIDEO_ID;
    @SerializedName("VIDEO_CHANNEL")
    @Expose
    private String vIDEO_CHANNEL;
    @SerializedName("VIDEO_CONTENT")
    @Expose
    private List<VIDEO_CONTENT> vIDEO_CONTENT = new ArrayList<VIDEO_CONTENT>();

    public String getVIDEO_UPDATE() {
        return vIDEO_UPDATE;
    }

    public void setVIDEO_UPDATE(String vIDEOUPDATE) {
        this.vIDEO_UPDATE = vIDEOUPDATE;
    }

    public String getVIDEO_ID() {
        return vIDEO_ID;
    }

    public void setVIDEO_ID(String vIDEOID) {
        this.vIDEO_ID = vIDEOID;
    }

    public String getVIDEO_CHANNEL() {
        return vIDEO_CHANNEL;
    }

    public void setVIDEO_CHANNEL(String vIDEOCHANNEL) {
        this.vIDEO_CHANNEL = vIDEOCHANNEL;
    }

    public List<VIDEO_CONTENT> getVIDEO_CONTENT() {
        return vIDEO_CONTENT;
    }

    public void setVIDEO_CONTENT(List<VIDEO_CONTENT> vIDEOCONTENT) {
        this.vIDEO_CONTENT = vIDEOCONTENT;
    }

}
