/*
 * Holds one outstanding receivable entry read by Gson, with the amount and the two due dates kept
 * as raw strings and the sales id as an int. Getters return the fields unchanged except for two
 * display helpers: one gives the id as text and one turns the stored status code into a label.
 */
package com.app.smssiap.data.model.outstanding_ar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutstandingAr {
    @SerializedName("sisa_ar")
    @Expose
    private String sisaAr;

    @SerializedName("min_duedate")
    @Expose
    private String minDuedate;

    @SerializedName("max_duedate")
    @Expose
    private String maxDuedate;

    @SerializedName("ar_sales_id")
    @Expose
    private int arSalesId;

    @SerializedName("sales_name")
    @Expose
    private String salesName;

    @SerializedName("status")
    @Expose
    private String status;

    public int getArSalesId() {
        return arSalesId;
    }

    /**
     * Converts the int id to text, so 42 becomes "42"; an id missing from the JSON keeps the int
     * default 0 and gives "0".
     */
    public String getArSalesIdStr() {
        return String.valueOf(arSalesId);
    }

    public void setArSalesId(int arSalesId) {
        this.arSalesId = arSalesId;
    }

    public String getMinDuedate() {
        return minDuedate;
    }

    public void setMinDuedate(String minDuedate) {
        this.minDuedate = minDuedate;
    }

    public String getMaxDuedate() {
        return maxDuedate;
    }

    public void setMaxDuedate(String maxDuedate) {
        this.maxDuedate = maxDuedate;
    }

    public String getSisaAr() {
        return sisaAr;
    }

    public void setSisaAr(String sisaAr) {
        this.sisaAr = sisaAr;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    /**
     * Maps the stored code to a label: exactly "00" gives "Aktif" and any other value gives
     * "Nonaktif". Because equals is called on the field, a null status throws
     * NullPointerException, and passing the label back to setStatus later reads as "Nonaktif".
     */
    public String getStatus() {
        return status.equals("00") ? "Aktif" : "Nonaktif";
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
