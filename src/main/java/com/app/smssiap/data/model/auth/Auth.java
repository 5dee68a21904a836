/*
 * Holds an authentication reply as Gson maps it: an access token string plus a nested Token
 * object, each read and replaced through a getter and setter.
 */
package com.app.smssiap.data.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Auth {

    @Expose
    @SerializedName("accessToken")
    private String accessToken;

    @Expose
    @SerializedName("token")
    private Token token;

    /**
     * Empty constructor lets Gson or callers create an instance and then fill it through the
     * setters.
     */
    public Auth() {

    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }
}
