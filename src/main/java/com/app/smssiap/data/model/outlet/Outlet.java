/*
 * Holds one customer outlet record as Gson reads it from JSON, with each field bound to a
 * snake_case key through @SerializedName, and lets callers read and change it through plain
 * getters and setters. A few accessors derive values rather than return a field. The ...IdStr
 * methods turn a zero region id into null. The ...Double methods parse the string coordinates and
 * fall back to 0.0. getStatusInfo and getTypeInfo map the integer approval codes to display text.
 * No call order is needed, since all state lives in the fields.
 */
package com.app.smssiap.data.model.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can go through Java object serialization; every field is
 * a String or an int, so no field blocks that. Gson fills the fields by reflection, so a key
 * absent from the JSON leaves a String field null and an int field 0.
 */
public class Outlet  implements Serializable{
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("customer_pic")
    @Expose
    private String customerPic;
    @SerializedName("customer_addrase")
    @Expose
    private String customerAddrase;
    @SerializedName("customer_phone")
    @Expose
    private String customerPhone;
    @SerializedName("customer_fax")
    @Expose
    private String customerFax;
    @SerializedName("customer_payment_term")
    @Expose
    private int customerPaymentTerm;
    @SerializedName("customer_ar_limit")
    @Expose
    private int customerArLimit;
    /**
     * Region ids (this one and the kelurahan, provinsi and kabupaten ids below) use 0 as the unset
     * value, and their ...IdStr getters rely on that to return null.
     */
    @SerializedName("customer_kecamatan_id")
    @Expose
    private int customerKecamatanId;
    @SerializedName("customer_area_id")
    @Expose
    private int customerAreaId;
    @SerializedName("customer_company_id")
    @Expose
    private int customerCompanyId;
    /**
     * Coordinates arrive and are stored as strings; getCustomerLatitudeDouble and
     * getCustomerLongitudeDouble do the parsing on each call.
     */
    @SerializedName("customer_latitude")
    @Expose
    private String customerLatitude;
    @SerializedName("customer_longitude")
    @Expose
    private String customerLongitude;
    @SerializedName("customer_hari_sf")
    @Expose
    private String customerHariSf;
    @SerializedName("customer_frequensi_kunjungan")
    @Expose
    private String customerFrequensiKunjungan;
    /**
     * Values under keys such as customer_tanggal_daftar are kept as raw strings, with no parsing
     * or format check in this class.
     */
    @SerializedName("customer_tanggal_daftar")
    @Expose
    private String customerTanggalDaftar;
    @SerializedName("customer_id_digipos")
    @Expose
    private String customerIdDigipos;
    @SerializedName("customer_tanggal_daftar_digipos")
    @Expose
    private String customerTanggalDaftarDigipos;
    @SerializedName("customer_tanggal_tutup")
    @Expose
    private String customerTanggalTutup;
    @SerializedName("customer_branding_share_id")
    @Expose
    private int customerBrandingShareId;
    @SerializedName("customer_etalase_share_id")
    @Expose
    private int customerEtalaseShareId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("status_pajak")
    @Expose
    private String statusPajak;
    @SerializedName("created_user")
    @Expose
    private String createdUser;
    @SerializedName("updated_user")
    @Expose
    private String updatedUser;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("customer_ktp")
    @Expose
    private String customerKtp;
    @SerializedName("customer_display_share")
    @Expose
    private int customerDisplayShare;
    @SerializedName("customer_kelurahan_id")
    @Expose
    private int customerKelurahanId;
    @SerializedName("customer_provinsi_id")
    @Expose
    private int customerProvinsiId;
    @SerializedName("customer_kabupaten_id")
    @Expose
    private int customerKabupatenId;
    @SerializedName("customer_tdc")
    @Expose
    private String customerTdc;
    @SerializedName("customer_type")
    @Expose
    private int customerType;
    /**
     * Read by getStatusInfo: 1 and 2 each have their own label, and any other value, including the
     * default 0, falls to the default label.
     */
    @SerializedName("status_approval")
    @Expose
    private int statusApproval;
    @SerializedName("customer_id_tmp_sms")
    @Expose
    private int customerIdTmpSms;
    @SerializedName("sms_siap_id")
    @Expose
    private int smsSiapId;
    @SerializedName("sms_siap_id_detail")
    @Expose
    private int smsSiapIdDetail;
    @SerializedName("provinsi_name")
    @Expose
    private String provinsiName;
    @SerializedName("kabupaten_name")
    @Expose
    private String kabupatenName;
    @SerializedName("kecamatan_name")
    @Expose
    private String kecamatanName;
    @SerializedName("kelurahan_name")
    @Expose
    private String kelurahanName;
    @SerializedName("customer_nama_pemilik")
    @Expose
    private String customerNamaPemilik;
    @SerializedName("customer_tgl_lahir")
    @Expose
    private String customerTglLahir;
    @SerializedName("customer_npwp")
    @Expose
    private String customerNpwp;
    @SerializedName("customer_agama")
    @Expose
    private String customerAgama;
    @SerializedName("customer_foto_pemilik")
    @Expose
    private String customerFotoPemilik;
    @SerializedName("customer_npwp_name")
    @Expose
    private String customerNpwpName;
    @SerializedName("customer_npwp_addrase")
    @Expose
    private String customerNpwpAddrase;
    @SerializedName("rs_no")
    @Expose
    private String rsNo;
    /**
     * customer_id is a separate JSON key from id, so the two values arrive independently and
     * neither is derived from the other.
     */
    @SerializedName("customer_id")
    @Expose
    private int customerId;
    /**
     * Named type_approval, unlike the camelCase fields around it, but reached through
     * getTypeApproval and setTypeApproval; getTypeInfo turns it into text.
     */
    @SerializedName("type_approval")
    @Expose
    private int type_approval;

