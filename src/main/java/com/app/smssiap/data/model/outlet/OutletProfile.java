/*
 * Holds one outlet as Gson reads it from JSON, with a getter for each field and no setters.
 * Coordinates, dates and sisa_ar stay Strings as received, so callers parse them when they need
 * numbers.
 */
package com.app.smssiap.data.model.outlet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An outlet as the sales screens show it; Serializable because outlet lists travel as extras.
 */
public class OutletProfile implements Serializable {

    private int id;

    private String name;

    @SerializedName("digipos_id")
    private String digiposId;

    private String address;

    private String phone;

    private String status;

    @SerializedName("last_visit")
    private String lastVisit;

    @SerializedName("pjp_date")
    private String pjpDate;

    @SerializedName("sisa_ar")
    private String sisaAr;

    private String latitude;

    private String longitude;

    /**
     * Turns the int id into text, e.g. 42 becomes "42", for callers that send or compare it as a
     * String; getIdInt returns the raw value.
     */
    public String getId() {
        return String.valueOf(id);
    }

    public int getIdInt() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDigiposId() {
        return digiposId;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getLastVisit() {
        return lastVisit;
    }

    public String getPjpDate() {
        return pjpDate;
    }

    public String getSisaAr() {
        return sisaAr;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Shows the outlet's name when the object sits in an ArrayAdapter list.
     */
    @Override
    public String toString() {
        return name;
    }
}
