/*
 * Body of a request that creates a consignment: customer, phone, due date, description, item type,
 * warehouse, address and the ItemSn rows. Gson writes it to JSON under the snake_case keys.
 */
package com.app.smssiap.data.model.konsinyasi;

import com.app.smssiap.data.model.item.ItemSn;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RequestKonsinyasi implements Serializable {

    @Expose
    @SerializedName("customer_id")
    public int customerId;

    @Expose
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("due_date")
    public String dueDate;

    @Expose
    @SerializedName("desc_program")
    public String descProgram;

    @Expose
    @SerializedName("item_type")
    public String itemType;

    @Expose
    @SerializedName("warehouse_id")
    public int warehouseId;

    @Expose
    @SerializedName("address")
    public String address;

    /**
     * No initializer is set, so detail is null until a caller assigns a list.
     */
    @Expose
    @SerializedName("detail")
    public List<ItemSn> detail;


}
