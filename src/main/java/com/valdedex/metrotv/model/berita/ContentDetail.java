/*
 * Wraps the list of BERITA items that Gson reads from the JSON key "CONTENT_DETAIL", reached
 * through getBERITA and setBERITA.
 */
package com.valdedex.metrotv.model.berita;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentDetail {

  @SerializedName("CONTENT_DETAIL")
  @Expose
  private List<BERITA> cONTENT_DETAIL = new ArrayList<BERITA>();

  /**
   * @return The BERITA
   */
  public List<BERITA> getBERITA() {
    return cONTENT_DETAIL;
  }

  /**
   * @param bERITA The BERITA
   */
  public void setBERITA(List<BERITA> bERITA) {
    this.cONTENT_DETAIL = bERITA;
  }

}
