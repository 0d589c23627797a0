/*
 * Holds VIDEO_CONTENT's GEO_LAT and GEO_LONG as strings. Callers parse them to numbers, and either
 * is null when its key is absent.
 */
package com.valdedex.metrotv.model.berita;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GEOLOCATION {

    @SerializedName("GEO_LAT")
    @Expose
    private String gEO_LAT;
    @SerializedName("GEO_LONG")
    @Expose
    private String gEO_LONG;

    public String getGEO_LAT() {
        return gEO_LAT;
    }

    public String getGEO_LONG() {
        return gEO_LONG;
    }

}
