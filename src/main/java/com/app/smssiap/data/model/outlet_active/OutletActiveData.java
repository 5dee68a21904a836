/*
 * Holds one record that Gson reads from JSON: an int id, two int counts stored from the
 * outlet_order and outlet_not_order keys, and a product string.
 */
package com.app.smssiap.data.model.outlet_active;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutletActiveData implements Serializable {
    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("outlet_order")
    @Expose
    public int outletOrder;

    @SerializedName("outlet_not_order")
    @Expose
    public int outletNotOrder;

    @SerializedName("product")
    @Expose
    public String product;
}
