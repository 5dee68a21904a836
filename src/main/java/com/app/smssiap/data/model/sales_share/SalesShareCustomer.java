/*
 * Holds one customer's share figures as Gson reads them: ids, a float share per name, a last
 * update string and a nested detail object.
 */
package com.app.smssiap.data.model.sales_share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SalesShareCustomer implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("tdc_id")
    @Expose
    public int tdcId;
    @SerializedName("sales_id")
    @Expose
    public int salesId;
    /**
     * Each share is a float taken as sent; the class neither sums these seven values nor checks
     * them against each other.
     */
    @SerializedName("isat_share")
    @Expose
    public float isatShare;
    @SerializedName("tsel_share")
    @Expose
    public float tselShare;
    @SerializedName("xl_share")
    @Expose
    public float xlShare;
    @SerializedName("tri_share")
    @Expose
    public float triShare;
    @SerializedName("smartfren_share")
    @Expose
    public float smartfrenShare;
    @SerializedName("byu_share")
    @Expose
    public float byuShare;
    @SerializedName("axis_share")
    @Expose
    public float axisShare;
    @SerializedName("last_update")
    @Expose
    public String lastUpdate;
    /**
     * Nested object mapped to SalesShareCustomerDetail, whose int fields carry the same seven
     * names; it is null when the detail key is absent.
     */
    @SerializedName("detail")
    @Expose
    public SalesShareCustomerDetail detail;

    public SalesShareCustomer() {
    }
}
