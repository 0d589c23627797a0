/*
 * Maps a JSON object holding a category name and two channel lists onto fields, using the keys in
 * the SerializedName annotations, with plain getters and setters. Neither list has a default
 * value. Expose only takes effect when Gson is built with excludeFieldsWithoutExposeAnnotation.
 */
package com.valdedex.metrotv.model.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Channel {

    @SerializedName("CATEGORY_NAME")
    @Expose
    private String cATEGORY_NAME;
    /**
     * There is no initializer, so if "MAIN_CHANNELS" is missing from the JSON this stays null, and
     * callers must check for null before iterating.
     */
    @SerializedName("MAIN_CHANNELS")
    @Expose
    private List<MAIN_CHANNELS> mAIN_CHANNELS;
    /**
     * Follows the same null rule as the main list when "OPTION_CHANNELS" is absent.
     */
    @SerializedName("OPTION_CHANNELS")
    @Expose
    private List<OPTION_CHANNELS> oPTION_CHANNELS;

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
    public List<MAIN_CHANNELS> getMAIN_CHANNELS() {
        return mAIN_CHANNELS;
    }

    /**
     * 
     * @param mAIN_CHANNELS
     *     The MAIN_CHANNELS
     */
    public void setMAIN_CHANNELS(List<MAIN_CHANNELS> mAIN_CHANNELS) {
        this.mAIN_CHANNELS = mAIN_CHANNELS;
    }

    /**
     * 
     * @return
     *     The OPTION_CHANNELS
     */
    public List<OPTION_CHANNELS> getOPTION_CHANNELS() {
        return oPTION_CHANNELS;
    }

    /**
     * 
     * @param oPTION_CHANNELS
     *     The OPTION_CHANNELS
     */
    public void setOPTION_CHANNELS(List<OPTION_CHANNELS> oPTION_CHANNELS) {
        this.oPTION_CHANNELS = oPTION_CHANNELS;
    }

}
