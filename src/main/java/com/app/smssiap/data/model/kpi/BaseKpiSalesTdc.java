/*
 * Wraps one response that carries two lists side by side, KpiTdc rows under "tdc" and KpiSales
 * rows under "sales".
 */
package com.app.smssiap.data.model.kpi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaseKpiSalesTdc implements Serializable {

    @Expose
    @SerializedName("tdc")
    public List<KpiTdc> tdcList;

    @Expose
    @SerializedName("sales")
    public List<KpiSales> salesList;

}
