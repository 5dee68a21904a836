/*
 * Update request pairing a record id with the ItemSn rows to change, sent by Gson as "id" and
 * "update".
 */
package com.app.smssiap.data.model.konsinyasi;

import com.app.smssiap.data.model.item.ItemSn;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UpdateItemKonsinyasi implements Serializable {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("update")
    public List<ItemSn> update;

}
