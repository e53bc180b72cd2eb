package com.selvoto.gecart.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvoto.gecart.models.db.Address;
import com.selvoto.gecart.models.db.Cart;

import java.util.List;

/**
 * The customer's orders, newest first.
 */
public class OrderListResponseModel extends APIBaseResponseModel {
    @SerializedName("data")
    @Expose
    private List<OrderResponse> data;

    public List<OrderResponse> getData() {
        return data;
    }

    /**
     * One order with the cart and the delivery address as they were when it was placed.
     */
    public static class OrderResponse {
        @SerializedName("id")
        @Expose
        public Integer modelId;

        @SerializedName("delivery_address")
        @Expose
        public Address deliverAddress;

        @SerializedName("cart")
        @Expose
        public Cart cart;

        @SerializedName("status")
        @Expose
        public String status;
    }
}
