/*
 * Holds a top-level channel's ID and name together with its nested CHANNEL_SUB array, all read by
 * Gson in one pass.
 */
package com.valdedex.metrotv.model.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MAIN_CHANNELS {

    @SerializedName("CHANNEL_ID")
    @Expose
    private String cHANNEL_ID;
    @SerializedName("CHANNEL_NAME")
    @Expose
    private String cHANNEL_NAME;
    /**
     * Starts as an empty list, so an object without CHANNEL_SUB still gives a list to iterate.
     * getCHANNEL_SUB returns this same list, so callers that change it change this object.
     */
    @SerializedName("CHANNEL_SUB")
    @Expose
    private List<CHANNEL_SUB> cHANNEL_SUB = new ArrayList<CHANNEL_SUB>();

    public String getCHANNEL_ID() {
        return cHANNEL_ID;
    }

    public String getCHANNEL_NAME() {
        return cHANNEL_NAME;
    }

    public List<CHANNEL_SUB> getCHANNEL_SUB() {
        return cHANNEL_SUB;
    }

}
