/*
 * Holds one KPI performance row as Gson reads it from JSON, with each field bound to a snake_case
 * key by @SerializedName. Most values stay as the strings received, while rating, fee, runrate and
 * komitmen are ints. The getters ending in Str return display text built with String.valueOf, and
 * fee is first passed through Utils.getNumber.
 */
package com.app.smssiap.data.model.kpi;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KpiPerformance {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("parameter")
    @Expose
    private String parameter;

    @SerializedName("updated_date")
    @Expose
    private String updatedDate;

    @SerializedName("monthly_target")
    @Expose
    private String monthlyTarget;

    @SerializedName("achievement")
    @Expose
    private String achievement;

    @SerializedName("percent_achievement")
    @Expose
    private String percentAch;

    @SerializedName("percent_bobot")
    @Expose
    private String percentBobot;

    /**
     * Declared int, so the JSON value must be a whole number for Gson to fill it, and a missing
     * key leaves the default 0.
     */
    @SerializedName("rating")
    @Expose
    private int rating;

    @SerializedName("fee_cluster")
    @Expose
    private String feeCluster;

    @SerializedName("fee")
    @Expose
    private int fee;

    @SerializedName("runrate")
    @Expose
    private int runrate;

    @SerializedName("komitmen")
    @Expose
    private int komitmen;

    /**
     * Gson does not call parameterised constructors when parsing and sets the fields directly, so
     * this constructor is for building rows in code.
     */
    public KpiPerformance(
            String type,
            String parameter,
            String updatedDate,
            String monthlyTarget,
            String achievement,
            String percentAch,
            String percentBobot,
            int rating,
            String feeCluster,
            int fee,
            int runrate,
            int komitmen
    ) {
        this.type = type;
        this.parameter = parameter;
        this.updatedDate = updatedDate;
        this.monthlyTarget = monthlyTarget;
        this.achievement = achievement;
        this.percentAch = percentAch;
        this.percentBobot = percentBobot;
        this.rating = rating;
        this.feeCluster = feeCluster;
        this.fee = fee;
        this.runrate = runrate;
        this.komitmen = komitmen;
    }

    public String getPercentAch() {
        return percentAch;
    }

    public void setPercentAch(String percentAch) {
        this.percentAch = percentAch;
    }

    public String getPercentBobot() {
        return percentBobot;
    }

    public void setPercentBobot(String percentBobot) {
        this.percentBobot = percentBobot;
    }

    public String getFeeCluster() {
        return feeCluster;
    }

    public void setFeeCluster(String feeCluster) {
        this.feeCluster = feeCluster;
    }

    public int getRunrate() {
        return runrate;
    }

    public void setRunrate(int runrate) {
        this.runrate = runrate;
    }

    public int getKomitmen() {
        return komitmen;
    }

    public void setKomitmen(int komitmen) {
        this.komitmen = komitmen;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getMonthlyTarget() {
        return monthlyTarget;
    }

    /**
     * String.valueOf on a String returns the same text but turns null into the text "null",
     * whereas getMonthlyTarget returns null itself.
     */
    public String getMonthlyTargetStr() {
        return String.valueOf(monthlyTarget);
    }

    public void setMonthlyTarget(String monthlyTarget) {
        this.monthlyTarget = monthlyTarget;
    }

    public String getAchievement() {
        return achievement;
    }

    /**
     * Handles null the same way as getMonthlyTargetStr.
     */
    public String getAchievementStr() {
        return String.valueOf(achievement);
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public int getRating() {
        return rating;
    }

    /**
     * Converts the int rating to text, e.g. 4 becomes "4".
     */
    public String getRatingStr() {
        return String.valueOf(rating);
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getFee() {
        return fee;
    }

    /**
     * The text comes from whatever Utils.getNumber returns for fee, so its form depends on that
     * helper and not on the raw int alone.
     */
    public String getFeeStr() {
        return String.valueOf(Utils.getNumber(fee));
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

}
