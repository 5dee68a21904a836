/*
 * Describes one line of a royalty record as Gson reads it from the items array: sale code, item
 * alias, quantity, unit price, unit point and total point, all taken as sent.
 */
package com.app.smssiap.data.model.royalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoyaltyItem implements Serializable {

    @SerializedName("so_code")
    @Expose
    public String soCode;
    @SerializedName("item_alias")
    @Expose
    public String itemAlias;
    @SerializedName("item_qty")
    @Expose
    public int itemQty;
    @SerializedName("item_price")
    @Expose
    public int itemPrice;
    @SerializedName("item_point")
    @Expose
    public int itemPoint;
    @SerializedName("item_total_point")
    @Expose
    public int itemTotalPoint;

}
