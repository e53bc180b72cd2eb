/*
 * Answer holding a list of addresses under the JSON key data, next to the status and message kept
 * by the base class.
 */
package com.selvoto.gecart.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvoto.gecart.models.db.Address;

import java.util.List;

public class AddressListResponseModel extends APIBaseResponseModel {
    @SerializedName("data")
    @Expose
    private List<Address> data;

    public List<Address> getData() {
        return data;
    }
}
