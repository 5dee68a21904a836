/*
 * One stock row holding a package name and its stock, both kept as the JSON strings Gson reads.
 */
package com.app.smssiap.data.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockSales implements Serializable {
    @SerializedName("paket_name")
    @Expose
    private String paketName;
    /**
     * Stock is a String, so any arithmetic needs parsing first, and parsing a non-numeric value
     * would throw there.
     */
    @SerializedName("stock")
    @Expose
    private String stock;

    public String getPaketName() {
        return paketName;
    }

    public void setPaketName(String paketName) {
        this.paketName = paketName;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
