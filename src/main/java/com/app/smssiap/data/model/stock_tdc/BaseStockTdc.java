package com.app.smssiap.data.model.stock_tdc;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A TAP's stock, as totals per package and as detail rows.
 */
public class BaseStockTdc {

    /**
     * The Java names differ from the JSON keys group_by and details; SerializedName ties them
     * together.
     */
    @SerializedName("group_by")
    private List<GroupBy> groupByList;

    @SerializedName("details")
    private List<Details> detailList;

    public List<GroupBy> getGroupByList() {
        return groupByList;
    }

    public List<Details> getDetailList() {
        return detailList;
    }
}
