/*
 * Quantity and cost totals for one package, parsed from JSON with the same keys and shape as
 * GroupBy.
 */
package com.app.smssiap.data.model.stock_tdc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Details implements Serializable {
    /**
     * paketId and paketName name the package that totalQty and totalCost belong to.
     */
    @SerializedName("paket_id")
    @Expose
    private int paketId;
    @SerializedName("paket_name")
    @Expose
    private String paketName;
    @SerializedName("total_qty")
    @Expose
    private int totalQty;
    /**
     * totalCost is a long, so a parsed cost above 2147483647 still fits, while totalQty is an int.
     */
    @SerializedName("total_cost")
    @Expose
    private long totalCost;

    public int getPaketId() {
        return paketId;
    }

    public void setPaketId(int paketId) {
        this.paketId = paketId;
    }

    public String getPaketName() {
        return paketName;
    }

    public void setPaketName(String paketName) {
        this.paketName = paketName;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public long getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(int totalCost) {
        this.totalCost = totalCost;
    }
}
