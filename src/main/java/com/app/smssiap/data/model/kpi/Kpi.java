/*
 * Holds one row of sales KPI figures read from JSON by Gson: an id, a sales name, a lone rs_aktif
 * value, then five groups keyed by the suffixes segel, sa, voucher, ngrs and la. Every group has
 * the same nine keys. Each private field has a getter and setter that pass the value through
 * without parsing or checks. Most values stay strings exactly as received, and three are floats.
 */
package com.app.smssiap.data.model.kpi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one; a key missing from the
 * JSON leaves its String field null and its float field 0.0.
 */
public class Kpi {

    /**
     * The id is a String, so comparisons on it are textual: "10" sorts before "9".
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("sales_name")
    private String salesName;

    /**
     * This is the only rs_aktif value without a suffix, and it has no target or sumary partners.
     */
    @Expose
    @SerializedName("rs_aktif")
    private String rsAktif;

    /**
     * First of the five groups. Each group runs rs_aktif, persen_rs, pencapaian,
     * persen_pencapaian, target, persen_sumary_aktif, persen_sumary_pencapaian, sumary_aktif,
     * sumary_pencapaian. To add a group, copy a block and change the suffix in both the key and
     * the field name.
     */
    @Expose
    @SerializedName("rs_aktif_segel")
    private String rsAktifSegel;

    /**
     * The persen_ keys in this group are Strings, so any arithmetic must parse them first; "45.5"
     * passes through unchanged and null stays null.
     */
    @Expose
    @SerializedName("persen_rs_segel")
    private String persenRsSegel;

    @Expose
    @SerializedName("pencapaian_segel")
    private String pencapaianSegel;

    @Expose
    @SerializedName("persen_pencapaian_segel")
    private String persenPencapaianSegel;

    /**
     * Targets are Strings as well, so comparing pencapaian with target means parsing both;
     * Integer.parseInt on "45.5" or "" throws NumberFormatException.
     */
    @Expose
    @SerializedName("target_segel")
    private String targetSegel;

    @Expose
    @SerializedName("persen_sumary_aktif_segel")
    private String persenSumaryAktifSegel;

    @Expose
    @SerializedName("persen_sumary_pencapaian_segel")
    private String persenSumaryPencapaianSegel;

    @Expose
    @SerializedName("sumary_aktif_segel")
    private String sumaryAktifSegel;

    @Expose
    @SerializedName("sumary_pencapaian_segel")
    private String sumaryPencapaianSegel;

    /**
     * Group with the sa suffix, the same nine keys as segel, all Strings.
     */
    @Expose
    @SerializedName("rs_aktif_sa")
    private String rsAktifSa;

    @Expose
    @SerializedName("persen_rs_sa")
    private String persenRsSa;

    @Expose
    @SerializedName("pencapaian_sa")
    private String pencapaianSa;

    @Expose
    @SerializedName("persen_pencapaian_sa")
    private String persenPencapaianSa;

    @Expose
    @SerializedName("target_sa")
    private String targetSa;

    @Expose
    @SerializedName("persen_sumary_aktif_sa")
    private String persenSumaryAktifSa;

    @Expose
    @SerializedName("persen_sumary_pencapaian_sa")
    private String persenSumaryPencapaianSa;

    @Expose
    @SerializedName("sumary_aktif_sa")
    private String sumaryAktifSa;

    @Expose
    @SerializedName("sumary_pencapaian_sa")
    private String sumaryPencapaianSa;
    /**
     * Group with the voucher suffix, laid out like the others, except that its two persen_sumary
     * keys are floats while the other seven fields are Strings.
     */
    @Expose
    @SerializedName("rs_aktif_voucher")
    private String rsAktifVoucher;
    @Expose
    @SerializedName("persen_rs_voucher")
    private String persenRsVoucher;
    @Expose
    @SerializedName("pencapaian_voucher")
    private String pencapaianVoucher;
    @Expose
    @SerializedName("persen_pencapaian_voucher")
    private String persenPencapaianVoucher;
    @Expose
    @SerializedName("target_voucher")
    private String targetVoucher;

    /**
     * Declared float, so Gson parses the JSON number into it; an absent key leaves 0.0f, so a real
     * zero and a missing value look the same.
     */
    @Expose
    @SerializedName("persen_sumary_aktif_voucher")
    private float persenSumaryAktifVoucher;
    /**
     * Also a float, so both persen_sumary voucher values can be used in arithmetic directly,
     * unlike the String fields around them.
     */
    @Expose
    @SerializedName("persen_sumary_pencapaian_voucher")
    private float persenSumaryPencapaianVoucher;


