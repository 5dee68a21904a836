/*
 * Holds one TDC's achievement totals and its salespeople as a nested list of KpiSales, all read by
 * Gson from one JSON object.
 */
package com.app.smssiap.data.model.kpi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KpiTdc implements Serializable {
    @SerializedName("tdc_name")
    @Expose
    public String tdcName;

    @SerializedName("ach_oa")
    @Expose
    public String achOa;

    @SerializedName("ach_qty")
    @Expose
    public String achQty;

    @SerializedName("ach_total")
    @Expose
    public String achTotal;

    @SerializedName("ach_profit")
    @Expose
    public String achProfit;

    /**
     * Gson fills a List field with an ArrayList, which is Serializable, and KpiSales is too, so
     * the nested rows serialize with their parent.
     */
    @SerializedName("sales")
    @Expose
    public List<KpiSales> salesList;

    /**
     * An unannotated rank starting at 0, like the one in KpiSales.
     */
    public int rank = 0;
}
