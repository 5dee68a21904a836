/*
 * Holds a Gson-parsed customer detail response: a success flag, a version, a list of nested detail
 * records and a nested error with one message. Both nested classes are static, so Gson can build
 * them without an enclosing response instance.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerIndihomeDetailResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("version")
    public String version;

    @SerializedName("data")
    public List<CustomerIndihomeDetailData> data;

    @SerializedName("error")
    public ErrorResponse error;

    /**
     * Every numeric id is Integer, so a missing key leaves null; harga is a String here, unlike
     * the int harga of PaketIndihome, so it must be parsed before any arithmetic.
     */
    public static class CustomerIndihomeDetailData {
        @SerializedName("id") public Integer id;
        @SerializedName("pelanggan_h_id") public Integer pelangganHId;
        @SerializedName("customer_h_id") public Integer customerHId;
        @SerializedName("order_id") public String orderId;
        @SerializedName("nama_cust") public String namaCust;
        @SerializedName("sales_name") public String salesName;
        @SerializedName("wok") public String wok;
        @SerializedName("no_internet") public String noInternet;
        @SerializedName("no_hp") public String noHp;
        @SerializedName("paket") public String paket;
        @SerializedName("harga") public String harga;
        @SerializedName("no_meter") public String noMeter;
        /**
         * The three upload_ keys arrive as plain strings; nothing in this class loads or checks
         * what they point to.
         */
        @SerializedName("upload_meteran") public String uploadMeteran;
        @SerializedName("upload_ktp") public String uploadKtp;
        @SerializedName("upload_rumah") public String uploadRumah;
        @SerializedName("alamat") public String alamat;
        @SerializedName("kecamatan") public String kecamatan;
        @SerializedName("email") public String email;
        @SerializedName("lat") public String lat;
        /**
         * The JSON key "long" cannot be a Java field name because long is a keyword, so
         * SerializedName binds it to lng.
         */
        @SerializedName("long") public String lng;
        @SerializedName("zona") public String zona;
        @SerializedName("area_name") public String areaName;
        @SerializedName("cluster_name") public String clusterName;
        @SerializedName("created_at") public String createdAt;
        @SerializedName("updated_at") public String updatedAt;
        @SerializedName("status_text") public String statusText;
    }

    public static class ErrorResponse {
        @SerializedName("message") public String message;
    }
}
