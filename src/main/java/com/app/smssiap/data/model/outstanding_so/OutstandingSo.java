/*
 * Holds one outstanding sales order for a customer, read by Gson: names and codes as strings, the
 * remaining receivable as an int and its due date as a string. The int amount comes back raw from
 * getSisaAr for arithmetic or sorting, and as display text from getSisaArStr.
 */
package com.app.smssiap.data.model.outstanding_so;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutstandingSo {

    @SerializedName("customer_name")
    @Expose
    private String customerName;

    @SerializedName("customer_id_digipos")
    @Expose
    private String customerIdDigipos;

    @SerializedName("so_code")
    @Expose
    private String soCode;

    @SerializedName("sisa_ar")
    @Expose
    private int sisaAr;

    @SerializedName("ar_duedate")
    @Expose
    private String arDuedate;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerIdDigipos() {
        return customerIdDigipos;
    }

    public void setCustomerIdDigipos(String customerIdDigipos) {
        this.customerIdDigipos = customerIdDigipos;
    }

    public String getSoCode() {
        return soCode;
    }

    public void setSoCode(String soCode) {
        this.soCode = soCode;
    }

    public int getSisaAr() {
        return sisaAr;
    }

    public void setSisaAr(int sisaAr) {
        this.sisaAr = sisaAr;
    }

    /**
     * Formats the int amount through Utils.getRupiah, so that helper decides the text format; the
     * stored int is not changed.
     */
    public String getSisaArStr() {
        return Utils.getRupiah(sisaAr);
    }

    public String getArDuedate() {
        return arDuedate;
    }

    public void setArDuedate(String arDuedate) {
        this.arDuedate = arDuedate;
    }

}
