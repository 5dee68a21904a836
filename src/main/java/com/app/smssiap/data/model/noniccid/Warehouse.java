/*
 * Read-only id and warehouse_name filled from JSON.
 */
package com.app.smssiap.data.model.noniccid;

import com.google.gson.annotations.SerializedName;

public class Warehouse {

    private int id;

    @SerializedName("warehouse_name")
    private String warehouseName;

    public int getId() {
        return id;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    /**
     * The name is what ArrayAdapter-based pickers show for each warehouse.
     */
    @Override
    public String toString() {
        return warehouseName;
    }
}
