/*
 * Holds the single IMAGE string Gson reads from an object, and nothing more.
 */
package com.valdedex.metrotv.model.welcome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CONTENDETAIL {

    @SerializedName("IMAGE")
    @Expose
    private String iMAGE;

    public String getIMAGE() {
        return iMAGE;
    }

}
