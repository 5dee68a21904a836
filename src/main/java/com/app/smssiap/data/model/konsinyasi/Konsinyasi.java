/*
 * Describes one consignment record read from JSON by Gson, with codes, customer, warehouse, price,
 * cost and date fields, a status code and a list of ItemSn detail rows. Two helpers turn the
 * status code into display text: getDate chooses which dates to show, and getStatusText maps the
 * code to a label.
 */
package com.app.smssiap.data.model.konsinyasi;

import com.app.smssiap.data.model.item.ItemSn;
import com.app.smssiap.util.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also serializes detail, so every element of that list must
 * itself be Serializable or writing fails with NotSerializableException.
 */
public class Konsinyasi implements Serializable {

    @Expose
    @SerializedName("id")
    public int id;

    /**
     * The "-" default survives when the JSON has no soc_code key, because the no-argument
     * constructor runs the field initializers before Gson fills the fields; soCode behaves the
     * same way.
     */
    @Expose
    @SerializedName("soc_code")
    public String socCode = "-";

    @Expose
    @SerializedName("so_code")
    public String soCode = "-";

    @Expose
    @SerializedName("soc_customer_id")
    public int socCustomerId;

    @Expose
    @SerializedName("soc_customer_hp")
    public String socCustomerHp;

    @Expose
    @SerializedName("soc_customer_address")
    public String socCustomerAddress;

    @Expose
    @SerializedName("soc_company_id")
    public int socCompanyId;

    @Expose
    @SerializedName("soc_warehouse_id")
    public int socWarehouseId;

    @Expose
    @SerializedName("soc_special")
    public int socSpecial;

    @Expose
    @SerializedName("soc_ppn_price")
    public int socPpnPrice;

    @Expose
    @SerializedName("soc_price")
    public int socPrice;

    @Expose
    @SerializedName("soc_cost")
    public int socCost;

    @Expose
    @SerializedName("soc_ppn_cost")
    public int socPpnCost;

    @Expose
    @SerializedName("soc_sales_id")
    public int socSalesId;

    @Expose
    @SerializedName("soc_period_id")
    public int socPeriodId;

    @Expose
    @SerializedName("soc_area_id")
    public int socAreaId;

    @Expose
    @SerializedName("soc_desc")
    public String socDesc;

    @Expose
    @SerializedName("soc_date")
    public String socDate;

    @Expose
    @SerializedName("soc_due_date")
    public String socDueDate;

    @Expose
    @SerializedName("soc_recive_date")
    public String socReciveDate;

    @Expose
    @SerializedName("soc_ppn_special")
    public int socPpnSpecial;

    @Expose
    @SerializedName("soc_source")
    public String socSource;

    @Expose
    @SerializedName("soc_item_type")
    public String socItemType;

    @Expose
    @SerializedName("soc_photo_document")
    public String urlDocument;

    @Expose
    @SerializedName("soc_photo_outlet")
    public String urlOutlet;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("detail")
    public List<ItemSn> detail;

    /**
     * Gives Gson a no-argument constructor, so the "-" initializers on socCode and soCode take
     * effect.
     */
    public Konsinyasi() {
    }

    /**
     * Status "00" produces two lines, the consignment date and the due date; any other status
     * shows only socDate. A null status throws NullPointerException here.
     */
    public String getDate() {
        String dateStr;
        if (status.equals("00")) {
            dateStr = String.format("Tanggal Konsinyasi: %s\nJatuh Tempo: %s", DateUtil.universalDateFormat(socDate), DateUtil.universalDateFormat(socDueDate));
        } else {
            dateStr = String.format("Tanggal Konsinyasi: %s", DateUtil.universalDateFormat(socDate));
        }

        return dateStr;
    }

    /**
     * Maps "00", "01" and "02" to their labels and anything else to "-"; a null status throws
     * NullPointerException in the switch.
     */
    public String getStatusText() {
        switch (status) {
            case "00":
                return "Konsinyasi Baru";
            case "01":
                return "Retur";

            case "02":
                return "Sudah diretur";

            default:
                return "-";
        }
    }

}
