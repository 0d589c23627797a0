/*
 * Models a playlist record made of four strings and a PLAYLIST_MAPS list, each bound by Gson to
 * the JSON key in its SerializedName. The accessor names start with a lowercase p, but Gson reads
 * and writes the fields directly, so those names play no part in the JSON mapping. Callers use the
 * getters after parsing and the setters to replace single values.
 */
package com.valdedex.metrotv.model.trending;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Trending {

    /**
     * None of the four string fields has a default, so each stays null for any key the JSON leaves
     * out.
     */
    @SerializedName("PLAYLIST_UPDATE")
    @Expose
    private String pLAYLIST_UPDATE;
    @SerializedName("PLAYLIST_NAME")
    @Expose
    private String pLAYLIST_NAME;
    @SerializedName("PLAYLIST_ALIAS")
    @Expose
    private String pLAYLIST_ALIAS;
    @SerializedName("PLAYLIST_SUMMARY")
    @Expose
    private String pLAYLIST_SUMMARY;
    /**
     * Starts empty, so a record without "PLAYLIST_MAPS" still gives an iterable list. An explicit
     * JSON null overrides it with null.
     */
    @SerializedName("PLAYLIST_MAPS")
    @Expose
    private List<PLAYLIST_MAPS> pLAYLIST_MAPS = new ArrayList<PLAYLIST_MAPS>();

    /**
     * 
     * @return
     *     The PLAYLIST_UPDATE
     */
    public String getpLAYLIST_UPDATE() {
        return pLAYLIST_UPDATE;
    }

    /**
     * 
     * @param pLAYLIST_UPDATE
     *     The PLAYLIST_UPDATE
     */
    public void setpLAYLIST_UPDATE(String pLAYLIST_UPDATE) {
        this.pLAYLIST_UPDATE = pLAYLIST_UPDATE;
    }

    /**
     * 
     * @return
     *     The PLAYLIST_NAME
     */
    public String getpLAYLIST_NAME() {
        return pLAYLIST_NAME;
    }

    /**
     * 
     * @param pLAYLIST_NAME
     *     The PLAYLIST_NAME
     */
    public void setpLAYLIST_NAME(String pLAYLIST_NAME) {
        this.pLAYLIST_NAME = pLAYLIST_NAME;
    }

    /**
     * 
     * @return
     *     The PLAYLIST_ALIAS
     */
    public String getpLAYLIST_ALIAS() {
        return pLAYLIST_ALIAS;
    }

    /**
     * 
     * @param pLAYLIST_ALIAS
     *     The PLAYLIST_ALIAS
     */
    public void setpLAYLIST_ALIAS(String pLAYLIST_ALIAS) {
        this.pLAYLIST_ALIAS = pLAYLIST_ALIAS;
    }

    /**
     * 
     * @return
     *     The PLAYLIST_SUMMARY
     */
    public String getpLAYLIST_SUMMARY() {
        return pLAYLIST_SUMMARY;
    }

    /**
     * 
     * @param pLAYLIST_SUMMARY
     *     The PLAYLIST_SUMMARY
     */
    public void setpLAYLIST_SUMMARY(String pLAYLIST_SUMMARY) {
        this.pLAYLIST_SUMMARY = pLAYLIST_SUMMARY;
    }

    /**
     * 
     * @return
     *     The PLAYLIST_MAPS
     */
    public List<PLAYLIST_MAPS> getpLAYLIST_MAPS() {
        return pLAYLIST_MAPS;
    }

    /**
     * 
     * @param pLAYLIST_MAPS
     *     The PLAYLIST_MAPS
     */
    public void setpLAYLIST_MAPS(List<PLAYLIST_MAPS> pLAYLIST_MAPS) {
        this.pLAYLIST_MAPS = pLAYLIST_MAPS;
    }

}
