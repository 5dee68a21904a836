/*
 * Holds an outlet record read by Gson, with ids as longs, the date split into separate day, month
 * and year strings, and status as an int; a field absent from the JSON keeps its default, 0 or
 * null.
 */
package com.app.smssiap.data.model.pjp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PJPOutletData implements Serializable {

    @SerializedName("outlet_id")
    public long outlet_id;

    @SerializedName("outlet_name")
    public String outlet_name;

    @SerializedName("outlet_address")
    public String outlet_address;

    @SerializedName("digipos_id")
    public long digipos_id;

    @SerializedName("day")
    public String day;

    @SerializedName("month")
    public String month;

    @SerializedName("year")
    public String year;

    @SerializedName("status")
    public int status;
}
