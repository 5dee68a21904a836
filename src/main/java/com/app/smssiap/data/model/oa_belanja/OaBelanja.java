/*
 * Holds one item name with two outlet counts, outletBelanja and outletBelumBelanja, mapped by Gson
 * from type_name, belanja and belum, plus a string id. The Str getters give the counts as text.
 * The constructor leaves id null, so only objects filled by deserialization or by setId carry one.
 */
package com.app.smssiap.data.model.oa_belanja;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OaBelanja {

    /**
     * The JSON key type_name lands in the field item, so renaming either side breaks the mapping.
     */
    @SerializedName("type_name")
    @Expose
    private String item;
    @SerializedName("belanja")
    @Expose
    private int outletBelanja;
    @SerializedName("belum")
    @Expose
    private int outletBelumBelanja;
    @SerializedName("id")
    @Expose
    private String id;

    public OaBelanja(String item, int outletBelanja, int outletBelumBelanja) {
        this.item = item;
        this.outletBelanja = outletBelanja;
        this.outletBelumBelanja = outletBelumBelanja;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getOutletBelanja() {
        return outletBelanja;
    }

    public void setOutletBelanja(int outletBelanja) {
        this.outletBelanja = outletBelanja;
    }

    public int getOutletBelumBelanja() {
        return outletBelumBelanja;
    }

    public void setOutletBelumBelanja(int outletBelumBelanja) {
        this.outletBelumBelanja = outletBelumBelanja;
    }

    /**
     * String.valueOf gives the plain decimal count, so 12 becomes "12".
     */
    public String getOutletBelanjaStr(){
        return String.valueOf(outletBelanja);
    }

    public String getOutletBelumBelanjaStr(){
        return String.valueOf(outletBelumBelanja);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
