/*
 * Answer holding the customer under the JSON key data; getData is null without it.
 */
package com.selvoto.gecart.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvoto.gecart.models.Customer;

public class UserInfoResponseModel extends APIBaseResponseModel {
    @SerializedName("data")
    @Expose
    private Customer data;

    public Customer getData() {
        return data;
    }
}
