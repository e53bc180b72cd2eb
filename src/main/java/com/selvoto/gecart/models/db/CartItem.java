/*
 * Stores one line of a cart: an item id, a Float quantity and a back link to its Cart. The back
 * link has no JSON mapping and is set through the constructor or setCart. The one-step quantity
 * methods read and rewrite the quantity through the getter and setter.
 */
package com.selvoto.gecart.models.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class CartItem extends RealmObject {
    public static final String fieldItem = "item",
                               fieldCart = "cart";

    @Expose
    @SerializedName("id")
    private int modelId;

    @Expose
    @SerializedName("item")
    private int item;

    @Expose
    @SerializedName("quantity")
    private Float quantity;

    private Cart cart;

    public CartItem(int item, Float quantity, Cart cart) {
        this.item = item;
        this.quantity = quantity;
        this.cart = cart;
    }

    /**
     * Realm needs a public no-argument constructor to create instances itself.
     */
    public CartItem() {

    }

    /**
     * Unboxes quantity, so it must be non-null; for example, 2.0 becomes 3.0.
     */
    public void increaseQuantityByOne() {
        setQuantity(getQuantity() + 1);
    }

    /**
     * Has no lower bound: 1 drops to 0 and then to -1, so removing a spent entry is left to the
     * caller.
     */
    public void reduceQuantityByOne() {
        setQuantity(getQuantity() - 1);
    }

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }
}
