/*
 * Holds one REPORTER_NAME for this package's CONTENT_DETAIL. It is a distinct type from the other
 * packages' REPORTER.
 */
package com.valdedex.metrotv.model.mostShare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class REPORTER {

    @SerializedName("REPORTER_NAME")
    @Expose
    private String rEPORTER_NAME;

    public String getREPORTER_NAME() {
        return rEPORTER_NAME;
    }

}
