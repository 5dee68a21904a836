/*
 * Pairs a param value with a display label; toString returns item, so anything that renders the
 * object as text shows the label, not param.
 */
package com.app.smssiap.data.model.sales_share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesShareItem {
    @SerializedName("param")
    @Expose
    public String param;
    @SerializedName("item")
    @Expose
    public String item;

    public SalesShareItem(String param, String item) {
        this.param = param;
        this.item = item;
    }

    @Override
    public String toString() {
        return item;
    }
}