    @Expose
    @SerializedName("sumary_aktif_voucher")
    private String sumaryAktifVoucher;
    @Expose
    @SerializedName("sumary_pencapaian_voucher")
    private String sumaryPencapaianVoucher;

    /**
     * Group with the ngrs suffix. Only persen_sumary_aktif_ngrs is a float here;
     * persen_sumary_pencapaian_ngrs stays a String, so the two halves of this pair need different
     * handling.
     */
    @Expose
    @SerializedName("rs_aktif_ngrs")
    private String rsAktifNgrs;
    @Expose
    @SerializedName("persen_rs_ngrs")
    private String persenRsNgrs;
    @Expose
    @SerializedName("pencapaian_ngrs")
    private String pencapaianNgrs;
    @Expose
    @SerializedName("persen_pencapaian_ngrs")
    private String persenPencapaianNgrs;
    @Expose
    @SerializedName("target_ngrs")
    private String targetNgrs;
    @Expose
    @SerializedName("persen_sumary_aktif_ngrs")
    private float persenSumaryAktifNgrs;
    @Expose
    @SerializedName("persen_sumary_pencapaian_ngrs")
    private String persenSumaryPencapaianNgrs;
    @Expose
    @SerializedName("sumary_aktif_ngrs")
    private String sumaryAktifNgrs;
    @Expose
    @SerializedName("sumary_pencapaian_ngrs")
    private String sumaryPencapaianNgrs;

    /**
     * Group with the la suffix, all nine keys Strings, like segel and sa.
     */
    @Expose
    @SerializedName("rs_aktif_la")
    private String rsAktifLa;
    @Expose
    @SerializedName("persen_rs_la")
    private String persenRsLa;
    @Expose
    @SerializedName("pencapaian_la")
    private String pencapaianLa;
    @Expose
    @SerializedName("persen_pencapaian_la")
    private String persenPencapaianLa;
    @Expose
    @SerializedName("target_la")
    private String targetLa;
    @Expose
    @SerializedName("persen_sumary_aktif_la")
    private String persenSumaryAktifLa;
    @Expose
    @SerializedName("persen_sumary_pencapaian_la")
    private String persenSumaryPencapaianLa;
    @Expose
    @SerializedName("sumary_aktif_la")
    private String sumaryAktifLa;
    @Expose
    @SerializedName("sumary_pencapaian_la")
    private String sumaryPencapaianLa;

    /**
     * Getters return the stored reference as is, so for String fields a caller gets null when the
     * key was absent.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters store the value with no validation, so a non-numeric string is accepted and only
     * fails later where a caller parses it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    /**
     * Reads the unsuffixed rs_aktif, not any of the five rs_aktif_ values.
     */
    public String getRsAktif() {
        return rsAktif;
    }

    public void setRsAktif(String rsAktif) {
        this.rsAktif = rsAktif;
    }

    public String getRsAktifSegel() {
        return rsAktifSegel;
    }

    public void setRsAktifSegel(String rsAktifSegel) {
        this.rsAktifSegel = rsAktifSegel;
    }

    public String getPersenRsSegel() {
        return persenRsSegel;
    }

    public void setPersenRsSegel(String persenRsSegel) {
        this.persenRsSegel = persenRsSegel;
    }

    public String getPencapaianSegel() {
        return pencapaianSegel;
    }

    public void setPencapaianSegel(String pencapaianSegel) {
        this.pencapaianSegel = pencapaianSegel;
    }

    public String getPersenPencapaianSegel() {
        return persenPencapaianSegel;
    }

    public void setPersenPencapaianSegel(String persenPencapaianSegel) {
        this.persenPencapaianSegel = persenPencapaianSegel;
    }

    /**
     * Returns the raw target text; a caller computing progress must parse both this and
     * getPencapaianSegel.
     */
    public String getTargetSegel() {
        return targetSegel;
    }

    public void setTargetSegel(String targetSegel) {
        this.targetSegel = targetSegel;
    }

    public String getPersenSumaryAktifSegel() {
        return persenSumaryAktifSegel;
    }

    public void setPersenSumaryAktifSegel(String persenSumaryAktifSegel) {
        this.persenSumaryAktifSegel = persenSumaryAktifSegel;
    }

    public String getPersenSumaryPencapaianSegel() {
        return persenSumaryPencapaianSegel;
    }

    public void setPersenSumaryPencapaianSegel(String persenSumaryPencapaianSegel) {
        this.persenSumaryPencapaianSegel = persenSumaryPencapaianSegel;
    }

    public String getSumaryAktifSegel() {
        return sumaryAktifSegel;
    }

