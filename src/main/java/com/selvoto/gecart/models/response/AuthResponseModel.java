/*
 * Answer to a login. Its data object holds the session token, the customer, the shop and the cart,
 * which Gson reads into the nested AuthResponse. Any of these stays null when the server leaves
 * its key out.
 */
package com.selvoto.gecart.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvoto.gecart.models.Customer;
import com.selvoto.gecart.models.Shop;
import com.selvoto.gecart.models.db.Cart;

public class AuthResponseModel extends APIBaseResponseModel {
    @SerializedName("data")
    @Expose
    private AuthResponse data;

    public AuthResponse getData() {
        return data;
    }

    /**
     * Holder for the data object. It is static so it needs no outer AuthResponseModel instance.
     */
    public static class AuthResponse {
        @SerializedName("token")
        @Expose
        private String token;

        @SerializedName("customer")
        @Expose
        private Customer customer;

        @SerializedName("shop")
        @Expose
        private Shop shop;

        @SerializedName("cart")
        @Expose
        private Cart cart;

        public String getToken() {
            return token;
        }

        public Customer getCustomer() {
            return customer;
        }

        public Shop getShop() {
            return shop;
        }

        public Cart getCart() {
            return cart;
        }
    }
}
