/*
 * Holds one item's prices, costs, quantity and its list of SerialNumber entries, all mapped from
 * JSON. Helpers turn this into display text: the quantity plus the serial numbers, the serial
 * numbers alone, and an alias cut to a fixed width.
 */
package com.app.smssiap.data.model.item;

import com.app.smssiap.data.model.sn.SerialNumber;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemSn implements Serializable {
    @SerializedName("item_id")
    @Expose
    public int itemId;
    @SerializedName("item_alias")
    @Expose
    public String itemAlias;
    @SerializedName("item_price")
    @Expose
    public int itemPrice;
    @SerializedName("item_cost")
    @Expose
    public int itemCost;
    @SerializedName("item_ppn_cost")
    @Expose
    public int itemPpnCost;
    @SerializedName("item_ppn_price")
    @Expose
    public int itemPpnPrice;
    @SerializedName("item_special")
    @Expose
    public int itemSpecial;
    @SerializedName("item_ppn_special")
    @Expose
    public int itemPpnSpecial;
    @SerializedName("item_qty")
    @Expose
    public int itemQty;
    /**
     * Stays null when the JSON has no "list" key. Both serial-string helpers call list.size() and
     * need it non-null.
     */
    @SerializedName("list")
    @Expose
    public List<SerialNumber> list = null;

    /**
     * Collects each entry's snNo in list order and formats them through List.toString. With
     * itemQty 2 and serials A1 and B2, the result is "2\n[A1, B2]".
     */
    public String getSnString() {
        List<String> snList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            SerialNumber sn = list.get(i);

            snList.add(sn.snNo);
        }

        return String.format("%d\n%s", itemQty, snList);
    }

    /**
     * Returns the same bracketed serial list as getSnString without the quantity line, for example
     * "[A1, B2]".
     */
    public String getSnStringPrint() {
        List<String> snList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SerialNumber sn = list.get(i);
            snList.add(sn.snNo);
        }
        return String.format("%s", snList);
    }

    /**
     * Keeps at most the first 27 characters. A 30-character alias loses its last 3, and shorter
     * strings are returned unchanged. str must be non-null.
     */
    private String limitString(String str) {
        return str.length() > 27 ? str.substring(0, 27) : str;
    }

    public String getItemAliasPrint() {
        String aliasItem = limitString(itemAlias);

        return aliasItem;
    }

    @Override
    public String toString() {
        return "ItemSn{" +
                "itemId=" + itemId +
                ", itemAlias='" + itemAlias + '\'' +
                ", itemPrice=" + itemPrice +
                ", itemCost=" + itemCost +
                ", itemPpnCost=" + itemPpnCost +
                ", itemPpnPrice=" + itemPpnPrice +
                ", itemSpecial=" + itemSpecial +
                ", itemPpnSpecial=" + itemPpnSpecial +
                ", itemQty=" + itemQty +
                ", list=" + list +
                '}';
    }
}
