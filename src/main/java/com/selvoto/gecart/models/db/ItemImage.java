/*
 * Stores one image URL for a product, keyed in Realm by the JSON id. The item back link has no
 * JSON mapping and is set through setItem, and fieldItem names that link for Realm queries.
 */
package com.selvoto.gecart.models.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ItemImage extends RealmObject {
    public static final String fieldItem = "item";

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int modelId;

    @SerializedName("image")
    @Expose
    private String imageUrl;

    private Item item;

    public void setItem(Item item) {
        this.item = item;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
