/*
 * Login request body: Gson writes phone and access code under the keys phone and access_code, and
 * writes only @Expose fields.
 */
package com.selvoto.gecart.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthRequestModel extends APIBaseRequestModel {

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("access_code")
    @Expose
    private String accessCode;

    public AuthRequestModel(String phone, String accessCode) {
        this.phone = phone;
        this.accessCode = accessCode;
    }
}
