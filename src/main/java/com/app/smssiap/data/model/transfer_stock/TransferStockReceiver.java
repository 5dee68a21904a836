/*
 * Describes who receives a stock transfer: sender and receiver warehouse ids, and the receiver's
 * name and sales id, mapped by Gson to snake_case JSON keys. Each getter and setter only reads or
 * writes its own field. The ids are ints, so a key missing from JSON leaves 0 rather than null. It
 * is Serializable so it can be passed on whole.
 */
package com.app.smssiap.data.model.transfer_stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransferStockReceiver implements Serializable {
    @SerializedName("sender_warehouse_id")
    @Expose
    private int senderWarehouseId;

    @SerializedName("receiver_warehouse_id")
    @Expose
    private int receiverWarehouseId;

    @SerializedName("receiver_name")
    @Expose
    private String receiverName;

    /**
     * Kept apart from receiverWarehouseId; setting one does not change the other.
     */
    @SerializedName("receiver_sales_id")
    @Expose
    private int receiverSalesId;

    public int getReceiverSalesId() {
        return receiverSalesId;
    }

    public void setReceiverSalesId(int receiverSalesId) {
        this.receiverSalesId = receiverSalesId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public int getReceiverWarehouseId() {
        return receiverWarehouseId;
    }

    public void setReceiverWarehouseId(int receiverWarehouseId) {
        this.receiverWarehouseId = receiverWarehouseId;
    }

    public int getSenderWarehouseId() {
        return senderWarehouseId;
    }

    public void setSenderWarehouseId(int senderWarehouseId) {
        this.senderWarehouseId = senderWarehouseId;
    }
}
