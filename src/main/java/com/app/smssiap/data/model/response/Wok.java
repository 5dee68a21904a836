/*
 * Maps an id and a wok string from JSON, and supports Java serialization.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Wok implements Serializable {
    @SerializedName("id") public int id;
    @SerializedName("wok") public String wok;
}
