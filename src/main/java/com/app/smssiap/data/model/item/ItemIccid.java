/*
 * Holds one serial-numbered stock entry: item prices and costs, serial number and MSISDN, status,
 * document type and warehouse, all as JSON strings. It also carries newPrice, a public field with
 * no SerializedName annotation. The entry moves between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel read and write fifteen strings in one shared order, with
 * newPrice last. Two helpers parse item_price or newPrice as an int and render it with German
 * digit grouping behind a "Rp. " prefix.
 */
package com.app.smssiap.data.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ItemIccid implements Parcelable {
    @SerializedName("item_ppn_cost")
    private String item_ppn_cost;

    @SerializedName("item_ppn_price")
    private String item_ppn_price;

    @SerializedName("sn_msisdn")
    private String sn_msisdn;

    @SerializedName("item_price")
    private String item_price;

    @SerializedName("item_cost")
    private String item_cost;

    @SerializedName("sn_no")
    private String sn_no;

    @SerializedName("status")
    private String status;

    @SerializedName("sn_itemid")
    private String sn_itemid;

    @SerializedName("item_special")
    private String item_special;

    @SerializedName("sn_doctype")
    private String sn_doctype;

    @SerializedName("item_ppn_special")
    private String item_ppn_special;

    @SerializedName("sn_warehouse_id")
    private String sn_warehouse_id;

    @SerializedName("sn_warehouse_name")
    private String sn_warehouse_name;

    @SerializedName("item_alias")
    private String item_alias;

    /**
     * Unlike the other fields, newPrice has no SerializedName and is public. Code can assign it
     * directly, and it is included in the parcel. The Rupiah helper for it parses it as an int.
     */
    public String newPrice;

    /**
     * This is the only constructor, so code creates instances only through CREATOR. The order
     * matches writeToParcel exactly, and newPrice must stay the last string read.
     */
    protected ItemIccid(Parcel in) {
        item_ppn_cost = in.readString();
        item_ppn_price = in.readString();
        sn_msisdn = in.readString();
        item_price = in.readString();
        item_cost = in.readString();
        sn_no = in.readString();
        status = in.readString();
        sn_itemid = in.readString();
        item_special = in.readString();
        sn_doctype = in.readString();
        item_ppn_special = in.readString();
        sn_warehouse_id = in.readString();
        sn_warehouse_name = in.readString();
        item_alias = in.readString();
        newPrice = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild an ItemIccid from a Parcel. newArray
     * only allocates the empty array.
     */
    public static final Creator<ItemIccid> CREATOR = new Creator<ItemIccid>() {
        @Override
        public ItemIccid createFromParcel(Parcel in) {
            return new ItemIccid(in);
        }

        @Override
        public ItemIccid[] newArray(int size) {
            return new ItemIccid[size];
        }
    };

    public String getItem_ppn_cost() {
        return this.item_ppn_cost;
    }

    public void setItem_ppn_cost(String item_ppn_cost) {
        this.item_ppn_cost = item_ppn_cost;
    }

    public String getItem_ppn_price() {
        return this.item_ppn_price;
    }

    public void setItem_ppn_price(String item_ppn_price) {
        this.item_ppn_price = item_ppn_price;
    }

    public String getSn_msisdn() {
        return this.sn_msisdn;
    }

    public void setSn_msisdn(String sn_msisdn) {
        this.sn_msisdn = sn_msisdn;
    }

    public String getItem_price() {
        return this.item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public String getItem_cost() {
        return this.item_cost;
    }

    public void setItem_cost(String item_cost) {
        this.item_cost = item_cost;
    }

    public String getSn_no() {
        return this.sn_no;
    }

    public void setSn_no(String sn_no) {
        this.sn_no = sn_no;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSn_itemid() {
        return this.sn_itemid;
    }

    public void setSn_itemid(String sn_itemid) {
        this.sn_itemid = sn_itemid;
    }

    public String getItem_special() {
        return this.item_special;
    }

    public void setItem_special(String item_special) {
        this.item_special = item_special;
    }

    public String getSn_doctype() {
        return this.sn_doctype;
    }

    public void setSn_doctype(String sn_doctype) {
        this.sn_doctype = sn_doctype;
    }

    public String getItem_ppn_special() {
        return this.item_ppn_special;
    }

    public void setItem_ppn_special(String item_ppn_special) {
        this.item_ppn_special = item_ppn_special;
    }

    public String getSn_warehouse_name() {
        return sn_warehouse_name;
    }

    public void setSn_warehouse_name(String sn_warehouse_name) {
        this.sn_warehouse_name = sn_warehouse_name;
    }

    public String getSn_warehouse_id() {
        return sn_warehouse_id;
    }

    public void setSn_warehouse_id(String sn_warehouse_id) {
        this.sn_warehouse_id = sn_warehouse_id;
    }

    @Override
    public String toString() {
        return "ClassPojo [item_ppn_cost = " + item_ppn_cost + ", item_ppn_price = " + item_ppn_price + ", sn_msisdn = " + sn_msisdn + ", item_price = " + item_price + ", item_cost = " + item_cost + ", sn_no = " + sn_no + ", status = " + status + ", sn_itemid = " + sn_itemid + ", item_special = " + item_special + ", sn_doctype = " + sn_doctype + ", item_ppn_special = " + item_ppn_special + "]";
    }

    public String getItem_alias() {
        return item_alias;
    }

    public void setItem_alias(String item_alias) {
        this.item_alias = item_alias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fifteen strings in the order the Parcel constructor reads them, with warehouse id
     * before warehouse name and newPrice last. Swapping any two lines here without the matching
     * change there would silently exchange values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item_ppn_cost);
        dest.writeString(item_ppn_price);
        dest.writeString(sn_msisdn);
        dest.writeString(item_price);
        dest.writeString(item_cost);
        dest.writeString(sn_no);
        dest.writeString(status);
        dest.writeString(sn_itemid);
        dest.writeString(item_special);
        dest.writeString(sn_doctype);
        dest.writeString(item_ppn_special);
        dest.writeString(sn_warehouse_id);
        dest.writeString(sn_warehouse_name);
        dest.writeString(item_alias);
        dest.writeString(newPrice);
    }

    /**
     * Parses item_price with Integer.valueOf, so the string must hold a plain integer within int
     * range. Null, an empty string, decimals such as "12.5" or grouped text make it throw
     * NumberFormatException. The German locale groups thousands with dots, so "150000" becomes
     * "Rp. 150.000".
     */
    public String getMinimumPriceInRupiah() {
        return "Rp. " + ((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(Integer.valueOf(getItem_price()));
    }

    /**
     * Same formatting as the item_price helper but applied to newPrice. newPrice must already hold
     * an integer string; for example "25000" yields "Rp. 25.000", while null throws
     * NumberFormatException.
     */
    public String getNewPriceInRupiah() {
        return "Rp. " + ((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(Integer.valueOf(newPrice));
    }

    public String getNewPrice() {
        return newPrice;
    }
}
