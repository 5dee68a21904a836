/*
 * Carries one JSON record of product, variant, omzet, qty, average and profit, each value kept as
 * raw text with no parsing, in public fields with no accessors. Being Serializable lets a record
 * travel through Java object serialization as is.
 */
package com.app.smssiap.data.model.pnl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pnl implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("updated_date")
    @Expose
    public String updatedDate;

    @SerializedName("omzet")
    @Expose
    public String omzet;

    @SerializedName("qty")
    @Expose
    public String qty;

    @SerializedName("average")
    @Expose
    public String average;

    @SerializedName("profit")
    @Expose
    public String profit;

    @SerializedName("product")
    @Expose
    public String product;

    @SerializedName("variant")
    @Expose
    public String variant;

}
