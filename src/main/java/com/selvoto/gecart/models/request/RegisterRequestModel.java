/*
 * Registration request body: the constructor's phone, name and location are sent under the JSON
 * keys phone, name and location. Only these @Expose fields are written.
 */
package com.selvoto.gecart.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRequestModel extends APIBaseRequestModel {

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("location")
    @Expose
    private String location;

    public RegisterRequestModel(String phone, String name, String location) {
        this.phone = phone;
        this.name = name;
        this.location = location;
    }
}
