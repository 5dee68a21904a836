/*
 * A kabupaten that Gson fills from JSON, or that code builds by hand with the two-argument
 * constructor.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

public class City {

    private String id;

    @SerializedName("kabupaten_name")
    private String kabupatenName;

    @SerializedName("provinsi_id")
    private String provinsiId;

    /**
     * Gson uses this no-argument constructor, when present, to create instances before it sets the
     * fields.
     */
    public City() {
    }

    public City(String id, String kabupatenName) {
        this.id = id;
        this.kabupatenName = kabupatenName;
    }

    public String getId() {
        return id;
    }

    public String getKabupatenName() {
        return kabupatenName;
    }

    public void setKabupatenName(String kabupatenName) {
        this.kabupatenName = kabupatenName;
    }

    public String getProvinsiId() {
        return provinsiId;
    }

    /**
     * Adapters display kabupatenName, which is null if it was never set.
     */
    @Override
    public String toString() {
        return kabupatenName;
    }
}
