/*
 * Gson model that holds two lists, read from the JSON keys "English" and "Hindi". Both lists use
 * English as their element type. Each list stays null when its key is missing.
 */
package com.peldatec.muharram.status.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("English")
    @Expose
    private List<English> english = null;
    @SerializedName("Hindi")
    @Expose
    private List<English> hindi = null;

    public List<English> getEnglish() {
        return english;
    }

    public void setEnglish(List<English> english) {
        this.english = english;
    }

    public List<English> getHindi() {
        return hindi;
    }

    public void setHindi(List<English> hindi) {
        this.hindi = hindi;
    }

}
