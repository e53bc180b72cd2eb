/*
 * Answer holding one address under data; getData returns null when the JSON lacks that key.
 */
package com.selvoto.gecart.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvoto.gecart.models.db.Address;

public class AddressResponseModel extends APIBaseResponseModel {
    @SerializedName("data")
    @Expose
    private Address data;

    public Address getData() {
        return data;
    }
}
