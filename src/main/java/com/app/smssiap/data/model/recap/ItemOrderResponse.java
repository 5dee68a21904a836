/*
 * Holds one ordered item from JSON: id, alias, type, quantity, unit price and line total, with
 * everything but the id stored as strings. Display getters shorten the alias and pass the two
 * prices through Utils.getRupiahStr. The plain getters return the stored text unchanged.
 */
package com.app.smssiap.data.model.recap;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemOrderResponse {
    @SerializedName("item_id")
    @Expose
    private int itemId;
    @SerializedName("item_alias")
    @Expose
    private String itemAlias;
    @SerializedName("so_item_type")
    @Expose
    private String soItemType;
    @SerializedName("so_item_qty")
    @Expose
    private String soItemQty;
    @SerializedName("so_item_price")
    @Expose
    private String soItemPrice;
    @SerializedName("so_total_price")
    @Expose
    private String soTotalPrice;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * limitString keeps at most the first 25 characters, and "..." is then added in every case. A
     * 30-character alias gives 28 characters and a 10-character one gives 13. A null alias throws
     * NullPointerException inside limitString.
     */
    public String getItemAlias() {
        return limitString(itemAlias) + "...";
    }

    public String getItemAliasNoLimit() {
        return itemAlias;
    }

    public void setItemAlias(String itemAlias) {
        this.itemAlias = itemAlias;
    }

    public String getSoItemType() {
        return soItemType;
    }

    public void setSoItemType(String soItemType) {
        this.soItemType = soItemType;
    }

    public String getSoItemQty() {
        return soItemQty;
    }

    public void setSoItemQty(String soItemQty) {
        this.soItemQty = soItemQty;
    }

    public String getSoItemPrice() {
        return soItemPrice;
    }

    public void setSoItemPrice(String soItemPrice) {
        this.soItemPrice = soItemPrice;
    }

    public String getSoTotalPrice() {
        return soTotalPrice;
    }

    public void setSoTotalPrice(String soTotalPrice) {
        this.soTotalPrice = soTotalPrice;
    }

    /**
     * Reads through getSoItemPrice rather than the field, so the raw stored price is what
     * Utils.getRupiahStr receives.
     */
    public String getPriceRupiah(){
        return Utils.getRupiahStr(getSoItemPrice());
    }

    public String getTotalPriceRupiah(){
        return Utils.getRupiahStr(getSoTotalPrice());
    }

    private String limitString(String string){
        if(string.length() > 25){
            return string.substring(0, 25);
        }else{
            return string;
        }
    }
}
