/*
 * Wraps one CATEGORY_NAME string, one element of VIDEO_CONTENT's CATEGORIES list.
 */
package com.valdedex.metrotv.model.berita;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CATEGORY {

    @SerializedName("CATEGORY_NAME")
    @Expose
    private String cATEGORY_NAME;

    public String getCATEGORY_NAME() {
        return cATEGORY_NAME;
    }

}
