/*
 * Holds a token's expires_at string, read from JSON and exposed through one getter.
 */
package com.app.smssiap.data.model.auth;

import com.google.gson.annotations.SerializedName;

public class Token {

    @SerializedName("expires_at")
    private String expiresAt;

    public String getExpiresAt() {
        return expiresAt;
    }
}
