/*
 * Holds a type_name with its recommendation count, read by Gson from JSON and exposed through two
 * getters.
 */
package com.app.smssiap.data.model.selling_recommendation;

import com.google.gson.annotations.SerializedName;

public class SellingRecommendation {

    @SerializedName("type_name")
    private String typeName;

    private int recommendation;

    public String getTypeName() {
        return typeName;
    }

    public int getRecommendation() {
        return recommendation;
    }
}
