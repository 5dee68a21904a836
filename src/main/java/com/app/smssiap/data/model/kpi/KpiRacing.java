/*
 * Holds one KPI racing row read by Gson and derives display values from the percent-achievement
 * string and the integer weight bobot. getPercentAch, getNilaiStr and getNilaiDouble parse
 * percentAch as a double on every call, so a null value throws NullPointerException and
 * non-numeric text throws NumberFormatException.
 */
package com.app.smssiap.data.model.kpi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class KpiRacing {

    @SerializedName("parameter")
    @Expose
    private String parameter;

    @SerializedName("target")
    @Expose
    private String target;

    @SerializedName("ach")
    @Expose
    private String ach;

    @SerializedName("percent_ach")
    @Expose
    private String percentAch;

    @SerializedName("bobot")
    @Expose
    private int bobot;

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAch() {
        return ach;
    }

    public void setAch(String ach) {
        this.ach = ach;
    }

    public String getPercentAch() {
        // The pattern 0.00 always gives two decimals, using half-even rounding and the default
        // locale's separator, e.g. "87.456" gives "87.46" where the separator is a dot.
        DecimalFormat df = new DecimalFormat("0.00");
        double percentage = Double.valueOf(percentAch);

        return df.format(percentage);
    }

    public void setPercentAch(String percentAch) {
        this.percentAch = percentAch;
    }

    public int getBobot() {
        return bobot;
    }

    /**
     * Appends a percent sign to the weight, e.g. 25 gives "25%".
     */
    public String getBobotStr() {
        return String.valueOf(bobot) + "%";
    }

    public void setBobot(int bobot) {
        this.bobot = bobot;
    }

    public String getNilaiStr() {
        DecimalFormat df = new DecimalFormat("0.00");
        double value = Double.valueOf(percentAch);
        // Above 100 the result is the fixed text "100%". Otherwise, e.g. percentAch "80" with
        // bobot 25 gives 80*25/100 = 20, shown as "20.00%".
        if (value > 100) {
            return "100%";
        }
        double percentage = (value * bobot) / 100;
        return df.format(percentage) + "%";
    }

    public double getNilaiDouble() {
        double value = Double.valueOf(percentAch);
        // Above 100 this returns bobot itself, e.g. "120" with bobot 30 gives 30.0 while
        // getNilaiStr gives "100%". Below that it is the same value*bobot/100, left unrounded.
        if (value > 100) {
            value = bobot;
            return value;
        }
        return (value * bobot) / 100;
    }

}
