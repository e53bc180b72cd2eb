/*
 * Answer holding the shop under the JSON key data; getData is null without it.
 */
package com.selvoto.gecart.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvoto.gecart.models.Shop;

public class ShopInfoResponseModel extends APIBaseResponseModel {
    @SerializedName("data")
    @Expose
    private Shop data;

    public Shop getData() {
        return data;
    }
}
