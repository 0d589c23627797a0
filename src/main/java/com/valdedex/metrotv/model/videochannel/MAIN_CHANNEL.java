/*
 * Holds one video channel's ID, name, CHANNEL_SORT and CHANNEL_IMAGE as Strings read by Gson.
 */
package com.valdedex.metrotv.model.videochannel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MAIN_CHANNEL {

    @SerializedName("CHANNEL_ID")
    @Expose
    private String cHANNEL_ID;
    @SerializedName("CHANNEL_NAME")
    @Expose
    private String cHANNEL_NAME;
    /**
     * A String: sorting by it as text orders "10" before "2", so convert it to a number first for
     * numeric order.
     */
    @SerializedName("CHANNEL_SORT")
    @Expose
    private String cHANNEL_SORT;
    @SerializedName("CHANNEL_IMAGE")
    @Expose
    private String cHANNEL_IMAGE;

    public String getCHANNEL_ID() {
        return cHANNEL_ID;
    }

    public String getCHANNEL_NAME() {
        return cHANNEL_NAME;
    }

    public String getCHANNEL_SORT() {
        return cHANNEL_SORT;
    }

    public String getCHANNEL_IMAGE() {
        return cHANNEL_IMAGE;
    }

}
