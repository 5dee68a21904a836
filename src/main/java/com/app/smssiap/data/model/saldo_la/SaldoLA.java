/*
 * Gson fills these read-only fields from JSON, using the given keys for sales_name, customer_name
 * and admin_cost.
 */
package com.app.smssiap.data.model.saldo_la;

import com.google.gson.annotations.SerializedName;

/**
 * A LinkAja top-up as printed on the receipt.
 */
public class SaldoLA {

    @SerializedName("sales_name")
    private String salesName;

    @SerializedName("customer_name")
    private String customerName;

    private String date;

    private String hp;

    /**
     * The amounts are ints as sent; total is taken from the reply and is not computed here from
     * nominal and adminCost.
     */
    private int nominal;

    @SerializedName("admin_cost")
    private int adminCost;

    private int total;

    public String getSalesName() {
        return salesName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDate() {
        return date;
    }

    public String getHp() {
        return hp;
    }

    public int getNominal() {
        return nominal;
    }

    public int getAdminCost() {
        return adminCost;
    }

    public int getTotal() {
        return total;
    }
}
