/*
 * Maps one top-leader row from JSON that names the cluster, tdc, sales person and sales type, with
 * ids as ints. Unlike the omzet row, total_point arrives and stays as a String.
 */
package com.app.smssiap.data.model.point;

import com.google.gson.annotations.SerializedName;

public class PointSalesTopLeader {
    @SerializedName("cluster_name")
    public String cluster_name;

    @SerializedName("tdc_name")
    public String tdc_name;

    @SerializedName("sales_id")
    public int sales_id;

    @SerializedName("tdc_id")
    public int tdc_id;

    @SerializedName("sales_name")
    public String sales_name;

    @SerializedName("sales_type")
    public String sales_type;

    @SerializedName("total_point")
    public String total_point;
}
