/*
 * Holds one row of a recap as read from JSON: an id, product, quantity, customer name and two
 * whole-number amounts, omzet and profit. The amounts are kept as long and become display text
 * only on request, when the Str getters pass their decimal form to Utils.getRupiahStr.
 */
package com.app.smssiap.data.model.pjp_recap;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PjpRecap {

    @SerializedName("id")
    @Expose
    private int id;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    @SerializedName("product")
    @Expose
    private String product;

    @SerializedName("qty")
    @Expose
    private String qty;

    public long getOmzet() {
        return omzet;
    }

    /**
     * String.valueOf gives the plain decimal digits, e.g. omzet 1500000 becomes "1500000", and
     * that text is what Utils.getRupiahStr receives.
     */
    public String getOmzetStr(){
        return Utils.getRupiahStr(String.valueOf(omzet));
    }

    public String getProfitStr(){
        return Utils.getRupiahStr(String.valueOf(profit));
    }

    public void setOmzet(long omzet) {
        this.omzet = omzet;
    }

    @SerializedName("omzet")
    @Expose
    private long omzet;

    public long getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    @SerializedName("profit")
    @Expose
    private long profit;

    @SerializedName("customer_name")
    @Expose
    private String customerName;

    public int getId() {
        return id;
    }

    public String getQty() {
        return qty;
    }

    public String getCustomerName() {
        return customerName;
    }
}
