package com.peldatec.muharram.status.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One status of the backend's answer, Hindi or English alike.
 */
public class English {

    @SerializedName("status_id")
    @Expose
    private String statusId;

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatusId() {
        return statusId;
    }

    public String getStatus() {
        return status;
    }
}
