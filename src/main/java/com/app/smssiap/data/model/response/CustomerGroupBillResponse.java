/*
 * Wraps a list of CustomerGroupBillData with a version, a primitive success flag that stays false
 * when absent, and a nested error carrying one message.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerGroupBillResponse {

    @SerializedName("data") public List<CustomerGroupBillData> data;
    @SerializedName("version") public String version;
    @SerializedName("success") public boolean success;
    @SerializedName("error") public ErrorResponse error;

    public static class ErrorResponse {
        @SerializedName("message") public String message;
    }
}
