/*
 * Holds one element of PHOTO_CONTENT's IMAGES array: its ID, IMAGES_FOLDER and IMAGE_HIGHRES
 * strings, kept separate. Nothing here combines folder and image into one value.
 */
package com.valdedex.metrotv.model.photo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IMAGE {

    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("IMAGES_FOLDER")
    @Expose
    private String iMAGES_FOLDER;
    @SerializedName("IMAGE_HIGHRES")
    @Expose
    private String iMAGE_HIGHRES;

    public String getID() {
        return iD;
    }

    public String getIMAGES_FOLDER() {
        return iMAGES_FOLDER;
    }

    public String getIMAGE_HIGHRES() {
        return iMAGE_HIGHRES;
    }

}
