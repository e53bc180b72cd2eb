/*
 * Holds the shopping cart as a Realm object. The server totals and the CartItem list come from
 * JSON, while cartChanged is a local flag with no JSON key. getCartItemWithItemId finds an entry
 * by item id and addCartItem appends to the same RealmList, so both need cartItems to be set
 * first. The realmGet$/realmSet$ pairs read and write the very fields that the ordinary accessors
 * use.
 */
package com.selvoto.gecart.models.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CartRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.List;

public class Cart extends RealmObject implements CartRealmProxyInterface {
    /**
     * Realm query name for the primary key; it names the Java field, not the JSON key id.
     */
    public static final String fieldModelId = "modelId";

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int modelId;

    /**
     * Boxed Float totals stay null when the JSON omits them, so they must be checked before
     * unboxing.
     */
    @SerializedName("amount_payable")
    @Expose
    private Float amountPayable;

    @SerializedName("total_amount")
    @Expose
    private Float totalAmount;

    @SerializedName("total_discount")
    @Expose
    private Float totalDiscount;

    @SerializedName("cart_items")
    @Expose
    private RealmList<CartItem> cartItems;

    @SerializedName("created_at")
    @Expose
    private Date created_at;

    @SerializedName("updated_at")
    @Expose
    private Date updated_at;

    /**
     * Has no JSON mapping; in this class it is set only through setCartChanged or
     * realmSet$cartChanged.
     */
    private boolean cartChanged;

    public int getModelId() {
        return modelId;
    }

    public Float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Float getAmountPayable() {
        return amountPayable;
    }

    public void setAmountPayable(Float amountPayable) {
        this.amountPayable = amountPayable;
    }

    public Float getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Float totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<CartItem> cartItems) {
        // The cast requires callers to pass a RealmList; a plain ArrayList would throw
        // ClassCastException here.
        this.cartItems = (RealmList<CartItem>)cartItems;
    }

    public boolean isCartChanged() {
        return cartChanged;
    }

    public void setCartChanged(boolean cartChanged) {
        this.cartChanged = cartChanged;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(Date updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Scans the entries in order and returns the first one whose item equals itemId, or null if
     * none match. If two entries share an item id, only the first is found. With cartItems still
     * null, the loop throws NullPointerException.
     */
    public CartItem getCartItemWithItemId(int itemId) {
        for (CartItem cartItem : getCartItems()) {
            if (cartItem.getItem() == itemId) {
                return cartItem;
            }
        }
        return null;
    }

    public void addCartItem(CartItem cartItem) {
        // Appends without checking for an existing entry with the same item. To keep one entry per
        // item, check getCartItemWithItemId first.
        this.cartItems.add(cartItem);
    }

    // Accessors that Realm's build adds to the model (CartRealmProxy overrides them for stored carts).

    public boolean realmGet$cartChanged() {
        // Each realmGet$/realmSet$ here goes straight to the field that the public getters and
        // setters use. On an unmanaged cart, both paths therefore see the same values.
        return cartChanged;
    }

    public void realmSet$cartChanged(boolean value) {
        cartChanged = value;
    }

    public int realmGet$modelId() {
        return modelId;
    }

    public void realmSet$modelId(int value) {
        modelId = value;
    }

    public RealmList<CartItem> realmGet$cartItems() {
        return cartItems;
    }

    public void realmSet$cartItems(RealmList<CartItem> value) {
        cartItems = value;
    }

    public Float realmGet$totalAmount() {
        return totalAmount;
    }

    public void realmSet$totalAmount(Float value) {
        totalAmount = value;
    }

    public Float realmGet$totalDiscount() {
        return totalDiscount;
    }

    public void realmSet$totalDiscount(Float value) {
        totalDiscount = value;
    }

    public Float realmGet$amountPayable() {
        return amountPayable;
    }

    public void realmSet$amountPayable(Float value) {
        amountPayable = value;
    }

    /**
     * created_at and updated_at have setters but no public getters; these realmGet$ methods are
     * their only readers in this class.
     */
    public Date realmGet$created_at() {
        return created_at;
    }

    public void realmSet$created_at(Date value) {
        created_at = value;
    }

    public Date realmGet$updated_at() {
        return updated_at;
    }

    public void realmSet$updated_at(Date value) {
        updated_at = value;
    }
}
