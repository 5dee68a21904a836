/*
 * Holds one outlet entry read by Gson, with sales, customer, location and check-status fields, all
 * received as strings. Most getters and setters pass fields through unchanged. A few derive
 * values: the customer id parsed to an int, a label that joins the order number and the outlet
 * name, and the coordinates parsed to double with 0 when a value is missing. Several field names
 * differ from their JSON keys (customer_name feeds outlet_name, customer_id_digipos feeds
 * digipos_id, customer_addrase feeds outlet_address), so Java code must use the field names and
 * the JSON must use the keys.
 */
package com.app.smssiap.data.model.pjp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PJPOutlet implements Serializable {

    @SerializedName("sales_id")
    public String sales_id;

    @SerializedName("customer_id")
    public String customer_id;

    @SerializedName("customer_name")
    public String outlet_name;

    @SerializedName("customer_id_digipos")
    public String digipos_id;

    @SerializedName("customer_latitude")
    public String customer_latitude;

    @SerializedName("customer_longitude")
    public String customer_longitude;

    @SerializedName("customer_addrase")
    public String outlet_address;

    @SerializedName("sales_name")
    public String sales_name;

    @SerializedName("ceklis")
    public String ceklis;

    @SerializedName("status_cek")
    public String status_cek;

    @SerializedName("customer_cek")
    public String customer_cek;

    @SerializedName("customer_cek_id")
    public String customer_cek_id;

    @SerializedName("no_urut_pjp")
    public String no_urut_pjp;

    public String getSales_id() {
        return sales_id;
    }

    public void setSales_id(String sales_id) {
        this.sales_id = sales_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    /**
     * Parses the string id with Integer.valueOf and unboxes the result, so "15" gives 15, while a
     * null or non-numeric customer_id throws NumberFormatException.
     */
    public int getCustomerId() {
        return Integer.valueOf(customer_id);
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public String getDigipos_id() {
        return digipos_id;
    }

    public void setDigipos_id(String digipos_id) {
        this.digipos_id = digipos_id;
    }

    public String getOutlet_address() {
        return outlet_address;
    }

    public void setOutlet_address(String outlet_address) {
        this.outlet_address = outlet_address;
    }

    public String getSales_name() {
        return sales_name;
    }

    public void setSales_name(String sales_name) {
        this.sales_name = sales_name;
    }

    public String getCeklis() {
        return ceklis;
    }

    public void setCeklis(String ceklis) {
        this.ceklis = ceklis;
    }

    public String getStatus_cek() {
        return status_cek;
    }

    public void setStatus_cek(String status_cek) {
        this.status_cek = status_cek;
    }

    public String getCustomer_cek() {
        return customer_cek;
    }

    public void setCustomer_cek(String customer_cek) {
        this.customer_cek = customer_cek;
    }

    public String getCustomer_cek_id() {
        return customer_cek_id;
    }

    public void setCustomer_cek_id(String customer_cek_id) {
        this.customer_cek_id = customer_cek_id;
    }

    public String getCustomer_longitude() {
        return customer_longitude;
    }

    public void setCustomer_longitude(String customer_longitude) {
        this.customer_longitude = customer_longitude;
    }

    public String getCustomer_latitude() {
        return customer_latitude;
    }

    public void setCustomer_latitude(String customer_latitude) {
        this.customer_latitude = customer_latitude;
    }

    public String getNoUrutPjp() {
        return no_urut_pjp;
    }

    public void setNoUrutPjp(String no_urut_pjp) {
        this.no_urut_pjp = no_urut_pjp;
    }

    /**
     * Builds a display label with the order number in parentheses before the name, so no_urut_pjp
     * "3" and name "Toko A" give "(3) Toko A"; a null part appears as the text null.
     */
    public String getNoUrutOutlet() {
        return "("+no_urut_pjp+") "+outlet_name;
    }

    /**
     * Returns 0 only when the field is null; an empty or non-numeric string still reaches
     * Double.valueOf and throws NumberFormatException, while "106.8" gives 106.8.
     */
    public double getLongitude() {
        return customer_longitude != null ? Double.valueOf(customer_longitude) : 0;
    }

    /**
     * Follows the same rule as getLongitude for the latitude field, so "-6.2" gives -6.2 and null
     * gives 0.
     */
    public double getLatitude() {
        return customer_latitude != null ? Double.valueOf(customer_latitude) : 0;
    }
}
