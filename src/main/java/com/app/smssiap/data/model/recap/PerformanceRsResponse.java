/*
 * Holds one performance summary from JSON: fifteen counts or amounts under short keys, plus the
 * first and last dates of the period. Every value is stored as the raw string received or set.
 * Each getter except the two date getters returns Utils.getNumber of that string instead, so
 * reading a value back after a setter does not yield the same text. The dates pass through
 * unchanged.
 */
package com.app.smssiap.data.model.recap;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PerformanceRsResponse {
    @SerializedName("trx_ngrs_m")
    @Expose
    private String trxNgrsM;
    @SerializedName("belanja_la_m")
    @Expose
    private String belanjaLaM;
    @SerializedName("sisa_la")
    @Expose
    private String sisaLa;
    @SerializedName("trx_rech_m")
    @Expose
    private String trxRechM;
    @SerializedName("trx_vas_m")
    @Expose
    private String trxVasM;
    @SerializedName("trx_combo_sakti_m")
    @Expose
    private String trxComboSaktiM;
    @SerializedName("trx_ketengan_m")
    @Expose
    private String trxKetenganM;
    @SerializedName("trx_digital_m")
    @Expose
    private String trxDigitalM;
    @SerializedName("trx_voice_m")
    @Expose
    private String trxVoiceM;
    @SerializedName("st_perdana_m")
    @Expose
    private String stPerdanaM;
    @SerializedName("st_vf_m")
    @Expose
    private String stVfM;
    @SerializedName("st_usim")
    @Expose
    private String stUsim;
    @SerializedName("total_sa")
    @Expose
    private String totalSa;
    @SerializedName("total_prod_vf")
    @Expose
    private String totalProdVf;
    @SerializedName("so_perdana")
    @Expose
    private String soPerdana;
    @SerializedName("first_date")
    @Expose
    private String firstDate;
    @SerializedName("last_date")
    @Expose
    private String lastDate;

    /**
     * Formatting happens on each read rather than at parse time, so the field keeps whatever the
     * JSON sent, and a missing key reaches Utils.getNumber as null.
     */
    public String getTrxNgrsM() {
        return Utils.getNumber(trxNgrsM);
    }

    /**
     * Stores the text as given; Utils.getNumber is applied only when the value is read.
     */
    public void setTrxNgrsM(String trxNgrsM) {
        this.trxNgrsM = trxNgrsM;
    }

    public String getBelanjaLaM() {
        return Utils.getNumber(belanjaLaM);
    }

    public void setBelanjaLaM(String belanjaLaM) {
        this.belanjaLaM = belanjaLaM;
    }

    public String getSisaLa() {
        return Utils.getNumber(sisaLa);
    }

    public void setSisaLa(String sisaLa) {
        this.sisaLa = sisaLa;
    }

    /**
     * Like the other counters, this getter returns a fresh Utils.getNumber result on every call,
     * and the raw field is never returned by this class.
     */
    public String getTrxRechM() {
        return Utils.getNumber(trxRechM);
    }

    public void setTrxRechM(String trxRechM) {
        this.trxRechM = trxRechM;
    }

    public String getTrxVasM() {
        return Utils.getNumber(trxVasM);
    }

    public void setTrxVasM(String trxVasM) {
        this.trxVasM = trxVasM;
    }

    public String getTrxComboSaktiM() {
        return Utils.getNumber(trxComboSaktiM);
    }

    public void setTrxComboSaktiM(String trxComboSaktiM) {
        this.trxComboSaktiM = trxComboSaktiM;
    }

    public String getTrxKetenganM() {
        return Utils.getNumber(trxKetenganM);
    }

    public void setTrxKetenganM(String trxKetenganM) {
        this.trxKetenganM = trxKetenganM;
    }

    public String getTrxDigitalM() {
        return Utils.getNumber(trxDigitalM);
    }

    public void setTrxDigitalM(String trxDigitalM) {
        this.trxDigitalM = trxDigitalM;
    }

    public String getTrxVoiceM() {
        return Utils.getNumber(trxVoiceM);
    }

    public void setTrxVoiceM(String trxVoiceM) {
        this.trxVoiceM = trxVoiceM;
    }

    public String getStPerdanaM() {
        return Utils.getNumber(stPerdanaM);
    }

    public void setStPerdanaM(String stPerdanaM) {
        this.stPerdanaM = stPerdanaM;
    }

    public String getStVfM() {
        return Utils.getNumber(stVfM);
    }

    public void setStVfM(String stVfM) {
        this.stVfM = stVfM;
    }

    public String getStUsim() {
        return Utils.getNumber(stUsim);
    }

    public void setStUsim(String stUsim) {
        this.stUsim = stUsim;
    }

    /**
     * total_sa goes through Utils.getNumber here, whereas the same key in CustomerSummaryResponse
     * goes through Utils.getRupiahStr, so the two classes present it differently.
     */
    public String getTotalSa() {
        return Utils.getNumber(totalSa);
    }

    public void setTotalSa(String totalSa) {
        this.totalSa = totalSa;
    }

    public String getTotalProdVf() {
        return Utils.getNumber(totalProdVf);
    }

    public void setTotalProdVf(String totalProdVf) {
        this.totalProdVf = totalProdVf;
    }

    /**
     * soPerdana is the last value routed through Utils.getNumber; firstDate and lastDate below
     * return their stored strings untouched.
     */
    public String getSoPerdana() {
        return Utils.getNumber(soPerdana);
    }

    public void setSoPerdana(String soPerdana) {
        this.soPerdana = soPerdana;
    }

    /**
     * Returned exactly as received, with no parsing, so its format is whatever the JSON carried,
     * and it is null when the key is absent.
     */
    public String getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(String firstDate) {
        this.firstDate = firstDate;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }
}
