/*
 * Holds one customer's sales order from JSON: customer id, name, digipos id, total price as text
 * and a nested list of ItemOrderResponse lines. getTotalPriceRupiah formats the total through
 * Utils.getRupiahStr, while getTotalPrice returns the raw string.
 */
package com.app.smssiap.data.model.recap;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SalesOrderResponse {
    @SerializedName("customer_id")
    @Expose
    private int customerId;
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("digipos_id")
    @Expose
    private String digiposId;

    public int getCustomerId() {
        return customerId;
    }

    /**
     * Integer.toString gives plain decimal, e.g. 42 becomes "42" and -7 becomes "-7".
     */
    public String getCustomerIdStr() {
        return Integer.toString(customerId);
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTotalPriceRupiah(){
        return Utils.getRupiahStr(totalPrice);
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @SerializedName("total_price")
    @Expose
    private String totalPrice;
    @SerializedName("list_item")
    @Expose
    private List<ItemOrderResponse> listItem = null;

    public List<ItemOrderResponse> getListItem() {
        return listItem;
    }

    public void setListItem(List<ItemOrderResponse> listItem) {
        this.listItem = listItem;
    }

    public String getDigiposId() {
        return digiposId;
    }

    public void setDigiposId(String digiposId) {
        this.digiposId = digiposId;
    }

    /**
     * Empties the list in place, so any caller holding the same list from getListItem sees it
     * emptied too. listItem must be non-null, else this throws NullPointerException; it starts
     * null until set or deserialized.
     */
    public void clearListItem(){
        this.listItem.clear();
    }
}
