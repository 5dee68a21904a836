/*
 * Models one sales order on a nota: code, RS number, price, source and its list of line items,
 * filled by Gson from snake_case keys. getSoSource supplies a fallback when the source is absent,
 * and getSoPriceStr formats the price through Utils.getRupiah.
 */
package com.app.smssiap.data.model.nota_outlet;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotaDetail {

    @SerializedName("so_code")
    private String soCode;

    @SerializedName("no_rs")
    private String noRs;

    @SerializedName("so_price")
    private int soPrice;

    @SerializedName("so_source")
    private String soSource;

    /**
     * Stays null until it is set or deserialized, so callers must check it before iterating.
     */
    @SerializedName("so_detail")
    private List<NotaSODetail> soDetail = null;

    /**
     * With a no-arg constructor, Gson can create the object normally, and the field initializers
     * run.
     */
    public  NotaDetail(){

    }

    public String getSoCode() {
        return soCode;
    }

    public void setSoCode(String soCode) {
        this.soCode = soCode;
    }

    public String getNoRs() {
        return noRs;
    }

    public void setNoRs(String noRs) {
        this.noRs = noRs;
    }

    public int getSoPrice() {
        return soPrice;
    }

    public void setSoPrice(int soPrice) {
        this.soPrice = soPrice;
    }

    /**
     * A missing so_source yields "2" instead of null, so this getter never returns null.
     */
    public String getSoSource() {
        if (soSource == null){
            return "2";
        }else{
            return soSource;
        }
    }

    public void setSoSource(String soSource) {
        this.soSource = soSource;
    }

    public List<NotaSODetail> getSoDetail() {
        return soDetail;
    }

    public void setSoDetail(List<NotaSODetail> soDetail) {
        this.soDetail = soDetail;
    }

    public String getSoPriceStr(){
        return Utils.getRupiah(soPrice);
    }
}
