/*
 * Holds a payment option read by Gson; toString returns the name, so any list or spinner that
 * shows items by toString displays it.
 */
package com.app.smssiap.data.model.payment_type;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentType implements Serializable {
    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("payment_name")
    @Expose
    public String paymentName;

    @Override
    public String toString() {
        return paymentName;
    }
}
