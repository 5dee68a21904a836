/*
 * Maps one customer billing record from JSON onto public fields, each bound by its SerializedName
 * key.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

public class CustomerBillingData {
    @SerializedName("order_id") public String orderId;
    @SerializedName("nama_cust") public String namaCust;
    @SerializedName("alamat") public String alamat;
    @SerializedName("wok") public String wok;
    @SerializedName("billing_area") public String billingArea;
    @SerializedName("no_hp") public String noHp;
    @SerializedName("email") public String email;
    @SerializedName("paket") public String paket;
    /**
     * Numeric fields use Long and Integer rather than primitives, so a key missing from the JSON
     * leaves them null instead of 0, and callers unboxing them must check for null first or get a
     * NullPointerException.
     */
    @SerializedName("sales_id") public Long salesId;
    @SerializedName("sales_name") public String salesName;
    @SerializedName("user_code") public String userCode;
    @SerializedName("status") public String status;
    @SerializedName("ps_date") public String psDate;
    @SerializedName("transaction_id") public String transactionId;
    @SerializedName("billing_cycle") public Integer billingCycle;
    @SerializedName("paid_billing_count") public Integer paidBillingCount;
    @SerializedName("internet_number") public String internetNumber;
    @SerializedName("customer_h_id") public Long customerHId;
    /**
     * internet_number and no_internet are bound to separate fields; Gson fills whichever of the
     * two keys the payload carries.
     */
    @SerializedName("no_internet") public String noInternet;
    @SerializedName("billing_cycle_desc") public String billingCycleDesc;
    @SerializedName("customer_date") public String customerDate;
}
