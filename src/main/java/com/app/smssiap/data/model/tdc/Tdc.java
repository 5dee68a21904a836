/*
 * Models a TDC record with code, name, address, phone, cluster, area and coordinates, mapped by
 * Gson from JSON. It can also be built by hand from just an id and name. toString returns the
 * name, so anything that prints the object shows it. It is Serializable so it can be passed on
 * whole.
 */
package com.app.smssiap.data.model.tdc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tdc implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("tdc_code")
    @Expose
    private String tdcCode;

    @SerializedName("tdc_name")
    @Expose
    private String tdcName;

    /**
     * The JSON key must match the server's spelling tdc_addrase exactly, or the field stays null.
     */
    @SerializedName("tdc_addrase")
    @Expose
    private String tdcAddrase;

    @SerializedName("tdc_phone")
    @Expose
    private String tdcPhone;

    @SerializedName("cluster_id")
    @Expose
    private int clusterId;

    @SerializedName("tdc_latitude")
    @Expose
    private double latitude;

    /**
     * Filled only from the key tdc_longtitude as written here; if the response spells the key any
     * other way, the field keeps its default of 0.0.
     */
    @SerializedName("tdc_longtitude")
    @Expose
    private double longitude;

    /**
     * Has a getter but no setter, so outside Gson deserialization it keeps its default of 0.
     */
    @SerializedName("tdc_area_id")
    @Expose
    private int areaId;

    /**
     * Sets only id and name, leaving the other fields at null or 0. Because no no-argument
     * constructor exists, Gson builds instances without running this one.
     */
    public Tdc(int id,String tdcName){
        this.id = id;
        this.tdcName = tdcName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTdcCode() {
        return tdcCode;
    }

    public void setTdcCode(String tdcCode) {
        this.tdcCode = tdcCode;
    }

    public String getTdcName() {
        return tdcName;
    }

    public void setTdcName(String tdcName) {
        this.tdcName = tdcName;
    }

    public String getTdcAddrase() {
        return tdcAddrase;
    }

    public void setTdcAddrase(String tdcAddrase) {
        this.tdcAddrase = tdcAddrase;
    }

    public String getTdcPhone() {
        return tdcPhone;
    }

    public void setTdcPhone(String tdcPhone) {
        this.tdcPhone = tdcPhone;
    }

    public int getClusterId() {
        return clusterId;
    }

    public void setClusterId(int clusterId) {
        this.clusterId = clusterId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getAreaId() {
        return areaId;
    }



    @Override
    public String toString() {
        // Returns null if the name was never set, for example when the object came from JSON
        // without tdc_name.
        return tdcName;
    }
}
