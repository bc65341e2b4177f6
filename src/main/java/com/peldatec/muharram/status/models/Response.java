/*
 * Gson model for a page of images: the "final" list, "total" and "success". The class is also
 * Parcelable so it can cross Android components. writeToParcel and CREATOR must keep one order:
 * the list, then total, then success. If either side changes that order, the fields are read back
 * as the wrong values.
 */
package com.peldatec.muharram.status.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Response implements Parcelable {

    @SerializedName("final")
    @Expose
    private List<Images> _final = null;
    @SerializedName("total")
    @Expose
    private int total;
    @SerializedName("success")
    @Expose
    private int success;

    public List<Images> getFinal() {
        return _final;
    }

    public void setFinal(List<Images> _final) {
        this._final = _final;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(_final);
        // writeValue boxes each int into a type-tagged Integer, and readValue in createFromParcel
        // reads that same form back.
        dest.writeValue(total);
        dest.writeValue(success);
    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @SuppressWarnings({"unchecked"})
        public Response createFromParcel(Parcel in) {
            Response instance = new Response();
            // readList fills an existing list, so one must be there first
            instance._final = new ArrayList<Images>();
            in.readList(instance._final, (com.peldatec.muharram.status.models.Images.class.getClassLoader()));
            // int.class has no class loader, so null is passed here, which is enough for the
            // built-in Integer type. The cast then unboxes the value.
            instance.total = ((int) in.readValue((int.class.getClassLoader())));
            instance.success = ((int) in.readValue((int.class.getClassLoader())));
            return instance;
        }

        public Response[] newArray(int size) {
            return (new Response[size]);
        }
    };
}
