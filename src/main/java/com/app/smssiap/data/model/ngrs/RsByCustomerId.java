/*
 * Plain holder of five string fields, each with a getter and setter that keep the underscored
 * field names. It has no annotations and no logic beyond assignment.
 */
package com.app.smssiap.data.model.ngrs;

public class RsByCustomerId {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRs_no() {
        return rs_no;
    }

    public void setRs_no(String rs_no) {
        this.rs_no = rs_no;
    }

    public String getSd_id() {
        return sd_id;
    }

    public void setSd_id(String sd_id) {
        this.sd_id = sd_id;
    }

    /**
     * These fields are declared after some accessors, but declaration order does not change
     * behavior, and all of them start as null.
     */
    private String rs_no;
    private String sd_id;
    private String rs_name;
    private String rs_warehouse_id;

    public String getRs_name() {
        return rs_name;
    }

    public void setRs_name(String rs_name) {
        this.rs_name = rs_name;
    }

    public String getRs_warehouse_id() {
        return rs_warehouse_id;
    }

    public void setRs_warehouse_id(String rs_warehouse_id) {
        this.rs_warehouse_id = rs_warehouse_id;
    }
}
