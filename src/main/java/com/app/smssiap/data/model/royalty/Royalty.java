/*
 * Holds one record parsed from JSON by Gson, with ids, point and price totals, a status,
 * timestamps and a list of RoyaltyItem lines under items. Two helpers turn raw fields into display
 * values: isRedeemed reads status, and getTimestamp formats createdAt through DateUtil.
 */
package com.app.smssiap.data.model.royalty;

import com.app.smssiap.util.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Royalty implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("royalty_wispay_outlet_id")
    @Expose
    public String royaltyWispayId;
    @SerializedName("royalty_wispay_outlet_name")
    @Expose
    public String royaltyWispayName;
    @SerializedName("royalty_sales_id")
    @Expose
    public int royaltySalesId;
    @SerializedName("royalty_tdc_id")
    @Expose
    public int royaltyTdcId;
    @SerializedName("royalty_area_id")
    @Expose
    public int royaltyAreaId;
    @SerializedName("royalty_cluster_id")
    @Expose
    public int royaltyClusterId;
    @SerializedName("royalty_customer_id")
    @Expose
    public int royaltyCustomerId;
    @SerializedName("royalty_point")
    @Expose
    public int royaltyPoint;
    @SerializedName("royalty_price")
    @Expose
    public int royaltyPrice;
    @SerializedName("royalty_qr_code")
    @Expose
    public String royaltyQrCode;
    @SerializedName("royalty_date")
    @Expose
    public String royaltyDate;
    @SerializedName("royalty_cost")
    @Expose
    public int royaltyCost;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("royalty_redeemed_at")
    @Expose
    public String royaltyRedeemedAt;
    @SerializedName("sales_name")
    @Expose
    public String salesName;
    @SerializedName("customer_name")
    @Expose
    public String customerName;
    /**
     * Nested JSON array where each element becomes a RoyaltyItem; the field stays null when the
     * items key is absent.
     */
    @SerializedName("items")
    @Expose
    public List<RoyaltyItem> items;

    public Royalty() {
    }

    public boolean isRedeemed() {
        // Only the exact status "00" counts as not redeemed, and every other value returns true. A
        // null status throws NullPointerException, so status must be present before this is
        // called.
        return !status.equals("00");
    }

    public String getTimestamp() {
        // Any exception from the formatter is swallowed, so a createdAt it cannot handle shows "-"
        // instead of failing the caller.
        try {
            return DateUtil.universalTimestampFormat(createdAt);
        } catch (Exception ignore) {
        }

        return "-";
    }
}
