/*
 * Wraps the list Gson reads from the JSON key "CONTENTS". The accessors are named getBERITA and
 * setBERITA but read and write that same field.
 */
package com.valdedex.metrotv.model.berita;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BeritaSekitar {

    /**
     * Empty by default, so a response without "CONTENTS" still gives callers a list they can
     * iterate.
     */
    @SerializedName("CONTENTS")
    @Expose
    private List<BERITA2> listBERITA2 = new ArrayList<BERITA2>();

    /**
     * 
     * @return
     *     The listBERITA2
     */
    public List<BERITA2> getBERITA() {
        return listBERITA2;
    }

    /**
     * 
     * @param listBERITA2
     *     The listBERITA2
     */
    public void setBERITA(List<BERITA2> listBERITA2) {
        this.listBERITA2 = listBERITA2;
    }

}
