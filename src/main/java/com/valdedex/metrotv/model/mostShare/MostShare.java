/*
 * Pairs a CONTENT_NAME string with a CONTENT_DETAIL list. Gson reads each from the JSON key in its
 * SerializedName, and the class exposes them through plain accessors.
 */
package com.valdedex.metrotv.model.mostShare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MostShare {

    /**
     * Has no default, so it stays null whenever the JSON leaves out "CONTENT_NAME".
     */
    @SerializedName("CONTENT_NAME")
    @Expose
    private String cONTENT_NAME;
    /**
     * Because of the empty default, callers get a list of size zero, not null, when the key is
     * missing.
     */
    @SerializedName("CONTENT_DETAIL")
    @Expose
    private List<CONTENT_DETAIL> cONTENT_DETAIL = new ArrayList<CONTENT_DETAIL>();

    /**
     * 
     * @return
     *     The CONTENT_NAME
     */
    public String getCONTENT_NAME() {
        return cONTENT_NAME;
    }

    /**
     * 
     * @param cONTENT_NAME
     *     The CONTENT_NAME
     */
    public void setCONTENT_NAME(String cONTENT_NAME) {
        this.cONTENT_NAME = cONTENT_NAME;
    }

    /**
     * 
     * @return
     *     The CONTENT_DETAIL
     */
    public List<CONTENT_DETAIL> getCONTENT_DETAIL() {
        return cONTENT_DETAIL;
    }

    /**
     * 
     * @param cONTENT_DETAIL
     *     The CONTENT_DETAIL
     */
    public void setCONTENT_DETAIL(List<CONTENT_DETAIL> cONTENT_DETAIL) {
        this.cONTENT_DETAIL = cONTENT_DETAIL;
    }

}
