/*
 * Stores a product category in Realm together with its subcategories read from JSON. The dirty
 * flag starts as false and has no JSON mapping, so only setDirty changes it after creation.
 * updatedAt comes from the JSON key updated_at.
 */
package com.selvoto.gecart.models.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.List;

public class Category extends RealmObject {
    public static final String fieldModelId = "modelId";

    @SerializedName("id")
    @PrimaryKey
    @Expose
    private int modelId;

    /**
     * A boxed Boolean with a false initializer, so getDirty returns null on a new Category only
     * after setDirty(null).
     */
    private Boolean dirty = false;

    @Expose
    private String name;

    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String imageUrl;

    @SerializedName("updated_at")
    @Expose
    private Date updatedAt;

    @Expose
    private RealmList<SubCategory> subcategories;

    public int getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Boolean getDirty() {
        return dirty;
    }

    public void setDirty(Boolean dirty) {
        this.dirty = dirty;
    }

    public List<SubCategory> getSubCategories() {
        return subcategories;
    }
}
