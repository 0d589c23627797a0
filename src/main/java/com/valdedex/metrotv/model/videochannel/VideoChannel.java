/*
 * Holds a category name and a list of MAIN_CHANNEL entries, which Gson reads from "CATEGORY_NAME"
 * and "MAIN_CHANNELS". Unlike Channel, it has no option list, and its main list defaults to empty.
 */
package com.valdedex.metrotv.model.videochannel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoChannel {

    /**
     * Has no default, so it stays null when the JSON omits the key.
     */
    @SerializedName("CATEGORY_NAME")
    @Expose
    private String cATEGORY_NAME;
    /**
     * The element type is MAIN_CHANNEL, singular, while the JSON key is plural. Because of the
     * empty default, a missing key gives a list of size zero.
     */
    @SerializedName("MAIN_CHANNELS")
    @Expose
    private List<MAIN_CHANNEL> mAIN_CHANNELS = new ArrayList<MAIN_CHANNEL>();

    /**
     * 
     * @return
     *     The CATEGORY_NAME
     */
    public String getCATEGORY_NAME() {
        return cATEGORY_NAME;
    }

    /**
     * 
     * @param cATEGORY_NAME
     *     The CATEGORY_NAME
     */
    public void setCATEGORY_NAME(String cATEGORY_NAME) {
        this.cATEGORY_NAME = cATEGORY_NAME;
    }

    /**
     * 
     * @return
     *     The MAIN_CHANNELS
     */
    public List<MAIN_CHANNEL> getMAIN_CHANNELS() {
        return mAIN_CHANNELS;
    }

    /**
     * 
     * @param mAIN_CHANNELS
     *     The MAIN_CHANNELS
     */
    public void setMAIN_CHANNELS(List<MAIN_CHANNEL> mAIN_CHANNELS) {
        this.mAIN_CHANNELS = mAIN_CHANNELS;
    }

}
