/*
 * A kecamatan that Gson reads from JSON, or that code builds by hand from an int id and a name.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A kecamatan; count is filled only in the district-active report.
 */
public class District {

    /**
     * Public and an int, so callers can read it directly; getId returns it as text, e.g. 7 gives
     * "7".
     */
    @SerializedName("kecamatan_id")
    public int kecamatanId;

    @SerializedName("kecamatan_name")
    private String kecamatanName;

    @SerializedName("kabupaten_id")
    private String kabupatenId;

    /**
     * Stays 0 when the JSON carries no count.
     */
    public int count;

    public District() {
    }

    public District(int id, String kecamatanName) {
        this.kecamatanId = id;
        this.kecamatanName = kecamatanName;
    }

    public String getId() {
        return String.valueOf(kecamatanId);
    }

    public String getKecamatanName() {
        return kecamatanName;
    }

    public void setKecamatanName(String kecamatanName) {
        this.kecamatanName = kecamatanName;
    }

    public String getKabupatenId() {
        return kabupatenId;
    }

    @Override
    public String toString() {
        return kecamatanName;
    }
}
