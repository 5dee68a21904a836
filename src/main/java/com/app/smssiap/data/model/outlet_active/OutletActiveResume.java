/*
 * Holds two lists of OutletProfile that Gson fills from the list_order and list_not_order keys; a
 * list whose key is absent from the JSON stays null.
 */
package com.app.smssiap.data.model.outlet_active;

import com.app.smssiap.data.model.outlet.OutletProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OutletActiveResume implements Serializable {

    @SerializedName("list_order")
    @Expose
    public List<OutletProfile> listOrder;

    @SerializedName("list_not_order")
    @Expose
    public List<OutletProfile> listNotOrder;
}
