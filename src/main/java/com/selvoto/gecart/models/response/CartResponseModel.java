/*
 * Answer holding one cart under the JSON key data; getData is null without it.
 */
package com.selvoto.gecart.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvoto.gecart.models.db.Cart;

public class CartResponseModel extends APIBaseResponseModel {
    @SerializedName("data")
    @Expose
    private Cart data;

    public Cart getData() {
        return data;
    }
}
