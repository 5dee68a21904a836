/*
 * Builds the JSON body of a selling recommendation request: one customer id and a list of item
 * type ids, set through setters before Gson serializes it.
 */
package com.app.smssiap.data.model.selling_recommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SellingRecommendationRequest implements Serializable {
    @Expose
    @SerializedName("customer_id")
    private int customerId;
    @Expose
    @SerializedName("item_type_id")
    private List<Integer> itemTypeId;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public List<Integer> getItemTypeId() {
        return itemTypeId;
    }

    /**
     * The list is stored by reference, not copied, so later changes made by the caller show up in
     * the request.
     */
    public void setItemTypeId(List<Integer> itemTypeId) {
        this.itemTypeId = itemTypeId;
    }
}
