/*
 * Holds a topic's TOPIC_ID and DATE_CREATED as raw strings, one per element of VIDEO_CONTENT's
 * TOPICS array. Neither is parsed or checked here.
 */
package com.valdedex.metrotv.model.berita;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TOPIC {

    @SerializedName("TOPIC_ID")
    @Expose
    private String tOPIC_ID;
    @SerializedName("DATE_CREATED")
    @Expose
    private String dATE_CREATED;

    public String getTOPIC_ID() {
        return tOPIC_ID;
    }

    public String getDATE_CREATED() {
        return dATE_CREATED;
    }

}
