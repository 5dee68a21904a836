/*
 * Describes one item as Gson maps it: a numeric id, an alias, an integer price and a list of
 * serial number strings. Each field has a getter and setter, and the empty constructor allows
 * plain deserialization.
 */
package com.app.smssiap.data.model.byu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SOByu implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("item_alias")
    private String itemAlias;

    @Expose
    @SerializedName("item_price")
    private int itemPrice;

    /**
     * One item can carry several serial numbers. The getter returns this same list object, so
     * changes made through it show up here, and it stays null if the key is absent.
     */
    @Expose
    @SerializedName("serial_number")
    private List<String> serialNumber;

    public SOByu() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemAlias() {
        return itemAlias;
    }

    public void setItemAlias(String itemAlias) {
        this.itemAlias = itemAlias;
    }

    public int getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(int itemPrice) {
        this.itemPrice = itemPrice;
    }

    public List<String> getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(List<String> serialNumber) {
        this.serialNumber = serialNumber;
    }
}
