/*
 * Wraps a list of CustomerBillingData with a version, a primitive success flag that stays false
 * when the key is absent, and a nested error carrying one message.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerBillingResponse {
    @SerializedName("data") public List<CustomerBillingData> data;
    @SerializedName("version") public String version;
    @SerializedName("success") public boolean success;
    @SerializedName("error") public ErrorResponse error;

    public static class ErrorResponse {
        @SerializedName("message") public String message;
    }
}
