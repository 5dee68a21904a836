/*
 * Holds one order line item with int quantity and price; getType shortens the type for display,
 * while the public field keeps the full text.
 */
package com.app.smssiap.data.model.perdana;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderPerdanaItemData implements Serializable {

    @SerializedName("type")
    public String type;

    @SerializedName("sn_no")
    public String sn_no;

    @SerializedName("no_rs")
    public String no_rs;

    @SerializedName("qty")
    public int qty;

    @SerializedName("price")
    public int price;

    @SerializedName("sn_msisdn")
    public String sn_msisdn;

    public String getType() {
        return limitString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps at most the first 27 characters: a 30-character type returns its first 27 and a
     * 10-character one comes back whole; null input throws.
     */
    private String limitString(String text) {
        int maxLength = 27;
        if (text.length() > maxLength) {
            return text.substring(0, maxLength);
        } else {
            return text;
        }
    }
}
