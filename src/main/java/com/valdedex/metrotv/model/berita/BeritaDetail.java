/*
 * Holds the list Gson reads from the JSON key "BERITA", with one getter and setter over that
 * field.
 */
package com.valdedex.metrotv.model.berita;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BeritaDetail {

    /**
     * Starts empty, so a missing key leaves an empty list, while an explicit JSON null replaces it
     * with null.
     */
    @SerializedName("BERITA")
    @Expose
    private List<BERITA> bERITA = new ArrayList<BERITA>();

    /**
     * 
     * @return
     *     The BERITA
     */
    public List<BERITA> getBERITA() {
        return bERITA;
    }

    /**
     * 
     * @param bERITA
     *     The BERITA
     */
    public void setBERITA(List<BERITA> bERITA) {
        this.bERITA = bERITA;
    }

}
