/*
 * Filter object for share queries. Setters fill the ids, the detail flag and param, but startDate
 * and endDate have no setters and are assigned through their public fields.
 */
package com.app.smssiap.data.model.stock_sales_share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockSalesShareRequest implements Serializable {

    /**
     * An untouched request sends is_detail false and every id as 0. The strings start null, and a
     * default Gson leaves null fields out of the JSON it writes.
     */
    @SerializedName("is_detail")
    @Expose
    public boolean isDetail = false;

    @SerializedName("cluster_id")
    @Expose
    public int clusterId = 0;

    @SerializedName("tdc_id")
    @Expose
    public int tdcId = 0;

    @SerializedName("sales_id")
    @Expose
    public int salesId = 0;

    @SerializedName("param")
    @Expose
    public String param;

    @SerializedName("start_date")
    @Expose
    public String startDate;

    @SerializedName("end_date")
    @Expose
    public String endDate;

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    public void setClusterId(int clusterId) {
        this.clusterId = clusterId;
    }

    public void setTdcId(int tdcId) {
        this.tdcId = tdcId;
    }

    public void setSalesId(int salesId) {
        this.salesId = salesId;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
