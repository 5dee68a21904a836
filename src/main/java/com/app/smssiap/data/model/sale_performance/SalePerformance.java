/*
 * Carries one metric's transaction counts for the previous and current month plus an update date,
 * mapped to JSON by Gson and read through getters and setters. Unlike most of the other models it
 * is not Serializable, and it has only a full constructor, so code that builds it must supply
 * every value.
 */
package com.app.smssiap.data.model.sale_performance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalePerformance {
    @Expose
    @SerializedName("parameter")
    private String parameter;
    @Expose
    @SerializedName("last_month")
    private int trxLastMonth;
    @Expose
    @SerializedName("curr_month")
    private int trxCurrMont;
    @Expose
    @SerializedName("updated_date")
    private String updatedDate;

    public SalePerformance(String parameter, int trxLastMonth, int trxCurrMont, String updatedDate) {
        this.parameter = parameter;
        this.trxLastMonth = trxLastMonth;
        this.trxCurrMont = trxCurrMont;
        this.updatedDate = updatedDate;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public int getTrxLastMonth() {
        return trxLastMonth;
    }

    public void setTrxLastMonth(int trxLastMonth) {
        this.trxLastMonth = trxLastMonth;
    }

    public int getTrxCurrMont() {
        return trxCurrMont;
    }

    public void setTrxCurrMont(int trxCurrMont) {
        this.trxCurrMont = trxCurrMont;
    }

    public String getUpdatedDate() {
        // A null date, as when updated_date is absent from the JSON, is shown as "-"; any other
        // value, including an empty string, is returned unchanged.
        return updatedDate == null ? "-" : updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
