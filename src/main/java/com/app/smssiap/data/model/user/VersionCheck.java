/*
 * Reads version_code and link_play_store from JSON; versionCode is a String, so callers must parse
 * it before comparing it as a number.
 */
package com.app.smssiap.data.model.user;

import com.google.gson.annotations.SerializedName;

public class VersionCheck {

    @SerializedName("version_code")
    private String versionCode;

    @SerializedName("link_play_store")
    private String linkPlayStore;

    public String getVersionCode() {
        return versionCode;
    }

    public String getLinkPlayStore() {
        return linkPlayStore;
    }
}
