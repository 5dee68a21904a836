/*
 * Body of a consignment return, with an id, description, payment type and two ItemSn lists sent
 * under the keys "so" and "retur".
 */
package com.app.smssiap.data.model.konsinyasi;

import com.app.smssiap.data.model.item.ItemSn;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReturKonsinyasi implements Serializable {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("desc_program")
    public String descProgram;

    @Expose
    @SerializedName("payment_type")
    public String paymentType;

    /**
     * Both lists start empty, so callers can add rows without a null check; a list left empty is
     * still sent as an empty array.
     */
    @Expose
    @SerializedName("so")
    public List<ItemSn> soList = new ArrayList<>();

    @Expose
    @SerializedName("retur")
    public List<ItemSn> returList = new ArrayList<>();

}
