/*
 * One billing-cycle summary row whose JSON keys contain spaces and a slash, such as "Churn / CT0",
 * so every field depends on its @SerializedName to match. Unlike the other models here, no field
 * carries @Expose and the class is not Serializable. A Gson built with
 * excludeFieldsWithoutExposeAnnotation would therefore skip every field, while a default Gson maps
 * them by the quoted keys.
 */
package com.app.smssiap.data.model.summary;

import com.google.gson.annotations.SerializedName;

public class SummaryCustomerBillData {
    /**
     * billingCycle stays the string as given. Every other field is an int count, and a key absent
     * from the JSON leaves its count at 0.
     */
    @SerializedName("Billing Cycle")
    private String billingCycle;

    @SerializedName("Jumlah Pelanggan")
    private int jumlahPelanggan;

    /**
     * Paid 1 through Paid 4 are four separate counts. Nothing here sums them or checks them
     * against jumlahPelanggan.
     */
    @SerializedName("Paid 1")
    private int paid1;

    @SerializedName("Paid 2")
    private int paid2;

    @SerializedName("Paid 3")
    private int paid3;

    @SerializedName("Paid 4")
    private int paid4;


    @SerializedName("Active")
    private int active;

    /**
     * The key for this count includes spaces around the slash, so the JSON must match "Churn /
     * CT0" exactly or churnCt0 stays 0.
     */
    @SerializedName("Churn / CT0")
    private int churnCt0;

    @SerializedName("Potensi CT0")
    private int potensiCt0;

    public String getBillingCycle() {
        return billingCycle;
    }

    public void setBillingCycle(String billingCycle) {
        this.billingCycle = billingCycle;
    }

    public int getJumlahPelanggan() {
        return jumlahPelanggan;
    }

    public void setJumlahPelanggan(int jumlahPelanggan) {
        this.jumlahPelanggan = jumlahPelanggan;
    }

    public int getPaid1() {
        return paid1;
    }

    public void setPaid1(int paid1) {
        this.paid1 = paid1;
    }

    public int getPaid2() {
        return paid2;
    }

    public void setPaid2(int paid2) {
        this.paid2 = paid2;
    }

    public int getPaid3() {
        return paid3;
    }

    public void setPaid3(int paid3) {
        this.paid3 = paid3;
    }

    public int getPaid4() {
        return paid4;
    }

    public void setPaid4(int paid4) {
        this.paid4 = paid4;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getChurnCt0() {
        return churnCt0;
    }

    public void setChurnCt0(int churnCt0) {
        this.churnCt0 = churnCt0;
    }

    public int getPotensiCt0() {
        return potensiCt0;
    }

    public void setPotensiCt0(int potensiCt0) {
        this.potensiCt0 = potensiCt0;
    }
}
