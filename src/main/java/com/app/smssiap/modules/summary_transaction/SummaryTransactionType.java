/*
 * Holds one row of the summary-transaction response, with Gson mapping each snake_case JSON key to
 * a field, and exposes it only through getters. totalPenjualan arrives as a string; the activity
 * and the adapter parse it to a number and treat unparseable values as zero.
 */
package com.app.smssiap.modules.summary_transaction;

import com.google.gson.annotations.SerializedName;

public class SummaryTransactionType {
    @SerializedName("so_sales_id")
    private int soSalesId;

    @SerializedName("sales_name")
    private String salesName;

    @SerializedName("so_date")
    private String soDate;

    @SerializedName("so_item_type")
    private int soItemType;

    @SerializedName("type_name")
    private String typeName;

    @SerializedName("total_penjualan")
    private String totalPenjualan;

    public int getSoSalesId() { return soSalesId; }
    public String getSalesName() { return salesName; }
    public String getSoDate() { return soDate; }
    public int getSoItemType() { return soItemType; }
    public String getTypeName() { return typeName; }
    public String getTotalPenjualan() { return totalPenjualan; }
}
