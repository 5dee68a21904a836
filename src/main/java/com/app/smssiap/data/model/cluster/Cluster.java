/*
 * Gson builds this read-only record from JSON, with access_token and area_id mapped through
 * @SerializedName.
 */
package com.app.smssiap.data.model.cluster;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A regional server: its endpoint (base URL ending in "/") and, for supervisors, its own token.
 */
public class Cluster implements Serializable {

    private int id;

    private String name;

    private String endpoint;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("area_id")
    private int areaId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getAreaId() {
        return areaId;
    }

    /**
     * Returns only the name, so list adapters that render items with toString, such as
     * ArrayAdapter, show each cluster's name; it is null when the JSON has no name.
     */
    @Override
    public String toString() {
        return name;
    }
}
