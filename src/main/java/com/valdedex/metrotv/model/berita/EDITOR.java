/*
 * Holds one EDITOR_NAME string, one element of VIDEO_CONTENT's EDITOR list.
 */
package com.valdedex.metrotv.model.berita;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EDITOR {

    @SerializedName("EDITOR_NAME")
    @Expose
    private String eDITOR_NAME;

    public String getEDITOR_NAME() {
        return eDITOR_NAME;
    }

}
