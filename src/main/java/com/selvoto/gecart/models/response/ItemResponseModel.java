/*
 * Answer holding a list of items under data, next to the base class's status and message.
 */
package com.selvoto.gecart.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvoto.gecart.models.db.Item;

import java.util.List;

public class ItemResponseModel extends APIBaseResponseModel {
    @SerializedName("data")
    @Expose
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }
}
