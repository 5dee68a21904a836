/*
 * A selectable direct sales type with an id and a name. toString returns the name, so anything
 * that displays it through toString shows that name.
 */
package com.app.smssiap.data.model.direct_sales;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DirectSalesType implements Serializable {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("ds_type_name")
    public String dsType;

    public DirectSalesType() {

    }

    public DirectSalesType(int id, String dsType) {
        this.id = id;
        this.dsType = dsType;
    }

    /**
     * Returns null when dsType was never set.
     */
    @Override
    public String toString() {
        return dsType;
    }
}
