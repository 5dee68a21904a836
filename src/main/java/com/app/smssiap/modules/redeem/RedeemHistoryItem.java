/*
 * Gson-mapped record for one redeem history entry returned by the server. Each field's JSON key
 * comes from its SerializedName, and the getters expose the fields read-only. getStatusLabel turns
 * the status code into the text shown in the history list.
 */
package com.app.smssiap.modules.redeem;

import com.google.gson.annotations.SerializedName;

public class RedeemHistoryItem {

    @SerializedName("id")
    private int id;

    /**
     * If a key is missing from the JSON, int fields stay 0 and String fields stay null.
     */
    @SerializedName("sales_id")
    private int salesId;

    @SerializedName("cluster_id")
    private int clusterId;

    @SerializedName("redeem_id")
    private int redeemId;

    /**
     * Kept as the raw string from the server and shown unchanged in the history row.
     */
    @SerializedName("redeem_date")
    private String redeemDate;

    @SerializedName("total_redeem")
    private int totalRedeem;

    @SerializedName("status")
    private String status; // 01 di-claim, 99 ditolak, lainnya pending

    @SerializedName("keterangan")
    private String keterangan;

    @SerializedName("created_by")
    private int createdBy;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("redeem_item_name")
    private String redeemItemName;

    /**
     * This is the point value shown in the history row. It is separate from totalRedeem.
     */
    @SerializedName("redeem_item_point")
    private int redeemItemPoint;

    // =====================
    // GETTER
    // =====================

    public int getId() {
        return id;
    }

    public int getSalesId() {
        return salesId;
    }

    public int getClusterId() {
        return clusterId;
    }

    public int getRedeemId() {
        return redeemId;
    }

    public String getRedeemDate() {
        return redeemDate;
    }

    public int getTotalRedeem() {
        return totalRedeem;
    }

    public String getStatus() {
        return status;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getRedeemItemName() {
        return redeemItemName;
    }

    public int getRedeemItemPoint() {
        return redeemItemPoint;
    }

    // =====================
    // HELPER
    // =====================

    public String getStatusLabel() {
        // The literal is on the left so a null status falls through to Pending instead of
        // throwing. For example, null, "" or "02" all return "Pending".
        if ("01".equals(status)) return "Sudah di-claim";
        if ("99".equals(status)) return "Ditolak";
        return "Pending";
    }
}
