/*
 * Carries one sales survey record: an outlet visit's identity, location, sales and area names, and
 * its photo references, mapped by Gson from snake_case JSON. Most methods are plain getters and
 * setters over private fields. The only derived outputs are the visit-type label and toString,
 * which returns the TDC name. visitType has two getter/setter pairs, and both pairs touch the same
 * field.
 */
package com.app.smssiap.data.model.survey_sales;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveySales {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("id_digipos")
    @Expose
    private String idDigipos;

    @SerializedName("customer_phone")
    @Expose
    private String customerPhone;

    /**
     * Stored as float, which keeps about seven significant digits, so a value near 106 keeps only
     * about five decimals; digits finer than that are rounded away when JSON is read.
     */
    @SerializedName("latitude")
    @Expose
    private float latitude;

    @SerializedName("longitude")
    @Expose
    private float longitude;

    @SerializedName("sales_name")
    @Expose
    private String salesName;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("area_name")
    @Expose
    private String areaName;

    @SerializedName("tdc_name")
    @Expose
    private String tdcName;

    /**
     * Read both by getVisitYpe/getVisitType and by getVisitTypeStr, so a write through either
     * setter changes the label too.
     */
    @SerializedName("visit_type")
    @Expose
    private int visitType;

    /**
     * The photo fields are plain Strings taken from JSON as given; this class does not load or
     * check what they refer to.
     */
    @SerializedName("foto_posmat")
    @Expose
    private String fotoPosmat;

    @SerializedName("foto_selfie")
    @Expose
    private String fotoSelfie;

    @SerializedName("foto_outlet")
    @Expose
    private String fotoOutlet;

    @SerializedName("foto_signature")
    @Expose
    private String fotoSignature;

    @SerializedName("foto_etalase")
    @Expose
    private String fotoEtalase;

    @SerializedName("foto_saldo_la_da")
    @Expose
    private String fotoSaldoLaDa;

    public String getIdDigipos() {
        return idDigipos;
    }

    public void setIdDigipos(String idDigipos) {
        this.idDigipos = idDigipos;
    }

    // visit_type: 0 visit outlet, otherwise new outlet

    public int getVisitYpe() {
        // Returns the same field as getVisitType; callers may use either name.
        return visitType;
    }

    public String getVisitTypeStr() {
        // Only 0 gives "Visit Outlet"; for example 1, 2 or -1 all give "New Outlet", so an unknown
        // code is labelled as a new outlet.
        return visitType == 0 ? "Visit Outlet" : "New Outlet";
    }

    public void setVisitYpe(int visitType) {
        // Writes the same field as setVisitType, so the last call of either one wins.
        this.visitType = visitType;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTdcName() {
        return tdcName;
    }

    public void setTdcName(String tdcName) {
        this.tdcName = tdcName;
    }

    public int getVisitType() {
        return visitType;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFotoSaldoLaDa() {
        return fotoSaldoLaDa;
    }

    public void setFotoSaldoLaDa(String fotoSaldoLaDa) {
        this.fotoSaldoLaDa = fotoSaldoLaDa;
    }

    public String getFotoEtalase() {
        return fotoEtalase;
    }

    public void setFotoEtalase(String fotoEtalase) {
        this.fotoEtalase = fotoEtalase;
    }

    public String getFotoPosmat() {
        return fotoPosmat;
    }

    public void setFotoPosmat(String fotoPosmat) {
        this.fotoPosmat = fotoPosmat;
    }

    public String getFotoSelfie() {
        return fotoSelfie;
    }

    public void setFotoSelfie(String fotoSelfie) {
        this.fotoSelfie = fotoSelfie;
    }

    public String getFotoOutlet() {
        return fotoOutlet;
    }

    public void setFotoOutlet(String fotoOutlet) {
        this.fotoOutlet = fotoOutlet;
    }

    public String getFotoSignature() {
        return fotoSignature;
    }

    public void setFotoSignature(String fotoSignature) {
        this.fotoSignature = fotoSignature;
    }

    @Override
    public String toString() {
        // Returns only the TDC name, which is null if tdc_name was absent, so printing or listing
        // a SurveySales shows that name and nothing else.
        return this.tdcName;
    }
}
