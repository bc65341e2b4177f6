/*
 * Gson model that maps the JSON "data" array to a LinkedList of Post. The list stays null when
 * that key is absent. The class is Serializable, so it can travel in a Bundle or an Intent.
 */
package com.peldatec.muharram.status.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;

public class Data implements Serializable {

    @SerializedName("data")
    @Expose
    private LinkedList<Post> data = null;

    public LinkedList<Post> getData() {
        return data;
    }

    public void setData(LinkedList<Post> data) {
        this.data = data;
    }

}
