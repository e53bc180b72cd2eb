/*
 * Declares accessors for a cart: a cartChanged flag, an int modelId, a RealmList of CartItem,
 * three Float money totals, and created and updated Dates.
 */
package io.realm;

import com.selvoto.gecart.models.db.CartItem;

import java.util.Date;

public interface CartRealmProxyInterface {
    public boolean realmGet$cartChanged();
    public void realmSet$cartChanged(boolean value);
    public int realmGet$modelId();
    public void realmSet$modelId(int value);
    /**
     * cartItems holds CartItem objects, and each CartItem links back through its own cart
     * accessor, so the two types reference each other.
     */
    public RealmList<CartItem> realmGet$cartItems();
    public void realmSet$cartItems(RealmList<CartItem> value);
    public Float realmGet$totalAmount();
    public void realmSet$totalAmount(Float value);
    public Float realmGet$totalDiscount();
    public void realmSet$totalDiscount(Float value);
    public Float realmGet$amountPayable();
    public void realmSet$amountPayable(Float value);
    public Date realmGet$created_at();
    public void realmSet$created_at(Date value);
    public Date realmGet$updated_at();
    public void realmSet$updated_at(Date value);
}
