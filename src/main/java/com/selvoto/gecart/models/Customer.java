package com.selvoto.gecart.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in customer, read from JSON through Gson and kept in shared preferences.
 */
public class Customer {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("points")
    @Expose
    private int points;

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }
}
