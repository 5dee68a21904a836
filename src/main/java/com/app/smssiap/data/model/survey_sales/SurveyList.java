/*
 * Describes one row of a survey listing, filled by Gson from JSON whose keys are named in each
 * SerializedName. Callers read it through getters and setters that only read or write the matching
 * private field. Nothing is checked or converted, so date and owner phone stay exactly as the
 * server sent them.
 */
package com.app.smssiap.data.model.survey_sales;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyList {
    /**
     * An int, so a response without the id key leaves it at 0 rather than null, and 0 cannot be
     * told apart from a real id of 0.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("id_digipos")
    @Expose
    private String idDigipos;

    /**
     * Kept as raw text; any parsing or formatting is left to the caller.
     */
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("sales_name")
    @Expose
    private String salesName;

    @SerializedName("tdc")
    @Expose
    private String tdc;

    @SerializedName("owner_hp")
    @Expose
    private String ownerHp;

    @SerializedName("owner_name")
    @Expose
    private String ownerName;

    @SerializedName("outlet_name")
    @Expose
    private String outletName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdDigipos() {
        return idDigipos;
    }

    public void setIdDigipos(String idDigipos) {
        this.idDigipos = idDigipos;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public String getTdc() {
        return tdc;
    }

    public void setTdc(String tdc) {
        this.tdc = tdc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerHp() {
        return ownerHp;
    }

    public void setOwnerHp(String ownerHp) {
        this.ownerHp = ownerHp;
    }
}
