/*
 * Gson model for one status entry, mapping "status_id" to an int and "status" to the text.
 */
package com.peldatec.muharram.status.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Post implements Serializable {
   @SerializedName("status_id")
    @Expose
    private int statusId;


    @SerializedName("status")
    @Expose
    private String status;


    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Labels the text as "quote" and the id as "position", with no separator between them; id 5
     * and text "Hi" give Questions{quote='Hi'position='5'}.
     */
    @Override
    public String toString() {
        return "Questions{" +
                "quote='" + status + '\'' +
                "position='" + statusId + '\'' +
                '}';
    }
}
