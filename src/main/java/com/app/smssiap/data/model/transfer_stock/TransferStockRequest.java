/*
 * Builds the body of a stock transfer request: item type, sender and receiver warehouse ids, and
 * the serial numbers to move. Gson writes these under the snake_case keys. The setters store
 * values as given, with no checks that the warehouses differ or that the list is non-empty. It is
 * Serializable so it can be passed on whole.
 */
package com.app.smssiap.data.model.transfer_stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TransferStockRequest implements Serializable {
    @SerializedName("transfer_item_type")
    @Expose
    private int transferItemType;
    @SerializedName("sender_warehouse_id")
    @Expose
    private int senderWarehouseId;

    @SerializedName("receiver_warehouse_id")
    @Expose
    private int receiverWarehouseId;

    /**
     * Written by Gson as a JSON array of strings. If the list is null, Gson's default settings
     * leave the serial_number key out of the output instead of sending null.
     */
    @SerializedName("serial_number")
    @Expose
    private List<String> serialNumber;

    public int getTransferItemType() {
        return transferItemType;
    }

    public void setTransferItemType(int transferItemType) {
        this.transferItemType = transferItemType;
    }

    public int getSenderWarehouseId() {
        return senderWarehouseId;
    }

    public void setSenderWarehouseId(int senderWarehouseId) {
        this.senderWarehouseId = senderWarehouseId;
    }

    public int getReceiverWarehouseId() {
        return receiverWarehouseId;
    }

    public void setReceiverWarehouseId(int receiverWarehouseId) {
        this.receiverWarehouseId = receiverWarehouseId;
    }

    public List<String> getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(List<String> serialNumber) {
        // Stores the caller's list reference itself, so later adds or removes on that list show up
        // in this request when it is serialized.
        this.serialNumber = serialNumber;
    }
}
