/*
 * Holds the so_id and so_code values of a JSON reply, which Gson fills through the @SerializedName
 * keys; the values are exposed only through getters.
 */
package com.app.smssiap.modules.direct_sales.model;

import com.google.gson.annotations.SerializedName;

public class DirectSalesCreateResponse {
    @SerializedName("so_id")
    private int soId;
    @SerializedName("so_code")
    private String soCode;

    public int getSoId() {
        return soId;
    }

    public String getSoCode() {
        return soCode;
    }
}
