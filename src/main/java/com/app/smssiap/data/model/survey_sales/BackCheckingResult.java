/*
 * Holds one back-check answer that Gson fills from five snake_case JSON keys. Callers read and
 * write the public String fields directly, since there are no accessors. It is Serializable so it
 * can be passed on whole.
 */
package com.app.smssiap.data.model.survey_sales;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BackCheckingResult implements Serializable {

    @SerializedName("c_outlet_telco")
    @Expose
    public String cOutletTelco;

    @SerializedName("c_outlet_non_telco")
    @Expose
    public String cOutletNonTelco;

    @SerializedName("has_digipos")
    @Expose
    public String hasDigipos;

    @SerializedName("c_outlet_device")
    @Expose
    public String cOutletDevice;
    @SerializedName("c_survey")
    @Expose
    public String cSurvey;
}
