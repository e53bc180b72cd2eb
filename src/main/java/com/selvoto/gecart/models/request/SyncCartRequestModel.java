package com.selvoto.gecart.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvoto.gecart.models.db.Cart;

/**
 * The cart must be an unmanaged copy, as Gson reads its fields on the network thread.
 */
public class SyncCartRequestModel extends APIBaseRequestModel {

    @SerializedName("cart")
    @Expose
    private Cart cart;

    public SyncCartRequestModel(Cart cart) {
        this.cart = cart;
    }
}
