/*
 * Stores a product in Realm, filled from JSON, with its images held as a RealmList and a
 * SubCategory link that is set locally. Pricing splits the stored price into two figures: getMrp
 * returns price as stored, while getPrice subtracts the discount. getMrpString formats the listed
 * price only when a discount exists.
 */
package com.selvoto.gecart.models.db;

import com.selvoto.gecart.utilities.Utilities;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.List;

public class Item extends RealmObject {
    /**
     * fieldSubCategory names the link that SubCategory.getItems follows when it queries
     * subCategory.modelId.
     */
    public static final String fieldModelId = "modelId",
                               fieldName = "name",
                               fieldDescription = "description",
                               fieldSubCategory = "subCategory";

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int modelId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("price")
    @Expose
    private Float price;

    @SerializedName("discount")
    @Expose
    private Float discount;

    @SerializedName("tax")
    @Expose
    private Float tax;

    @SerializedName("category")
    @Expose
    private int category;

    @SerializedName("stock")
    @Expose
    private Float stock;

    @SerializedName("is_available")
    @Expose
    private Boolean isAvailable;

    @SerializedName("created_at")
    @Expose
    private Date createdAt;

    @SerializedName("updated_at")
    @Expose
    private Date updatedAt;

    @SerializedName("images")
    @Expose
    private RealmList<ItemImage> images;

    /**
     * Has no JSON mapping; it is set through setSubCategory, and SubCategory.getItems finds items
     * through it.
     */
    private SubCategory subCategory;

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public int getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    public Float getPrice() {
        // Selling price is price minus discount, so 120.0 with a discount of 20.0 gives 100.0.
        // Both values are unboxed, so neither may be null.
        return price - discount;
    }

    public Float getMrp() {
        return price;
    }

    public String getMrpString() {
        // Returns an empty string when discount is 0. Otherwise it formats the undiscounted price,
        // so price 120 with discount 20 passes 120 to getRupeeString.
        if(discount == 0)
            return "";
        return new Utilities().getRupeeString(getMrp());
    }

    public Float getDiscount() {
        return discount;
    }

    public Float getTax() {
        return tax;
    }

    public Float getStock() {
        return stock;
    }

    public Boolean getAvailable() {
        return isAvailable;
    }

    public int getCategory() {
        return category;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public List<ItemImage> getImages() {
        return images;
    }
}
