/*
 * Gson model for a welcome payload. CONTENT_NAME maps to a string, and the key CONTEN_DETAIL,
 * spelled without the T, maps to a list that stays empty when the key is absent.
 */
package com.valdedex.metrotv.model.welcome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Welcome {

    @SerializedName("CONTENT_NAME")
    @Expose
    private String cONTENTNAME;
    @SerializedName("CONTEN_DETAIL")
    @Expose
    private List<CONTENDETAIL> cONTENDETAIL = new ArrayList<CONTENDETAIL>();

    public String getCONTENTNAME() {
        return cONTENTNAME;
    }

    public void setCONTENTNAME(String cONTENTNAME) {
        this.cONTENTNAME = cONTENTNAME;
    }

    /**
     * Returns the stored list itself, so additions by callers change this object.
     */
    public List<CONTENDETAIL> getCONTENDETAIL() {
        return cONTENDETAIL;
    }

    public void setCONTENDETAIL(List<CONTENDETAIL> cONTENDETAIL) {
        this.cONTENDETAIL = cONTENDETAIL;
    }

}
