/*
 * Gson fills each field from the key given in @SerializedName, or from the field name where none
 * is given. The class has no setters, so its values come only from parsing. The price stays an
 * int, exactly as it was sent.
 */
package com.app.smssiap.data.model.byu;

import com.google.gson.annotations.SerializedName;

/**
 * One by.U receipt of the day's list.
 */
public class NotaByu {

    private int id;

    @SerializedName("transaction_code")
    private String transactionCode;

    private String date;

    @SerializedName("transaction_price")
    private int transactionPrice;

    @SerializedName("customer_name")
    private String customerName;

    public int getId() {
        return id;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public String getDate() {
        return date;
    }

    public int getTransactionPrice() {
        return transactionPrice;
    }

    public String getCustomerName() {
        return customerName;
    }
}
