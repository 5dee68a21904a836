package com.app.smssiap.data.model.direct_sales;

import com.app.smssiap.data.model.item.ItemMonster;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One row of the DS report; param tells whether id is a TAP ("tdc") or a district ("kecamatan").
 */
public class ReportDirectSales {

    public int id;

    public String name;

    public String param;

    @SerializedName("count_ds")
    public int countDs;

    public int qty;

    /**
     * Gson leaves an absent variant_list null, so check it before iterating.
     */
    @SerializedName("variant_list")
    public List<ItemMonster> variantList;
}
