/*
 * Forms a request body carrying an item type, a list of serial numbers and a soc_code value, all
 * set directly on public fields.
 */
package com.app.smssiap.data.model.sn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestSerialNumber {

    @SerializedName("item_type")
    @Expose
    public String itemType;
    @SerializedName("sn_no")
    @Expose
    public List<String> snNo;
    @SerializedName("soc_code")
    @Expose
    public String socCode;

}
