/*
 * Holds one line item of a sales order: alias, quantity and unit price read from JSON. Display
 * getters give a clipped alias, the line total (price × quantity) and rupiah-formatted strings
 * through Utils. getItemName returns the full alias, while getItemAlias returns at most 27
 * characters.
 */
package com.app.smssiap.data.model.nota_outlet;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotaSODetail {
    @SerializedName("item_alias")
    @Expose
    private String itemAlias;

    @SerializedName("so_item_qty")
    @Expose
    private int soItemQty;

    @SerializedName("so_item_price")
    @Expose
    private int soItemPrice;

    public NotaSODetail() {
    }

    public String getItemAlias() {
        return limitString(itemAlias);
    }

    public String getItemName() {
        return itemAlias;
    }

    public void setItemAlias(String itemAlias) {
        this.itemAlias = itemAlias;
    }

    public int getSoItemQty() {
        return soItemQty;
    }

    public void setSoItemQty(int soItemQty) {
        this.soItemQty = soItemQty;
    }

    /**
     * Boxes the int price into an Integer, so the result is never null.
     */
    public Integer getSoItemPrice() {
        return soItemPrice;
    }

    public void setSoItemPrice(int soItemPrice) {
        this.soItemPrice = soItemPrice;
    }

    /**
     * Price 2000 with quantity 4 gives 8000, computed in int arithmetic.
     */
    public int getTotalItem(){
        return soItemPrice * soItemQty;
    }

    public String getSoItemQtyStr(){
        return String.valueOf(soItemQty);
    }

    /**
     * The unit price goes to Utils.getRupiahStr as a string, while the total goes to
     * Utils.getRupiah as an int.
     */
    public String getSoItemPriceStr(){
        return Utils.getRupiahStr(String.valueOf(soItemPrice));
    }

    public String getTotalItemStr(){
        return Utils.getRupiah(getTotalItem());
    }

    /**
     * Keeps the first 27 characters of longer strings and returns shorter ones unchanged. The
     * input must be non-null because length() is called on it.
     */
    private String limitString(String str) {
        if (str.length() > 27) {
            str = str.substring(0, 27);
        }
        return str;

    }
}
