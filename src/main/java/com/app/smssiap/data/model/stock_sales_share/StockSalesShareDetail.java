/*
 * Three lists of OutletProfile parsed from the win, draw and lose keys. The class has no methods,
 * and an absent key leaves its list null.
 */
package com.app.smssiap.data.model.stock_sales_share;

import com.app.smssiap.data.model.outlet.OutletProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StockSalesShareDetail implements Serializable {
    @SerializedName("win")
    @Expose
    public List<OutletProfile> win;

    @SerializedName("draw")
    @Expose
    public List<OutletProfile> draw;

    @SerializedName("lose")
    @Expose
    public List<OutletProfile> lose;


}
