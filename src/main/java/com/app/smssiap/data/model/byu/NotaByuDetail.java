/*
 * Gson fills this read-only record from JSON. item_price and qty are kept apart, so the caller
 * must work out any line total as price times qty.
 */
package com.app.smssiap.data.model.byu;

import com.google.gson.annotations.SerializedName;

/**
 * One item line of a by.U receipt.
 */
public class NotaByuDetail {

    @SerializedName("item_alias")
    private String itemAlias;

    @SerializedName("item_price")
    private int itemPrice;

    private int qty;

    public String getItemAlias() {
        return itemAlias;
    }

    public int getItemPrice() {
        return itemPrice;
    }

    public int getQty() {
        return qty;
    }
}
