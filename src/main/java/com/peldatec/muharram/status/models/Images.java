/*
 * Gson model of an image's screenshot field; it is Serializable so it can travel in a Bundle or
 * intent extra.
 */
package com.peldatec.muharram.status.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Images implements Serializable {

    @SerializedName("screenshot")
    @Expose
    private String screenshot;

    public String getScreenshot() {
        return screenshot;
    }
}
