/*
 * Maps one grouped billing record from JSON onto public fields, each bound by its SerializedName
 * key.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

public class CustomerGroupBillData {
    /**
     * id, paid_billing_count and billing_cycle are Integer, so each stays null rather than 0 when
     * its key is absent; unboxing one without a null check throws NullPointerException.
     */
    @SerializedName("id") public Integer id;
    @SerializedName("ps_date") public String psDate;
    @SerializedName("transaction_id") public String transactionId;
    @SerializedName("nama_cust") public String namaCust;
    @SerializedName("gm_name") public String gmName;
    @SerializedName("hasil_fu") public String hasilFu;
    @SerializedName("wok") public String wok;
    @SerializedName("billing_cycle_desc") public String billingCycleDesc;
    @SerializedName("paid_billing_count") public Integer paidBillingCount;
    @SerializedName("internet_number") public String internetNumber;
    @SerializedName("status") public String status;
    @SerializedName("user_code") public String userCode;
    @SerializedName("billing_area") public String billingArea;
    @SerializedName("bm_name") public String bmName;
    @SerializedName("sales_name") public String salesName;
    @SerializedName("spv_name") public String spvName;
    @SerializedName("billing_cycle") public Integer billingCycle;
}
