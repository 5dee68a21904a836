/*
 * Holds one summary row read by Gson, keeping the last-month, current-month and not-shopped counts
 * as strings, with int getters that parse them on demand.
 */
package com.app.smssiap.data.model.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutletSummary implements Serializable{
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("item_monster")
    @Expose
    private String itemMonster;
    @SerializedName("c_last_month")
    @Expose
    private String cLastMonth;
    @SerializedName("c_curr_month")
    @Expose
    private String cCurrMonth;
    @SerializedName("c_not_shopped")
    @Expose
    private String cNotShopped;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemMonster() {
        return itemMonster;
    }

    public void setItemMonster(String itemMonster) {
        this.itemMonster = itemMonster;
    }

    public String getcLastMonth() {
        return cLastMonth;
    }

    public void setcLastMonth(String cLastMonth) {
        this.cLastMonth = cLastMonth;
    }

    public String getcCurrMonth() {
        return cCurrMonth;
    }

    public void setcCurrMonth(String cCurrMonth) {
        this.cCurrMonth = cCurrMonth;
    }

    public String getcNotShopped() {
        return cNotShopped;
    }

    public void setcNotShopped(String cNotShopped) {
        this.cNotShopped = cNotShopped;
    }

    /**
     * Integer.parseInt throws NumberFormatException when cCurrMonth is null or not a plain
     * integer: "25" gives 25, but "25.0" or a missing key throws. Nothing here catches it, unlike
     * Outlet's coordinate getters, which fall back to 0.0.
     */
    public int getcCurrMonthInt(){
        return Integer.parseInt(cCurrMonth);
    }

    /**
     * Same parse-or-throw rule, applied to cLastMonth.
     */
    public int getcLastMonthInt(){
        return Integer.parseInt(cLastMonth);
    }

    /**
     * Same rule, applied to cNotShopped; the method name uses a lower-case n, which callers must
     * match.
     */
    public int getcnotShoppedInt(){
        return Integer.parseInt(cNotShopped);
    }
}
