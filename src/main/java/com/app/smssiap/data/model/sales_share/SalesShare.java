/*
 * Groups share results under a param and a name, with three counts and two lists of
 * SalesShareCustomer under win and all, read from JSON by Gson.
 */
package com.app.smssiap.data.model.sales_share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SalesShare implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("param")
    @Expose
    public String param;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("c_win")
    @Expose
    public int cWin;
    @SerializedName("c_all")
    @Expose
    public int cAll;
    @SerializedName("c_pjp")
    @Expose
    public int cPjp;
    /**
     * The counts are stored as sent; nothing here ties cWin or cAll to the sizes of the win or all
     * lists.
     */
    @SerializedName("win")
    @Expose
    public List<SalesShareCustomer> win;
    @SerializedName("all")
    @Expose
    public List<SalesShareCustomer> all;

    public SalesShare() {
    }

    public String getName() {
        return name;
    }
}
