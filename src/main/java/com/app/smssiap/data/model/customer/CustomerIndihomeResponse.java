/*
 * Wraps a customer list reply with a success flag, a data list of CustomerData records, an error
 * object carrying a message, and a version string. All of these are mapped by Gson through
 * @SerializedName.
 */
package com.app.smssiap.data.model.customer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerIndihomeResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("data")
    public List<CustomerData> data;

    @SerializedName("error")
    public ErrorResponse error;

    @SerializedName("version")
    public String version;

    public static class CustomerData {
        /**
         * JSON key customer_h_id lands in a field named just id.
         */
        @SerializedName("customer_h_id")
        public int id;

        @SerializedName("nama_cust")
        public String namaCust;

        @SerializedName("no_hp")
        public String noHp;

        @SerializedName("email")
        public String email;

        @SerializedName("alamat")
        public String alamat;

        @SerializedName("area_name")
        public String areaName;

        @SerializedName("cluster_name")
        public String clusterName;

        @SerializedName("sales_name")
        public String salesName;

        @SerializedName("status_text")
        public String statusText;

        /**
         * Two pairs appear here: status with statusText, and hasilFu with hasilFuText, each a raw
         * value beside a separately sent text field.
         */
        @SerializedName("status")
        public String status;

        @SerializedName("hasil_fu")
        public String hasilFu;

        @SerializedName("hasil_fu_text")
        public String hasilFuText;

        @SerializedName("wok")
        public String wok;
    }

    /**
     * Only the message key is read; Gson ignores any other error keys.
     */
    public static class ErrorResponse {
        @SerializedName("message")
        public String message;
    }
}
