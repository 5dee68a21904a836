/*
 * Holds the result of checking one serial number, read from JSON by Gson, and turns raw fields
 * into display text. The date and price getters depend on doctype: only "SO" and "TRX" get a
 * formatted date and a price from Utils.getRupiah, while other types get fixed placeholders. The
 * activation month is shown through DateUtil.getMonth, with 0 treated as unset.
 */
package com.app.smssiap.data.model.sn;

import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SNCheck implements Serializable {
    @Expose
    @SerializedName("sn_no")
    private String snNo;
    @Expose
    @SerializedName("warehouse_name")
    private String warehouseName;
    @Expose
    @SerializedName("area_name")
    private String areaName;
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    @Expose
    @SerializedName("sales_name")
    private String salesName;
    @Expose
    @SerializedName("docdate")
    private String docdate;
    /**
     * This JSON key is upper case, unlike the other keys, and must match the response exactly for
     * the value to be read.
     */
    @Expose
    @SerializedName("DESCRIPTION")
    private String description;
    @Expose
    @SerializedName("item_alias")
    private String itemAlias;
    @Expose
    @SerializedName("price")
    private int price;
    @Expose
    @SerializedName("doctype")
    private String doctype;
    @Expose
    @SerializedName("activation_month")
    private int activationMonth;

    public SNCheck() {
    }

    public String getSnNo() {
        return snNo;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public String getItemAlias() {
        return itemAlias;
    }

    public void setItemAlias(String itemAlias) {
        this.itemAlias = itemAlias;
    }

    public int getActivationMonth() {
        return activationMonth;
    }

    public void setActivationMonth(int activationMonth) {
        this.activationMonth = activationMonth;
    }

    public String getDocdate() {
        // doctype must be set, since a null doctype throws NullPointerException here. For "SO"
        // with a null docdate the result is "-"; for a doctype other than the two, the fixed text
        // is returned even when docdate is present.
        if (doctype.equals("SO") || doctype.equals("TRX")) {
            return docdate != null ? DateUtil.universalDateFormat(docdate) : "-";
        }
        return "Belum SO";
    }

    public void setDocdate(String docdate) {
        this.docdate = docdate;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public String getDoctype() {
        return doctype;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public String getActivationMonthStr() {
        // A month of 0, which is the int default when activation_month is absent, yields "-"
        // instead of calling DateUtil.getMonth.
        return activationMonth != 0 ? DateUtil.getMonth(activationMonth) : "-";
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPrice() {
        // Uses the same doctype rule as getDocdate, so a price of 0 on an "SO" record is still
        // formatted rather than replaced by "-".
        if (doctype.equals("SO") || doctype.equals("TRX")) {
            return Utils.getRupiah(price);
        }
        return "-";
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDescription() {
        return description;
    }
}
