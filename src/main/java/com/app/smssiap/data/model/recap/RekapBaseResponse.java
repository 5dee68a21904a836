/*
 * Wraps a list of sales orders and an int order total read from JSON. The list stays null when the
 * key is absent. getTotalOrderRupiah hands the int to Utils.getRupiah rather than to the
 * string-based helper the other models use.
 */
package com.app.smssiap.data.model.recap;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RekapBaseResponse {
    @SerializedName("sales_order")
    @Expose
    private List<SalesOrderResponse> salesOrder = null;
    @SerializedName("total_order")
    @Expose
    private int totalOrder;

    public List<SalesOrderResponse> getSalesOrder() {
        return salesOrder;
    }

    public void setSalesOrder(List<SalesOrderResponse> salesOrder) {
        this.salesOrder = salesOrder;
    }

    public int getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(int totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getTotalOrderRupiah(){
        return Utils.getRupiah(getTotalOrder());
    }
}
