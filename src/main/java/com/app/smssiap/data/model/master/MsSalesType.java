/*
 * Holds a sales type's id and name from JSON; toString returns the name, so anything rendering the
 * object as text shows it.
 */
package com.app.smssiap.data.model.master;

import com.google.gson.annotations.SerializedName;

public class MsSalesType {

    @SerializedName("id")
    public int id;

    @SerializedName("type_name")
    public String type_name;

    @Override
    public String toString() {
        return type_name;
    }
}
