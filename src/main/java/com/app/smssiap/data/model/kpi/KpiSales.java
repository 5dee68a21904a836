/*
 * Holds one salesperson's achievement figures as strings read by Gson, and is Serializable so
 * instances can pass through Java serialization.
 */
package com.app.smssiap.data.model.kpi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KpiSales implements Serializable {

    @SerializedName("sales_id")
    @Expose
    public int salesId;

    @SerializedName("tdc_name")
    @Expose
    public String tdcName;

    @SerializedName("sales_name")
    @Expose
    public String salesName;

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

    public int rank = 0;

}
