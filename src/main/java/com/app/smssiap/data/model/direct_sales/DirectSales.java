/*
 * One direct sale record as Gson maps it. Dates, codes, names and contact fields are kept as
 * strings, dsPrice as an int, and serial identifiers in snIccid and snMsisdn.
 */
package com.app.smssiap.data.model.direct_sales;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DirectSales implements Serializable {

    @Expose
    @SerializedName("date")
    public String date;

    @Expose
    @SerializedName("so_code")
    public String soCode;

    /**
     * Key so_desc maps to a field named just desc.
     */
    @Expose
    @SerializedName("so_desc")
    public String desc;

    @Expose
    @SerializedName("customer_name")
    public String customerName;

    @Expose
    @SerializedName("sales_name")
    public String salesName;

    @Expose
    @SerializedName("item_alias")
    public String itemAlias;

    /**
     * Integer, so Gson fails to parse a fractional price value here.
     */
    @Expose
    @SerializedName("ds_price")
    public int dsPrice;

    @Expose
    @SerializedName("ds_phone")
    public String dsPhone;

    @Expose
    @SerializedName("ds_wa_phone")
    public String dsWaPhone;

    @Expose
    @SerializedName("ds_district")
    public String dsDistrict;

    @Expose
    @SerializedName("ds_pjp")
    public String dsPjp;

    @Expose
    @SerializedName("sn_iccid")
    public String snIccid;

    @Expose
    @SerializedName("sn_msisdn")
    public String snMsisdn;
}
