/*
 * Holds one monitoring row that Gson maps from JSON keys such as bobot, percent_ach, rating,
 * target, ach and gap, and turns its numbers into display strings. target, ach and gap are stored
 * as long, but the constructor and setters take int, so values set in code stay within int range
 * while deserialized ones may be larger. The text forms of the three amounts come from
 * Utils.truncateNumber, while bobot and rating are rendered with String.valueOf.
 */
package com.app.smssiap.data.model.monitoring_performance;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonitoringPerformance {
    @SerializedName("bobot")
    @Expose
    private int bobot;
    @SerializedName("percent_ach")
    @Expose
    private String percentAch;
    @SerializedName("rating")
    @Expose
    private int rating;
    @SerializedName("parameter")
    @Expose
    private String parameter;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("target")
    @Expose
    private long target;
    @SerializedName("ach")
    @Expose
    private long ach;
    @SerializedName("gap")
    @Expose
    private long gap;

    /**
     * Rows built here keep bobot and rating at 0 and percentAch and slug at null until setters or
     * deserialization fill them.
     */
    public MonitoringPerformance(String parameter, int target, int ach, int gap) {
        this.parameter = parameter;
        this.target = target;
        this.ach = ach;
        this.gap = gap;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public long getAch() {
        return ach;
    }

    public void setAch(int ach) {
        this.ach = ach;
    }

    public long getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * All three amount strings go through the same Utils.truncateNumber call, so ach, gap and
     * target are formatted alike.
     */
    public String getAchStr() {
        return Utils.truncateNumber(ach);
    }

    public String getGapStr() {
        return Utils.truncateNumber(gap);
    }

    public String getTargetStr() {
        return Utils.truncateNumber(target);
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getPercentAch() {
        return percentAch;
    }

    public void setPercentAch(String percentAch) {
        this.percentAch = percentAch;
    }

    public int getBobot() {
        return bobot;
    }

    /**
     * Appends a space and a percent sign to the plain number, so a bobot of 25 renders as "25 %".
     */
    public String getBobotPercent() {
        return String.valueOf(bobot) + " %";
    }

    public void setBobot(int bobot) {
        this.bobot = bobot;
    }

    public int getRating() {
        return rating;
    }

    /**
     * Gives the rating as plain decimal text, so 4 becomes "4".
     */
    public String getRatingStr() {
        return String.valueOf(rating);
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
