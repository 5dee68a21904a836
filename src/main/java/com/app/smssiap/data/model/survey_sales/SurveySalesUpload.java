/*
 * Holds the URLs of four survey photos: two display-shelf shots, one outlet shot and one selfie.
 * Gson maps them to and from the url_* JSON keys. Each getter and setter only reads or writes its
 * own field; nothing links or checks them.
 */
package com.app.smssiap.data.model.survey_sales;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveySalesUpload {

    /**
     * The two etalase fields are separate keys, url_etalase1 and url_etalase2, so both shelf
     * photos are sent and received side by side.
     */
    @SerializedName("url_etalase1")
    @Expose
    private String urlEtalase1;

    @SerializedName("url_etalase2")
    @Expose
    private String urlEtalase2;

    @SerializedName("url_outlet")
    @Expose
    private String urlOutlet;

    @SerializedName("url_selfie")
    @Expose
    private String urlSelfie;

    public String getUrlEtalase1() {
        return urlEtalase1;
    }

    public void setUrlEtalase1(String urlEtalase1) {
        this.urlEtalase1 = urlEtalase1;
    }

    public String getUrlEtalase2() {
        return urlEtalase2;
    }

    public void setUrlEtalase2(String urlEtalase2) {
        this.urlEtalase2 = urlEtalase2;
    }

    public String getUrlOutlet() {
        return urlOutlet;
    }

    public void setUrlOutlet(String urlOutlet) {
        this.urlOutlet = urlOutlet;
    }

    public String getUrlSelfie() {
        return urlSelfie;
    }

    public void setUrlSelfie(String urlSelfie) {
        this.urlSelfie = urlSelfie;
    }
}
