/*
 * Body of a direct sale submission as Gson writes it: item and customer ids, coordinates, district
 * and contact details, type, payment and warehouse. The sold serial numbers go in detail.
 */
package com.app.smssiap.data.model.direct_sales;

import com.app.smssiap.data.model.sn.SerialNumber;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DirectSalesRequest implements Serializable {

    @Expose
    @SerializedName("item_type")
    public int itemType;

    @Expose
    @SerializedName("customer_id")
    public int customerId;

    @Expose
    @SerializedName("latitude")
    public double latitude;

    @Expose
    @SerializedName("longitude")
    public double longitude;

    @Expose
    @SerializedName("ds_district")
    public String dsDistrict;

    /**
     * The district goes out both as a name in dsDistrict and as this numeric id.
     */
    @Expose
    @SerializedName("ds_district_id")
    public int dsDistrictId;

    @Expose
    @SerializedName("ds_pjp")
    public String dsPjp;

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("ds_phone")
    public String dsPhone;

    @Expose
    @SerializedName("ds_wa_phone")
    public String dsWaPhone;

    /**
     * Sent as an int here, while DirectSalesLocation keeps a string dsType beside its typeId.
     */
    @Expose
    @SerializedName("ds_type")
    public int dsType;

    @Expose
    @SerializedName("payment_type")
    public String paymentType;

    @Expose
    @SerializedName("warehouse_id")
    public int warehouseId;

    @Expose
    @SerializedName("detail")
    public List<SerialNumber> detail;
}
