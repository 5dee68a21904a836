/*
 * A read-only record filled from JSON, with every field except qty mapped through @SerializedName.
 */
package com.app.smssiap.data.model.transfer_stock;

import com.google.gson.annotations.SerializedName;

/**
 * A scanned serial number checked for transfer, or a line (item and quantity) of a transfer.
 */
public class TransferStockItem {

    /**
     * Fields that a given reply does not send stay at their defaults, 0 for ints and null for
     * Strings, so a caller reads only the fields of the kind it asked for.
     */
    @SerializedName("sn_id")
    private int snId;

    @SerializedName("sn_no")
    private String snNo;

    @SerializedName("item_type")
    private String itemType;

    @SerializedName("type_name")
    private String typeName;

    @SerializedName("item_alias")
    private String itemAlias;

    private int qty;

    public int getSnId() {
        return snId;
    }

    public String getSnNo() {
        return snNo;
    }

    public String getItemType() {
        return itemType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getItemAlias() {
        return itemAlias;
    }

    public int getQty() {
        return qty;
    }
}
