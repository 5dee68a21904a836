/*
 * Carries only the track_id string that Gson reads from the JSON reply.
 */
package com.app.smssiap.data.model.indihome;

import com.google.gson.annotations.SerializedName;

public class IndiHomeSummary {

    @SerializedName("track_id")
    private String trackId;

    public String getTrackId() {
        return trackId;
    }
}
