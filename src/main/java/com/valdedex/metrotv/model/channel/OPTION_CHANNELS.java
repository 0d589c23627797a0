/*
 * Holds a channel's CHANNEL_ID and CHANNEL_NAME. These are the same two keys as CHANNEL_SUB, but
 * in a type of its own, and it has no sub-channel list, unlike MAIN_CHANNELS.
 */
package com.valdedex.metrotv.model.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OPTION_CHANNELS {

    @SerializedName("CHANNEL_ID")
    @Expose
    private String cHANNEL_ID;
    @SerializedName("CHANNEL_NAME")
    @Expose
    private String cHANNEL_NAME;

    public String getCHANNEL_ID() {
        return cHANNEL_ID;
    }

    public String getCHANNEL_NAME() {
        return cHANNEL_NAME;
    }

}
