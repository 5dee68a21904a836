/*
 * Holds four lists of StockSales that Gson parses from the keys realtime, yesterday, added and
 * sold. Each list is read and replaced through its own getter and setter, and nothing here ties
 * the four lists together.
 */
package com.app.smssiap.data.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaseStockSales implements Serializable {
    /**
     * A key missing from the JSON leaves its list null rather than empty, so callers of these
     * getters must check for null before iterating.
     */
    @SerializedName("realtime")
    @Expose
    private List<StockSales> realtime;
    @SerializedName("yesterday")
    @Expose
    private List<StockSales> yesterday;

    @SerializedName("added")
    @Expose
    private List<StockSales> added;

    @SerializedName("sold")
    @Expose
    private List<StockSales> sold;

    public List<StockSales> getRealtime() {
        return realtime;
    }

    public void setRealtime(List<StockSales> realtime) {
        this.realtime = realtime;
    }

    public List<StockSales> getYesterday() {
        return yesterday;
    }

    public void setYesterday(List<StockSales> yesterday) {
        this.yesterday = yesterday;
    }

    public List<StockSales> getAdded() {
        return added;
    }

    public void setAdded(List<StockSales> added) {
        this.added = added;
    }

    public List<StockSales> getSold() {
        return sold;
    }

    public void setSold(List<StockSales> sold) {
        this.sold = sold;
    }
}
