/*
 * A salesperson, built either by Gson from JSON or by hand through one of the two constructors.
 */
package com.app.smssiap.data.model.sales;

import com.google.gson.annotations.SerializedName;

/**
 * A salesperson; latitude, longitude and date_time come only with the last-position list.
 */
public class Sales {

    private String id;

    private String name;

    private double latitude;

    private double longitude;

    @SerializedName("date_time")
    private String dateTime;

    /**
     * Stores the int id as text, e.g. 15 becomes "15", so it matches ids that are parsed as
     * Strings.
     */
    public Sales(int id, String name) {
        this.id = String.valueOf(id);
        this.name = name;
    }

    /**
     * Leaves id null until setId fills it; the coordinates stay 0.0 and dateTime stays null unless
     * they are read from JSON.
     */
    public Sales(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public double getLatitudeDouble() {
        return latitude;
    }

    public double getLongitudeDouble() {
        return longitude;
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    public String toString() {
        return name;
    }
}
