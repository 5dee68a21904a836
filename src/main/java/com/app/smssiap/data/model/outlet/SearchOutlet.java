/*
 * Carries search filter values between callers, with no Gson annotations. Values are set in groups
 * by the setRequest... methods and read back through getters. The groups share only cat and
 * cluster, so calling one after another leaves the other group's fields as they were.
 */
package com.app.smssiap.data.model.outlet;

import com.app.smssiap.data.model.cluster.Cluster;

import java.io.Serializable;

public class SearchOutlet implements Serializable {
    private String cat; // category
    private String isAch;
    private String slug;
    private String isBelanja;
    private String type;
    /**
     * Written only by the four-argument setRequestPerformance and by setRequestOa. Java
     * serialization of a SearchOutlet also writes this object, so Cluster must be serializable
     * whenever it is non-null.
     */
    private Cluster cluster;
    public void setRequestPerformance(String category, String isAch, String slug, Cluster cluster){
        this.cat = category;
        this.isAch = isAch;
        this.slug = slug;
        this.cluster = cluster;
    }

    /**
     * Leaves cluster untouched, so a cluster set by an earlier call survives a later request made
     * through this overload.
     */
    public void setRequestPerformance(String category, String isAch, String slug){
        this.cat = category;
        this.isAch = isAch;
        this.slug = slug;
    }

    public void setRequestOa(String category, String isBelanja, String type, Cluster cluster){
        this.cat = category;
        this.isBelanja = isBelanja;
        this.type = type;
        this.cluster = cluster;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getIsAch() {
        return isAch;
    }

    public void setIsAch(String isAch) {
        this.isAch = isAch;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getIsBelanja() {
        return isBelanja;
    }

    public void setIsBelanja(String isBelanja) {
        this.isBelanja = isBelanja;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Cluster getCluster() {
        return cluster;
    }
}
