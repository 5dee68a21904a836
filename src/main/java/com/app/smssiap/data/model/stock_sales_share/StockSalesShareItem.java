/*
 * A param and item string pair, set once by the constructor.
 */
package com.app.smssiap.data.model.stock_sales_share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockSalesShareItem implements Serializable {
    @SerializedName("param")
    @Expose
    public String param;

    @SerializedName("item")
    @Expose
    public String item;

    public StockSalesShareItem(String param, String item) {
        this.param = param;
        this.item = item;
    }

    /**
     * Returns item, not param, so anything that renders the object through toString shows the item
     * text while param stays on the object. A null item gives a null result.
     */
    @Override
    public String toString() {
        return this.item;
    }
}
