/*
 * Holds shop settings that Gson fills from JSON, with each field read from the key in its
 * @SerializedName. Only the id has a setter, so every other value stays as parsed.
 */
package com.selvoto.gecart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Shop {
    @SerializedName("id")
    @Expose
    private int modelId;

    @SerializedName("shop_name")
    @Expose
    private String shopName;

    /**
     * Taken straight from the JSON array; if the key is absent, Gson leaves it null, so
     * getShopBanners can return null.
     */
    @SerializedName("shop_banners")
    @Expose
    private List<String> shopBanners;

    @SerializedName("customer_care")
    @Expose
    private String customerCare;

    /**
     * Primitive floats fall back to 0 when the JSON omits the key, unlike the boxed Float fields
     * in the db models.
     */
    @SerializedName("delivery_charge")
    @Expose
    private float deliveryCharge;

    @SerializedName("delivery_threshold")
    @Expose
    private float deliveryThreshold;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getShopName() {
        return shopName;
    }

    public List<String> getShopBanners() {
        return shopBanners;
    }

    public String getCustomerCare() {
        return customerCare;
    }

    public float getDeliveryCharge() {
        return deliveryCharge;
    }

    public float getDeliveryThreshold() {
        return deliveryThreshold;
    }
}
