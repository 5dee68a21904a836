package com.app.smssiap.data.model.item;

import com.google.gson.annotations.SerializedName;

/**
 * A package with the quantity asked for; sent back as an entry of a stock request's items.
 */
public class ItemPaket {

    private int id;

    @SerializedName("paket_name")
    private String paketName;

    private int qty;

    public int getId() {
        return id;
    }

    public String getPaketName() {
        return paketName;
    }

    public int getQty() {
        return qty;
    }

    /**
     * This is the only setter: the asked quantity is written here before the item is sent back.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    /**
     * Lists of packages show this name.
     */
    @Override
    public String toString() {
        return paketName;
    }
}
