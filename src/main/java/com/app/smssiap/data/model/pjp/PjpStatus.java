/*
 * Holds four values that Gson reads as strings under perdana, voucher, modem and ngrs, and returns
 * each to callers as an int. Setters store the raw text and getters parse it on every read, so a
 * bad value fails when it is read, not when the JSON is deserialized.
 */
package com.app.smssiap.data.model.pjp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PjpStatus implements Serializable {
    @SerializedName("perdana")
    @Expose
    private String perdana;

    @SerializedName("voucher")
    @Expose
    private String voucher;

    @SerializedName("modem")
    @Expose
    private String modem;

    @SerializedName("ngrs")
    @Expose
    private String ngrs;

    /**
     * A null field reads as 0 through the "0" fallback; any other text goes to Integer.parseInt,
     * so "" or "5a" throws NumberFormatException. The voucher, modem and ngrs getters follow the
     * same rule.
     */
    public int getPerdana() {
        String text = perdana == null ? "0" : perdana;
        return Integer.parseInt(text);
    }

    public void setPerdana(String perdana) {
        this.perdana = perdana;
    }

    public int getVoucher() {
        String text = voucher == null ? "0" : voucher;
        return Integer.parseInt(text);
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public int getModem() {
        String text = modem == null ? "0" : modem;
        return Integer.parseInt(text);
    }

    public void setModem(String modem) {
        this.modem = modem;
    }

    public int getNgrs() {
        String text = ngrs == null ? "0" : ngrs;
        return Integer.parseInt(text);
    }

    public void setNgrs(String ngrs) {
        this.ngrs = ngrs;
    }
}
