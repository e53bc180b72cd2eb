/*
 * Request body asking the server to send an access key again: the phone and an int type, written
 * by Gson under phone and type.
 */
package com.selvoto.gecart.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendAccessKeyRequestModel extends APIBaseRequestModel {

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("type")
    @Expose
    private int type;

    public ResendAccessKeyRequestModel(String phone, int type) {
        this.phone = phone;
        this.type = type;
    }
}
