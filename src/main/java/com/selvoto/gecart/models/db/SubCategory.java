/*
 * Stores a subcategory in Realm with a link to its parent Category that is set locally, not from
 * JSON. Its items are not stored on it; instead, getItems asks Realm for the items whose
 * subCategory link carries this modelId.
 */
package com.selvoto.gecart.models.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class SubCategory extends RealmObject {
    public static final String fieldModelId = "modelId",
                               fieldCategory = "category";

    @SerializedName("id")
    @PrimaryKey
    @Expose
    private int modelId;

    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String imageUrl;

    @Expose
    private String description;

    private Category category;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public int getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public List<Item> getItems(Realm realm) {
        // Builds the link path subCategory.modelId. For example, modelId 7 matches every Item
        // linked to subcategory 7, and the results come from the realm passed in.
        return realm.where(Item.class).equalTo(Item.fieldSubCategory + "." + fieldModelId, modelId).findAll();
    }
}
