package com.selvoto.gecart.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvoto.gecart.models.db.Category;

import java.util.Date;
import java.util.List;

/**
 * The category list comes with the server's current time, which TimeManager follows.
 */
public class CategoryResponseModel extends APIBaseResponseModel {
    @SerializedName("data")
    @Expose
    private List<Category> data;

    @SerializedName("time")
    @Expose
    private Date time;

    public List<Category> getData() {
        return data;
    }

    public Date getTime() {
        return time;
    }
}
