/*
 * Describes one serial-numbered stock unit as Gson reads it: identifiers, item type and alias,
 * warehouse, an sn_msisdn string, and paired cost, price and special amounts, each with a ppn
 * variant.
 */
package com.app.smssiap.data.model.sn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SerialNumber implements Serializable {
    @SerializedName("sn_id")
    @Expose
    public int snId;
    @SerializedName("item_id")
    @Expose
    public int itemId;
    @SerializedName("sn_no")
    @Expose
    public String snNo;
    @SerializedName("item_type")
    @Expose
    public String itemType;
    @SerializedName("item_alias")
    @Expose
    public String itemAlias;
    @SerializedName("warehouse_id")
    @Expose
    public int warehouseId;
    @SerializedName("item_cost")
    @Expose
    public int itemCost;
    @SerializedName("item_ppn_cost")
    @Expose
    public int itemPpnCost;
    @SerializedName("item_price")
    @Expose
    public int itemPrice;
    @SerializedName("item_ppn_price")
    @Expose
    public int itemPpnPrice;
    @SerializedName("item_special")
    @Expose
    public int itemSpecial;
    @SerializedName("item_ppn_special")
    @Expose
    public int itemPpnSpecial;
    @SerializedName("sn_msisdn")
    @Expose
    public String snMsisdn;

    public int originalItemPrice;
}
