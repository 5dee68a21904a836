/*
 * A kelurahan with a String id; its name can be replaced after parsing, and toString returns that
 * name for list display.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

public class Village {

    private String id;

    @SerializedName("kelurahan_name")
    private String kelurahanName;

    public String getId() {
        return id;
    }

    public void setKelurahanName(String kelurahanName) {
        this.kelurahanName = kelurahanName;
    }

    @Override
    public String toString() {
        return kelurahanName;
    }
}