    public void setSumaryAktifSegel(String sumaryAktifSegel) {
        this.sumaryAktifSegel = sumaryAktifSegel;
    }

    public String getSumaryPencapaianSegel() {
        return sumaryPencapaianSegel;
    }

    public void setSumaryPencapaianSegel(String sumaryPencapaianSegel) {
        this.sumaryPencapaianSegel = sumaryPencapaianSegel;
    }

    public String getRsAktifSa() {
        return rsAktifSa;
    }

    public void setRsAktifSa(String rsAktifSa) {
        this.rsAktifSa = rsAktifSa;
    }

    public String getPersenRsSa() {
        return persenRsSa;
    }

    public void setPersenRsSa(String persenRsSa) {
        this.persenRsSa = persenRsSa;
    }

    public String getPencapaianSa() {
        return pencapaianSa;
    }

    public void setPencapaianSa(String pencapaianSa) {
        this.pencapaianSa = pencapaianSa;
    }

    public String getPersenPencapaianSa() {
        return persenPencapaianSa;
    }

    public void setPersenPencapaianSa(String persenPencapaianSa) {
        this.persenPencapaianSa = persenPencapaianSa;
    }

    public String getTargetSa() {
        return targetSa;
    }

    public void setTargetSa(String targetSa) {
        this.targetSa = targetSa;
    }

    public String getPersenSumaryAktifSa() {
        return persenSumaryAktifSa;
    }

    public void setPersenSumaryAktifSa(String persenSumaryAktifSa) {
        this.persenSumaryAktifSa = persenSumaryAktifSa;
    }

    public String getPersenSumaryPencapaianSa() {
        return persenSumaryPencapaianSa;
    }

    public void setPersenSumaryPencapaianSa(String persenSumaryPencapaianSa) {
        this.persenSumaryPencapaianSa = persenSumaryPencapaianSa;
    }

    public String getSumaryAktifSa() {
        return sumaryAktifSa;
    }

    public void setSumaryAktifSa(String sumaryAktifSa) {
        this.sumaryAktifSa = sumaryAktifSa;
    }

    public String getSumaryPencapaianSa() {
        return sumaryPencapaianSa;
    }

    public void setSumaryPencapaianSa(String sumaryPencapaianSa) {
        this.sumaryPencapaianSa = sumaryPencapaianSa;
    }

    public String getRsAktifVoucher() {
        return rsAktifVoucher;
    }

    public void setRsAktifVoucher(String rsAktifVoucher) {
        this.rsAktifVoucher = rsAktifVoucher;
    }

    public String getPersenRsVoucher() {
        return persenRsVoucher;
    }

    public void setPersenRsVoucher(String persenRsVoucher) {
        this.persenRsVoucher = persenRsVoucher;
    }

    public String getPencapaianVoucher() {
        return pencapaianVoucher;
    }

    public void setPencapaianVoucher(String pencapaianVoucher) {
        this.pencapaianVoucher = pencapaianVoucher;
    }

    public String getPersenPencapaianVoucher() {
        return persenPencapaianVoucher;
    }

    public void setPersenPencapaianVoucher(String persenPencapaianVoucher) {
        this.persenPencapaianVoucher = persenPencapaianVoucher;
    }

    public String getTargetVoucher() {
        return targetVoucher;
    }

    public void setTargetVoucher(String targetVoucher) {
        this.targetVoucher = targetVoucher;
    }

    /**
     * Returns a primitive float, so this and the other two float getters never yield null, unlike
     * the String getters around them.
     */
    public float getPersenSumaryAktifVoucher() {
        return persenSumaryAktifVoucher;
    }

    /**
     * Takes a float, so converting from one of the String fields first needs Float.parseFloat,
     * which throws NumberFormatException on text such as "-".
     */
    public void setPersenSumaryAktifVoucher(float persenSumaryAktifVoucher) {
        this.persenSumaryAktifVoucher = persenSumaryAktifVoucher;
    }

    public float getPersenSumaryPencapaianVoucher() {
        return persenSumaryPencapaianVoucher;
    }

    public void setPersenSumaryPencapaianVoucher(float persenSumaryPencapaianVoucher) {
        this.persenSumaryPencapaianVoucher = persenSumaryPencapaianVoucher;
    }

    public String getSumaryAktifVoucher() {
        return sumaryAktifVoucher;
    }

    public void setSumaryAktifVoucher(String sumaryAktifVoucher) {
        this.sumaryAktifVoucher = sumaryAktifVoucher;
    }

    public String getSumaryPencapaianVoucher() {
        return sumaryPencapaianVoucher;
    }

