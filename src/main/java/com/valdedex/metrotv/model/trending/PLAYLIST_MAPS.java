/*
 * Holds one entry of a topic list: its TOPIC_ID, TOPIC_SORT, title, CHANNEL_ID, DATE_CREATED,
 * SUMMARY and THUMBNAIL, all as Strings. Its getters keep each field's lower-case first letter, as
 * in gettOPIC_ID, unlike the getTOPIC_ID style of the other model classes.
 */
package com.valdedex.metrotv.model.trending;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PLAYLIST_MAPS {

    @SerializedName("TOPIC_ID")
    @Expose
    private String tOPIC_ID;
    /**
     * A String, so ordering with compareTo puts "10" before "9". Parse it to an int to sort
     * numerically.
     */
    @SerializedName("TOPIC_SORT")
    @Expose
    private String tOPIC_SORT;
    @SerializedName("TOPIC_TITLE")
    @Expose
    private String tOPIC_TITLE;
    @SerializedName("CHANNEL_ID")
    @Expose
    private String cHANNEL_ID;
    @SerializedName("DATE_CREATED")
    @Expose
    private String dATE_CREATED;
    @SerializedName("SUMMARY")
    @Expose
    private String sUMMARY;
    @SerializedName("THUMBNAIL")
    @Expose
    private String tHUMBNAIL;

    /**
     * The name is gettOPIC_ID with a lower-case t, so a call to getTOPIC_ID would not compile.
     */
    public String gettOPIC_ID() {
        return tOPIC_ID;
    }

    public String gettOPIC_SORT() {
        return tOPIC_SORT;
    }

    public String gettOPIC_TITLE() {
        return tOPIC_TITLE;
    }

    public String getcHANNEL_ID() {
        return cHANNEL_ID;
    }

    public String getdATE_CREATED() {
        return dATE_CREATED;
    }

    public String getsUMMARY() {
        return sUMMARY;
    }

    public String gettHUMBNAIL() {
        return tHUMBNAIL;
    }

}
