/*
 * Holds one ItemNonIccid entry with an id, a unit price, a quantity and an item_alias name, mapped
 * by Gson. It implements Serializable, so it can go through Java serialization. String getters
 * supply display text, and toString returns only the name so anything that prints the object shows
 * the alias.
 */
package com.app.smssiap.data.model.noniccid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemNonIccid implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("price")
    @Expose
    private int itemPrice;
    @SerializedName("qty")
    @Expose
    private int qty;
    /**
     * The JSON key item_alias lands in itemName, so renaming either side breaks the mapping.
     */
    @SerializedName("item_alias")
    @Expose
    private String itemName;

    public ItemNonIccid(int id, int itemPrice, int qty, String itemName) {
        this.id = id;
        this.itemPrice = itemPrice;
        this.qty = qty;
        this.itemName = itemName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemPrice() {
        return itemPrice;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty= qty;
    }

    public String getQtyStr() {
        return String.valueOf(qty);
    }

    public String getItemPriceStr() {
        return String.valueOf(itemPrice);
    }

    public void setItemPrice(int itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * The total is itemPrice times qty in int arithmetic, so 1500 × 3 gives "4500", and a product
     * beyond int range wraps around.
     */
    public String getTotalPriceStr() {
        return String.valueOf(itemPrice*qty);
    }

    @Override
    public String toString() {
        return itemName;
    }
}
