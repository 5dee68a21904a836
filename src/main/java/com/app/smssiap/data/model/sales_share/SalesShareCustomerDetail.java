/*
 * Holds seven int values, one per name, read from the detail object of a SalesShareCustomer; each
 * stays 0 when its JSON key is missing.
 */
package com.app.smssiap.data.model.sales_share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SalesShareCustomerDetail implements Serializable {

    @SerializedName("isat")
    @Expose
    public int isat;
    @SerializedName("tsel")
    @Expose
    public int tsel;
    @SerializedName("xl")
    @Expose
    public int xl;
    @SerializedName("tri")
    @Expose
    public int tri;
    @SerializedName("smartfren")
    @Expose
    public int smartfren;
    @SerializedName("byu")
    @Expose
    public int byu;
    @SerializedName("axis")
    @Expose
    public int axis;

    public SalesShareCustomerDetail() {
    }
}
