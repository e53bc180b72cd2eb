/*
 * Request body for creating an order, carrying the cart id, delivery address id and a free-text
 * note; APIService.createOrder sends it, and every field is marked @Expose for Gson.
 */
package com.selvoto.gecart.models.request;

import com.google.gson.annotations.Expose;

public class CreateOrderRequestModel extends APIBaseRequestModel {

    @Expose
    private int cart;
    @Expose
    private int delivery_address;
    @Expose
    private String note;

    public CreateOrderRequestModel(int cart, int delivery_address, String note) {
        this.cart = cart;
        this.delivery_address = delivery_address;
        this.note = note;
    }
}
