/*
 * Holds two whole-number fee amounts that Gson fills from the JSON keys current_month_fee and
 * last_month_fee. If a key is absent, its field keeps the int default of 0. The class is
 * Serializable, so an instance can travel through Java serialization as one value.
 */
package com.app.smssiap.data.model.indihome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IndiHomeFee implements Serializable {
    @SerializedName("current_month_fee")
    @Expose
    private int currentMonthFee;
    @SerializedName("last_month_fee")
    @Expose
    private int lastMonthFee;

    public int getCurrentMonthFee() {
        return currentMonthFee;
    }

    public void setCurrentMonthFee(int currentMonthFee) {
        this.currentMonthFee = currentMonthFee;
    }

    public int getLastMonthFee() {
        return lastMonthFee;
    }

    public void setLastMonthFee(int lastMonthFee) {
        this.lastMonthFee = lastMonthFee;
    }
}
