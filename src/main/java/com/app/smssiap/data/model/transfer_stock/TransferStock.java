/*
 * Represents one stock movement with its code, description, date, in and out warehouses, status
 * and direction, filled by Gson from JSON. Besides plain getters and setters, two methods derive
 * values from the raw strings. getStatusDesc turns the status code into an Indonesian label, and
 * isIn reports whether stockType is IN. Both methods call equals on their field, so that field
 * must be non-null before they run.
 */
package com.app.smssiap.data.model.transfer_stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransferStock implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("sm_code")
    @Expose
    private String smCode;

    @SerializedName("sm_desc")
    @Expose
    private String smDesc;

    @SerializedName("sm_date")
    @Expose
    private String smDate;

    @SerializedName("warehouse_in")
    @Expose
    private String warehouseIn;

    @SerializedName("warehouse_out")
    @Expose
    private String warehouseOut;

    /**
     * Raw status code as sent; getStatusDesc maps it to display text.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("stock_type")
    @Expose
    private String stockType;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSmCode() {
        return smCode;
    }

    public void setSmCode(String smCode) {
        this.smCode = smCode;
    }

    public String getSmDesc() {
        return smDesc;
    }

    public void setSmDesc(String smDesc) {
        this.smDesc = smDesc;
    }

    public String getSmDate() {
        return smDate;
    }

    public void setSmDate(String smDate) {
        this.smDate = smDate;
    }

    public String getWarehouseIn() {
        return warehouseIn;
    }

    public void setWarehouseIn(String warehouseIn) {
        this.warehouseIn = warehouseIn;
    }

    public String getWarehouseOut() {
        return warehouseOut;
    }

    public void setWarehouseOut(String warehouseOut) {
        this.warehouseOut = warehouseOut;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        // Checks "00" first, then "02". For example "00" gives "Aktif", "02" gives "Menunggu
        // Persetujuan", and "01" or any other code gives "Tidak Aktif". A null status throws
        // NullPointerException.
        return this.status.equals("00") ? "Aktif" : this.status.equals("02") ? "Menunggu Persetujuan" : "Tidak Aktif";
    }

    public boolean isIn(){
        // The match is exact and case-sensitive, so "in" or "IN " returns false. A null stockType
        // throws NullPointerException.
        return this.stockType.equals("IN");
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
