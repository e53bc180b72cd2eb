/*
 * Declares accessors for an item: name and description, Float pricing, stock and tax figures,
 * category links, an availability flag, two timestamps and a RealmList of ItemImage.
 */
package io.realm;

import com.selvoto.gecart.models.db.ItemImage;
import com.selvoto.gecart.models.db.SubCategory;

import java.util.Date;

public interface ItemRealmProxyInterface {
    public int realmGet$modelId();
    public void realmSet$modelId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * price, discount, stock and tax are boxed Float values, so callers must allow for null before
     * doing arithmetic.
     */
    public Float realmGet$price();
    public void realmSet$price(Float value);
    public Float realmGet$discount();
    public void realmSet$discount(Float value);
    /**
     * category is kept as a plain int, while subCategory links to a SubCategory object, so the two
     * are not held the same way.
     */
    public int realmGet$category();
    public void realmSet$category(int value);
    public SubCategory realmGet$subCategory();
    public void realmSet$subCategory(SubCategory value);
    public Float realmGet$stock();
    public void realmSet$stock(Float value);
    /**
     * isAvailable is a boxed Boolean and may be null, unlike the primitive boolean flags in the
     * address and cart accessors.
     */
    public Boolean realmGet$isAvailable();
    public void realmSet$isAvailable(Boolean value);
    public Float realmGet$tax();
    public void realmSet$tax(Float value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    public RealmList<ItemImage> realmGet$images();
    public void realmSet$images(RealmList<ItemImage> value);
}
