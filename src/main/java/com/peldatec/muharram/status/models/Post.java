package com.peldatec.muharram.status.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Post implements Serializable {
   @SerializedName("status_id")
    @Expose
    private int colorpos;


    @SerializedName("status")
    @Expose
    private String question;


    public int getColorpos() {
        return colorpos;
    }

    public void setColorpos(int colorpos) {
        this.colorpos = colorpos;
    }



    public String getQuestion() {
        return question;
    }

    public void setQuestion(String quote) {
        this.question = quote;
    }

    @Override
    public String toString() {
        return "Questions{" +
                "quote='" + question + '\'' +
                "position='" + colorpos + '\'' +
                '}';
    }
}
