/*
 * Groups districts under a param label with a count and the District list, as Gson maps them.
 * toString prints all three on one line.
 */
package com.app.smssiap.data.model.district_active;

import com.app.smssiap.data.model.response.District;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DistrictActive implements Serializable {

    @Expose
    @SerializedName("param")
    public String param;

    /**
     * Count comes from JSON separately and is not checked against the size of districtList.
     */
    @Expose
    @SerializedName("count")
    public int count;

    @Expose
    @SerializedName("list")
    public List<District> districtList;

    @Override
    public String toString() {
        return "DistrictActive{" +
                "param='" + param + '\'' +
                ", count=" + count +
                ", districtList=" + districtList +
                '}';
    }
}
