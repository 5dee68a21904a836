/*
 * Holds one customer's summary from JSON: an id, a name and five totals kept as raw strings. The
 * setters store text unchanged, but each total getter passes that text through Utils.getRupiahStr.
 * A value read back is therefore the helper's output, not what was set or received.
 */
package com.app.smssiap.data.model.recap;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerSummaryResponse {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("total_voucher")
    @Expose
    private String totalVoucher;
    @SerializedName("total_sa")
    @Expose
    private String totalSa;
    @SerializedName("total_segel")
    @Expose
    private String totalSegel;
    @SerializedName("total_ngrs")
    @Expose
    private String totalNgrs;
    @SerializedName("total_penjualan")
    @Expose
    private String totalPenjualan;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * No getter returns the raw total; the stored field reaches callers only through
     * Utils.getRupiahStr, and a missing JSON key leaves it null going into that call.
     */
    public String getTotalVoucher() {
        return Utils.getRupiahStr(totalVoucher);
    }

    /**
     * Stores the raw text, so a value set here and then read through getTotalVoucher comes back
     * transformed, not identical.
     */
    public void setTotalVoucher(String totalVoucher) {
        this.totalVoucher = totalVoucher;
    }

    public String getTotalSa() {
        return Utils.getRupiahStr(totalSa);
    }

    public void setTotalSa(String totalSa) {
        this.totalSa = totalSa;
    }

    public String getTotalSegel() {
        return Utils.getRupiahStr(totalSegel);
    }

    public void setTotalSegel(String totalSegel) {
        this.totalSegel = totalSegel;
    }

    public String getTotalNgrs() {
        return Utils.getRupiahStr(totalNgrs);
    }

    public void setTotalNgrs(String totalNgrs) {
        this.totalNgrs = totalNgrs;
    }

    public String getTotalPenjualan() {
        return Utils.getRupiahStr(totalPenjualan);
    }

    public void setTotalPenjualan(String totalPenjualan) {
        this.totalPenjualan = totalPenjualan;
    }
}
