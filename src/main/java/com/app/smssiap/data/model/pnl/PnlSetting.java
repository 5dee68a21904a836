/*
 * Carries one JSON settings record that ties a date to cluster, tdc and area ids and holds cost,
 * omzet, profit, fee and margin figures along with their tax counterparts. Amounts are whole
 * numbers in long fields and the three margin values are float. Nothing here derives one value
 * from another, so every figure is taken as sent. Fields are public and the class is Serializable,
 * so a record can be passed whole.
 */
package com.app.smssiap.data.model.pnl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PnlSetting implements Serializable {
    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("cluster_id")
    @Expose
    public int clusterId;

    @SerializedName("tdc_id")
    @Expose
    public int tdcId;

    @SerializedName("area_id")
    @Expose
    public int areaId;

    @SerializedName("cost")
    @Expose
    public long cost;

    @SerializedName("omzet")
    @Expose
    public long omzet;

    @SerializedName("tax_omzet")
    @Expose
    public long taxOmzet;

    @SerializedName("profit")
    @Expose
    public long profit;

    @SerializedName("tax_profit")
    @Expose
    public long taxProfit;

    @SerializedName("margin")
    @Expose
    public float margin;

    @SerializedName("tax_margin")
    @Expose
    public float taxMargin;

    @SerializedName("total_cost")
    @Expose
    public long totalCost;

    @SerializedName("fee")
    @Expose
    public long fee;

    @SerializedName("tsel_fee")
    @Expose
    public long tselFee;

    @SerializedName("nett_profit")
    @Expose
    public long nettProfit;

    @SerializedName("margin_nett_profit")
    @Expose
    public float marginNettProfit;

    @SerializedName("bank_interest")
    @Expose
    public long bankInterest;

}
