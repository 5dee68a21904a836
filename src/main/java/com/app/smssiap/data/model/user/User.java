/*
 * Gson fills each public field from the JSON key named in its annotation, giving the signed-in
 * sales user's profile; getStatus turns the raw status code into a display label.
 */
package com.app.smssiap.data.model.user;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("status")
    public String status;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("_ms_sales")
    public String _ms_sales;

    @SerializedName("sales_code")
    public String salesCode;

    @SerializedName("sales_name")
    public String salesName;

    @SerializedName("sales_address")
    public String salesAddress;

    @SerializedName("sales_phone")
    public String salesPhone;

    @SerializedName("email")
    public String email;

    @SerializedName("company_id")
    public String companyId;

    /**
     * Numeric JSON value; Gson leaves 0 when the key is absent.
     */
    @SerializedName("tdc_id")
    public int tdcId;

    @SerializedName("tdc_name")
    public String tdcName;

    @SerializedName("area_id")
    public String areaId;

    @SerializedName("level_desc")
    public String levelDesc;

    @SerializedName("area_name")
    public String areaName;

    @SerializedName("last_login")
    public String lastLogin;

    @SerializedName("sales_type")
    public int salesType;

    @SerializedName("sales_level")
    public int level;

    /**
     * Filled from the JSON key isSpv; stays false when that key is absent.
     */
    @SerializedName("isSpv")
    public boolean isSupervisor;

    public String getStatus() {
        String status = "";
        // Only the exact code "1" yields "Aktif"; any other code, including "" or "0", yields
        // "Tidak Aktif", and a null status throws NullPointerException here.
        if (this.status.equals("1")) {
            status = "Aktif";
        } else {
            status = "Tidak Aktif";
        }
        return status;
    }
}