    public void setSumaryPencapaianVoucher(String sumaryPencapaianVoucher) {
        this.sumaryPencapaianVoucher = sumaryPencapaianVoucher;
    }

    public String getRsAktifNgrs() {
        return rsAktifNgrs;
    }

    public void setRsAktifNgrs(String rsAktifNgrs) {
        this.rsAktifNgrs = rsAktifNgrs;
    }

    public String getPersenRsNgrs() {
        return persenRsNgrs;
    }

    public void setPersenRsNgrs(String persenRsNgrs) {
        this.persenRsNgrs = persenRsNgrs;
    }

    public String getPencapaianNgrs() {
        return pencapaianNgrs;
    }

    public void setPencapaianNgrs(String pencapaianNgrs) {
        this.pencapaianNgrs = pencapaianNgrs;
    }

    public String getPersenPencapaianNgrs() {
        return persenPencapaianNgrs;
    }

    public void setPersenPencapaianNgrs(String persenPencapaianNgrs) {
        this.persenPencapaianNgrs = persenPencapaianNgrs;
    }

    public String getTargetNgrs() {
        return targetNgrs;
    }

    public void setTargetNgrs(String targetNgrs) {
        this.targetNgrs = targetNgrs;
    }

    /**
     * Same primitive-float contract as the voucher getters; the neighbouring
     * getPersenSumaryPencapaianNgrs returns a String instead.
     */
    public float getPersenSumaryAktifNgrs() {
        return persenSumaryAktifNgrs;
    }

    public void setPersenSumaryAktifNgrs(float persenSumaryAktifNgrs) {
        this.persenSumaryAktifNgrs = persenSumaryAktifNgrs;
    }

    /**
     * A String despite its float partner above, so formatting both side by side needs separate
     * handling for each type.
     */
    public String getPersenSumaryPencapaianNgrs() {
        return persenSumaryPencapaianNgrs;
    }

    public void setPersenSumaryPencapaianNgrs(String persenSumaryPencapaianNgrs) {
        this.persenSumaryPencapaianNgrs = persenSumaryPencapaianNgrs;
    }

    public String getSumaryAktifNgrs() {
        return sumaryAktifNgrs;
    }

    public void setSumaryAktifNgrs(String sumaryAktifNgrs) {
        this.sumaryAktifNgrs = sumaryAktifNgrs;
    }

    public String getSumaryPencapaianNgrs() {
        return sumaryPencapaianNgrs;
    }

    public void setSumaryPencapaianNgrs(String sumaryPencapaianNgrs) {
        this.sumaryPencapaianNgrs = sumaryPencapaianNgrs;
    }

    /**
     * Start of the la accessors, which mirror the segel and sa ones field for field.
     */
    public String getRsAktifLa() {
        return rsAktifLa;
    }

    public void setRsAktifLa(String rsAktifLa) {
        this.rsAktifLa = rsAktifLa;
    }

    public String getPersenRsLa() {
        return persenRsLa;
    }

    public void setPersenRsLa(String persenRsLa) {
        this.persenRsLa = persenRsLa;
    }

    public String getPencapaianLa() {
        return pencapaianLa;
    }

    public void setPencapaianLa(String pencapaianLa) {
        this.pencapaianLa = pencapaianLa;
    }

    public String getPersenPencapaianLa() {
        return persenPencapaianLa;
    }

    public void setPersenPencapaianLa(String persenPencapaianLa) {
        this.persenPencapaianLa = persenPencapaianLa;
    }

    public String getTargetLa() {
        return targetLa;
    }

    public void setTargetLa(String targetLa) {
        this.targetLa = targetLa;
    }

    public String getPersenSumaryAktifLa() {
        return persenSumaryAktifLa;
    }

    public void setPersenSumaryAktifLa(String persenSumaryAktifLa) {
        this.persenSumaryAktifLa = persenSumaryAktifLa;
    }

    public String getPersenSumaryPencapaianLa() {
        return persenSumaryPencapaianLa;
    }

    public void setPersenSumaryPencapaianLa(String persenSumaryPencapaianLa) {
        this.persenSumaryPencapaianLa = persenSumaryPencapaianLa;
    }

    public String getSumaryAktifLa() {
        return sumaryAktifLa;
    }

    public void setSumaryAktifLa(String sumaryAktifLa) {
        this.sumaryAktifLa = sumaryAktifLa;
    }

    public String getSumaryPencapaianLa() {
        return sumaryPencapaianLa;
    }

    public void setSumaryPencapaianLa(String sumaryPencapaianLa) {
        this.sumaryPencapaianLa = sumaryPencapaianLa;
    }
}
