/*
 * Stores a delivery address as a Realm object that Gson can also fill from JSON, with the server
 * id as the Realm primary key. Every field has a getter and a setter. isDefault is the only field
 * with no JSON key mapping, so it holds a value set inside the app. toString joins most of the
 * fields into one comma-separated line.
 */
package com.selvoto.gecart.models.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Address extends RealmObject {
    /**
     * Primary key, so Realm keeps at most one stored Address for each id.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int modelId;

    /**
     * Name used in Realm queries such as equalTo. It must match the Java field modelId, not the
     * JSON key id, because Realm queries go by field name.
     */
    public static final String fieldModelId = "modelId";

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("phone")
    @Expose
    private String mobile;

    @SerializedName("pin")
    @Expose
    private String pincode;

    @SerializedName("address_1")
    @Expose
    private String addressLine1;

    @SerializedName("address_2")
    @Expose
    private String addressLine2;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("district")
    @Expose
    private String district;

    private boolean isDefault;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    @Override
    public String toString() {
        return name + ", " + mobile + ", " + pincode + ", " + addressLine1 + ", " + addressLine2 + ", " + city;
    }
}
