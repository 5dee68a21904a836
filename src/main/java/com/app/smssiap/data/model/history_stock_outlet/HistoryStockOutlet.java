/*
 * Pairs a type_name with its qty from JSON; qty stays the String that was received, not a number.
 */
package com.app.smssiap.data.model.history_stock_outlet;

import com.google.gson.annotations.SerializedName;

public class HistoryStockOutlet {

    @SerializedName("type_name")
    private String typeName;

    private String qty;

    public String getTypeName() {
        return typeName;
    }

    public String getQty() {
        return qty;
    }
}
