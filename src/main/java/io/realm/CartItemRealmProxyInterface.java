/*
 * Declares accessors for a cart line: an int item, a Float quantity and a direct link to its Cart.
 */
package io.realm;

import com.selvoto.gecart.models.db.Cart;

public interface CartItemRealmProxyInterface {
    public int realmGet$modelId();
    public void realmSet$modelId(int value);
    public int realmGet$item();
    public void realmSet$item(int value);
    public Cart realmGet$cart();
    public void realmSet$cart(Cart value);
    public Float realmGet$quantity();
    public void realmSet$quantity(Float value);
}
