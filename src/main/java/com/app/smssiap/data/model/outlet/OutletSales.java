/*
 * Holds one sales row keyed by paket_name as Gson reads it from JSON. Last-month and current-month
 * quantity and price figures are kept as raw strings, so any arithmetic or number formatting has
 * to parse them elsewhere.
 */
package com.app.smssiap.data.model.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutletSales implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("paket_name")
    @Expose
    private String paketName;
    /**
     * Quantities and prices stay strings, so a value such as "12" is returned exactly as sent, and
     * null comes back when the key is absent.
     */
    @SerializedName("last_month_qty")
    @Expose
    private String lastMonthQty;
    @SerializedName("curr_month_qty")
    @Expose
    private String currMonthQty;
    @SerializedName("last_month_price")
    @Expose
    private String lastMonthPrice;
    @SerializedName("curr_month_price")
    @Expose
    private String currMonthPrice;
    @SerializedName("update_date")
    @Expose
    private String updateDate;
    @SerializedName("type_name")
    @Expose
    private String typeName;

    public String getPaketName() {
        return paketName;
    }

    public void setPaketName(String paketName) {
        this.paketName = paketName;
    }

    public String getLastMonthQty() {
        return lastMonthQty;
    }

    public void setLastMonthQty(String lastMonthQty) {
        this.lastMonthQty = lastMonthQty;
    }

    public String getCurrMonthQty() {
        return currMonthQty;
    }

    public void setCurrMonthQty(String currMonthQty) {
        this.currMonthQty = currMonthQty;
    }

    public String getLastMonthPrice() {
        return lastMonthPrice;
    }

    public void setLastMonthPrice(String lastMonthPrice) {
        this.lastMonthPrice = lastMonthPrice;
    }

    public String getCurrMonthPrice() {
        return currMonthPrice;
    }

    public void setCurrMonthPrice(String currMonthPrice) {
        this.currMonthPrice = currMonthPrice;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * typeName and id have getters only, so within this class they are set solely by Gson's
     * reflective filling. They keep whatever the JSON supplied, or null and 0 when the keys are
     * missing.
     */
    public String getTypeName() {
        return typeName;
    }

    public int getId() {
        return id;
    }
}
