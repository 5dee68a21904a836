/*
 * Holds integer pairs per label together with a sales id and a customer id, all as public fields
 * mapped to JSON keys. The class has no methods, so Gson reads and writes the fields directly.
 */
package com.app.smssiap.data.model.stock_sales_share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockSalesShareInput implements Serializable {
    @SerializedName("sales_id")
    @Expose
    public int salesId;

    @SerializedName("customer_id")
    @Expose
    public int customerId;

    /**
     * Each label has a _vf field and an _sp field. Nothing here totals or checks them, and an
     * unset field stays 0.
     */
    @SerializedName("tsel_vf")
    @Expose
    public int tselVf;

    @SerializedName("tsel_sp")
    @Expose
    public int tselSp;

    @SerializedName("isat_vf")
    @Expose
    public int isatVf;

    @SerializedName("isat_sp")
    @Expose
    public int isatSp;

    @SerializedName("xl_vf")
    @Expose
    public int xlVf;

    @SerializedName("xl_sp")
    @Expose
    public int xlSp;

    @SerializedName("byu_vf")
    @Expose
    public int byuVf;

    @SerializedName("byu_sp")
    @Expose
    public int byuSp;

    @SerializedName("smartfren_vf")
    @Expose
    public int smartfrenVf;

    @SerializedName("smartfren_sp")
    @Expose
    public int smartfrenSp;

    @SerializedName("axis_vf")
    @Expose
    public int axisVf;

    @SerializedName("axis_sp")
    @Expose
    public int axisSp;

    @SerializedName("tri_vf")
    @Expose
    public int triVf;

    @SerializedName("tri_sp")
    @Expose
    public int triSp;
}