    /**
     * The getter and setter pairs below read and write fields directly with no validation. A
     * setter accepts any value, including null for Strings, and the derived getters see it on
     * their next call.
     */
    public int getSmsSiapId(){
        return smsSiapId;
    }

    public void setSmsSiapId(int smsId){
        this.smsSiapId = smsId;
    }

    public int getSmsSiapIdDetail(){
        return smsSiapIdDetail;
    }

    public void setSmsSiapIdDetail(int smsid){
        this.smsSiapIdDetail = smsid;
    }

    public String getProvinsiName() {
        return provinsiName;
    }

    public void setProvinsiName(String provinsiName) {
        this.provinsiName = provinsiName;
    }

    public String getKabupatenName() {
        return kabupatenName;
    }

    public void setKabupatenName(String kabupatenName) {
        this.kabupatenName = kabupatenName;
    }

    public String getKecamatanName() {
        return kecamatanName;
    }

    public void setKecamatanName(String kecamatanName) {
        this.kecamatanName = kecamatanName;
    }

    public String getKelurahanName() {
        return kelurahanName;
    }

    public void setKelurahanName(String kelurahanName) {
        this.kelurahanName = kelurahanName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPic() {
        return customerPic;
    }

    public void setCustomerPic(String customerPic) {
        this.customerPic = customerPic;
    }

    public String getCustomerAddrase() {
        return customerAddrase;
    }

    public void setCustomerAddrase(String customerAddrase) {
        this.customerAddrase = customerAddrase;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerFax() {
        return customerFax;
    }

    public void setCustomerFax(String customerFax) {
        this.customerFax = customerFax;
    }

    public int getCustomerPaymentTerm() {
        return customerPaymentTerm;
    }

    public void setCustomerPaymentTerm(int customerPaymentTerm) {
        this.customerPaymentTerm = customerPaymentTerm;
    }

    public int getCustomerArLimit() {
        return customerArLimit;
    }

    /**
     * Unlike the ...IdStr getters, this one never returns null: a limit of 0 becomes "0" and
     * 1500000 becomes "1500000".
     */
    public String getCustomerArLimitStr() {
        return String.valueOf(customerArLimit);
    }

    public void setCustomerArLimit(int customerArLimit) {
        this.customerArLimit = customerArLimit;
    }

    public int getCustomerKecamatanId() {
        return customerKecamatanId;
    }

    public String getCustomerKecamatanIdStr() {
        // Treats 0 as no kecamatan set and returns null rather than "0"; for example, 3171 gives
        // "3171" and an id never set gives null, so callers must handle null.
        return customerKecamatanId != 0 ? Integer.toString(customerKecamatanId) : null;
    }

    public void setCustomerKecamatanId(int customerKecamatanId) {
        this.customerKecamatanId = customerKecamatanId;
    }

    public int getCustomerCompanyId() {
        return customerCompanyId;
    }

    public void setCustomerCompanyId(int customerCompanyId) {
        this.customerCompanyId = customerCompanyId;
    }

    public int getCustomerAreaId() {
        return customerAreaId;
    }

    public void setCustomerAreaId(int customerAreaId) {
        this.customerAreaId = customerAreaId;
    }

    /**
     * Parses the stored longitude string on every call. A null string makes Double.valueOf throw
     * NullPointerException and a non-numeric one throws NumberFormatException; both are caught,
     * logged and turned into 0.0.
     */
    public double getCustomerLongitudeDouble() {
        double longitude = 0.0;
        try {
            // Example: "106.827" gives 106.827 and "" gives 0.0, while " 106.8 " still parses
            // because the parser ignores surrounding spaces. A result of 0.0 can mean either a
            // failed parse or a real zero coordinate.
            longitude = Double.valueOf(customerLongitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longitude;
    }
    /**
     * Same parse-and-fallback rule as the longitude getter, applied to customerLatitude: "-6.175"
     * gives -6.175, and null gives 0.0 after a logged stack trace.
     */
    public double getCustomerLatitudeDouble() {
        double latitude = 0.0;
        try {
            latitude = Double.valueOf(customerLatitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latitude;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public void setCustomerLongitude(String customerLongitude) {
        this.customerLongitude = customerLongitude;
    }

    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public void setCustomerLatitude(String customerLatitude) {
        this.customerLatitude = customerLatitude;
    }

    public String getCustomerHariSf() {
        return customerHariSf;
    }

    public void setCustomerHariSf(String customerHariSf) {
        this.customerHariSf = customerHariSf;
    }

    public String getCustomerFrequensiKunjungan() {
        return customerFrequensiKunjungan;
    }

    public void setCustomerFrequensiKunjungan(String customerFrequensiKunjungan) {
        this.customerFrequensiKunjungan = customerFrequensiKunjungan;
    }

    public String getCustomerTanggalDaftar() {
        return customerTanggalDaftar;
    }

    public void setCustomerTanggalDaftar(String customerTanggalDaftar) {
        this.customerTanggalDaftar = customerTanggalDaftar;
    }

    public String getCustomerIdDigipos() {
        return customerIdDigipos;
    }

    public void setCustomerIdDigipos(String customerIdDigipos) {
        this.customerIdDigipos = customerIdDigipos;
    }

    public String getCustomerTanggalDaftarDigipos() {
        return customerTanggalDaftarDigipos;
    }

    public void setCustomerTanggalDaftarDigipos(String customerTanggalDaftarDigipos) {
        this.customerTanggalDaftarDigipos = customerTanggalDaftarDigipos;
    }

    public String getCustomerTanggalTutup() {
        return customerTanggalTutup;
    }

    public void setCustomerTanggalTutup(String customerTanggalTutup) {
        this.customerTanggalTutup = customerTanggalTutup;
    }

    public int getCustomerBrandingShareId() {
        return customerBrandingShareId;
    }

    public void setCustomerBrandingShareId(int customerBrandingShareId) {
        this.customerBrandingShareId = customerBrandingShareId;
    }

    public int getCustomerEtalaseShareId() {
        return customerEtalaseShareId;
    }

    public void setCustomerEtalaseShareId(int customerEtalaseShareId) {
        this.customerEtalaseShareId = customerEtalaseShareId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusPajak() {
        return statusPajak;
    }

    public void setStatusPajak(String statusPajak) {
        this.statusPajak = statusPajak;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public String getUpdatedUser() {
        return updatedUser;
    }

    public void setUpdatedUser(String updatedUser) {
        this.updatedUser = updatedUser;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCustomerKtp() {
        return customerKtp;
    }

    public void setCustomerKtp(String customerKtp) {
        this.customerKtp = customerKtp;
    }

    public int getCustomerDisplayShare() {
        return customerDisplayShare;
    }

    public void setCustomerDisplayShare(int customerDisplayShare) {
        this.customerDisplayShare = customerDisplayShare;
    }

    public int getCustomerKelurahanId() {
        return customerKelurahanId;
    }

    /**
     * Same zero-to-null rule as getCustomerKecamatanIdStr, applied to the kelurahan id.
     */
    public String getCustomerKelurahanIdStr() {
        return customerKelurahanId != 0 ? Integer.toString(customerKelurahanId) : null;
    }

    public void setCustomerKelurahanId(int customerKelurahanId) {
        this.customerKelurahanId = customerKelurahanId;
    }

    public int getCustomerProvinsiId() {
        return customerProvinsiId;
    }

    /**
     * Same zero-to-null rule, applied to the provinsi id.
     */
    public String getCustomerProvinsiIdStr() {
        return customerProvinsiId != 0 ? Integer.toString(customerProvinsiId) : null;
    }

    public void setCustomerProvinsiId(int customerProvinsiId) {
        this.customerProvinsiId = customerProvinsiId;
    }

    public int getCustomerKabupatenId() {
        return customerKabupatenId;
    }

    /**
     * Same zero-to-null rule, applied to the kabupaten id.
     */
    public String getCustomerKabupatenIdStr() {
        return customerKabupatenId != 0 ? Integer.toString(customerKabupatenId) : null;
    }

    public void setCustomerKabupatenId(int customerKabupatenId) {
        this.customerKabupatenId = customerKabupatenId;
    }

    public String getCustomerTdc() {
        return customerTdc;
    }

    public void setCustomerTdc(String customerTdc) {
        this.customerTdc = customerTdc;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public int getStatusApproval() {
        return statusApproval;
    }

    public void setStatusApproval(int statusApproval) {
        this.statusApproval = statusApproval;
    }

    public int getCustomerIdTmpSms() {
        return customerIdTmpSms;
    }

    public void setCustomerIdTmpSms(int customerIdTmpSms) {
        this.customerIdTmpSms = customerIdTmpSms;
    }

    public String getCustomerNamaPemilik(){
        return customerNamaPemilik;
    }

    public void setCustomerNamaPemilik(String customerNamaPemilik){
        this.customerNamaPemilik = customerNamaPemilik;
    }

    public String getCustomerTglLahir(){
        return customerTglLahir;
    }

    public void setCustomerTglLahir(String customerTglLahir) {
        this.customerTglLahir = customerTglLahir;
    }

    public String getCustomerNpwp() {
        return customerNpwp;
    }

    public void setCustomerNpwp(String customerNpwp){
        this.customerNpwp = customerNpwp;
    }

    public String getCustomerAgama(){
        return customerAgama;
    }

    public void setCustomerAgama(String customerAgama){
        this.customerAgama = customerAgama;
    }

    public String getCustomerFotoPemilik(){
        return customerFotoPemilik;
    }

    public void setCustomerFotoPemilik(String customerFotoPemilik){
        this.customerFotoPemilik = customerFotoPemilik;
    }

    public String getCustomerNpwpName(){
        return customerNpwpName;
    }

    public void setCustomerNpwpName(String customerNpwpName){
        this.customerNpwpName = customerNpwpName;
    }

    public String getCustomerNpwpAddrase(){
        return customerNpwpAddrase;
    }

    public void setCustomerNpwpAddrase(String customerNpwpAddrase){
        this.customerNpwpAddrase = customerNpwpAddrase;
    }

    public String getRsNo(){
        return rsNo;
    }

    public void setRsNo(String rsNo){
        this.rsNo = rsNo;
    }

    public int getCustomerId(){
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getTypeApproval() {
        return type_approval;
    }

    public void setTypeApproval(int type_approval) {
        this.type_approval = type_approval;
    }

    /**
     * Maps statusApproval to a fixed label: 1 gives "Approve", 2 gives "Reject", and every other
     * value, including 0 and negatives, gives "Dalam Proses". The label is rebuilt on each call
     * and nothing is cached.
     */
    public String getStatusInfo(){
        String str;

        switch (statusApproval){
            case 1 :
                str = "Approve";
                break;
            case 2 :
                str = "Reject";
                break;
            default :
                str = "Dalam Proses";
                break;
        }

        return str;
    }

    /**
     * Maps type_approval codes 0 to 4 each to its own fixed text and anything else to "-". Because
     * a missing type_approval key leaves 0, such a record reads as "Data baru dari SMS Siap".
     */
    public String getTypeInfo() {
        String str;
        switch (type_approval){
            case 0:
                str = "Data baru dari SMS Siap";
                break;
            case 1:
                str = "Data sudah diapprove";
                break;
            case 2:
                str = "Request perubahan data customer";
                break;
            case 3:
                str = "Request void data customer";
                break;
            case 4:
                str = "Data tidak diapprove";
                break;

            // Codes outside 0 to 4, such as 5 or -1, land here; no break is needed because this
            // case is last in the switch.
            default:
                str = "-";
        }
        return str;
    }
}
