/*
 * Holds a check summary read by Gson: three counts under jumlah_selesai, jumlah_outlet and
 * jumlah_outlet_order, kept as the strings received, plus a warning string. Each getter and setter
 * reads or writes its public field directly, with no parsing. Callers that need numbers must
 * convert the text themselves and handle null or non-numeric values.
 */
package com.app.smssiap.data.model.pjp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PJPListChecked implements Serializable {

    @SerializedName("jumlah_selesai")
    public String jumlah_selesai;

    @SerializedName("jumlah_outlet")
    public String jumlah_outlet;

    @SerializedName("jumlah_outlet_order")
    public String jumlah_outlet_order;

    @SerializedName("warning")
    public String warning;

    public String getJumlah_selesai() {
        return jumlah_selesai;
    }

    public void setJumlah_selesai(String jumlah_selesai) {
        this.jumlah_selesai = jumlah_selesai;
    }

    public String getJumlah_outlet() {
        return jumlah_outlet;
    }

    public void setJumlah_outlet(String jumlah_outlet) {
        this.jumlah_outlet = jumlah_outlet;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public String getJumlah_outlet_order() {
        return jumlah_outlet_order;
    }

    public void setJumlah_outlet_order(String jumlah_outlet_order) {
        this.jumlah_outlet_order = jumlah_outlet_order;
    }
}
