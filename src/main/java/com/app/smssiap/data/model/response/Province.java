/*
 * A provinsi with a String id; its name can be replaced after parsing, and toString returns that
 * name for list display.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

public class Province {

    private String id;

    @SerializedName("provinsi_name")
    private String provinsiName;

    public String getId() {
        return id;
    }

    public void setProvinsiName(String provinsiName) {
        this.provinsiName = provinsiName;
    }

    @Override
    public String toString() {
        return provinsiName;
    }
}
