/*
 * Maps one top-leader row from JSON; total_omzet is a long, so whole amounts beyond int range
 * still fit.
 */
package com.app.smssiap.data.model.point;

import com.google.gson.annotations.SerializedName;

public class OmzetSalesTopLeader {
    @SerializedName("sales_id")
    public int sales_id;

    @SerializedName("sales_name")
    public String sales_name;

    @SerializedName("total_omzet")
    public long total_omzet;
}
