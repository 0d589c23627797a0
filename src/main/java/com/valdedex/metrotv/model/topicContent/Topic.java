/*
 * Holds a TOPIC_UPDATE string and a TOPIC_CONTENT list, which Gson fills from the JSON keys of the
 * same names. The accessors only read and replace the fields.
 */
package com.valdedex.metrotv.model.topicContent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Topic {

    /**
     * Stays null if the key is absent, because no default is set.
     */
    @SerializedName("TOPIC_UPDATE")
    @Expose
    private String tOPIC_UPDATE;
    /**
     * Defaults to an empty list, so iterating works even when the key is missing.
     */
    @SerializedName("TOPIC_CONTENT")
    @Expose
    private List<TOPIC_CONTENT> tOPIC_CONTENT = new ArrayList<TOPIC_CONTENT>();

    /**
     * 
     * @return
     *     The TOPIC_UPDATE
     */
    public String getTOPIC_UPDATE() {
        return tOPIC_UPDATE;
    }

    /**
     * 
     * @param tOPIC_UPDATE
     *     The TOPIC_UPDATE
     */
    public void setTOPIC_UPDATE(String tOPIC_UPDATE) {
        this.tOPIC_UPDATE = tOPIC_UPDATE;
    }

    /**
     * 
     * @return
     *     The TOPIC_CONTENT
     */
    public List<TOPIC_CONTENT> getTOPIC_CONTENT() {
        return tOPIC_CONTENT;
    }

    /**
     * 
     * @param tOPIC_CONTENT
     *     The TOPIC_CONTENT
     */
    public void setTOPIC_CONTENT(List<TOPIC_CONTENT> tOPIC_CONTENT) {
        this.tOPIC_CONTENT = tOPIC_CONTENT;
    }

}
