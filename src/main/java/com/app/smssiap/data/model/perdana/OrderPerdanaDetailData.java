/*
 * Holds one order header read by Gson: code, payment type, date, outlet and sales name as strings,
 * an int total price, and its line items as a list of OrderPerdanaItemData.
 */
package com.app.smssiap.data.model.perdana;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderPerdanaDetailData implements Serializable {

    @SerializedName("code")
    public String code;

    @SerializedName("payment_type")
    public String payment_type;

    @SerializedName("date")
    public String date;

    @SerializedName("outlet")
    public String outlet;

    @SerializedName("item")
    public List<OrderPerdanaItemData> item;

    @SerializedName("total_price")
    public int total_price;

    @SerializedName("sales_name")
    public String sales_name;
}
