/*
 * Holds one catalogue item whose id, cost, price, PPN variants, special price, description, alias
 * and quantity are all kept as strings exactly as Gson reads them from JSON. No numeric parsing or
 * validation happens here. The class implements Parcelable, and instances are rebuilt from a
 * Parcel through CREATOR. writeToParcel and the Parcel constructor form one contract: both walk
 * the ten fields in the same fixed order.
 */
package com.app.smssiap.data.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Item implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("item_ppn_cost")
    private String item_ppn_cost;

    @SerializedName("item_ppn_price")
    private String item_ppn_price;

    @SerializedName("item_price")
    private String item_price;

    @SerializedName("item_cost")
    private String item_cost;

    @SerializedName("item_special")
    private String item_special;

    @SerializedName("item_desc")
    private String item_desc;

    @SerializedName("item_alias")
    private String item_alias;

    @SerializedName("item_ppn_special")
    private String item_ppn_special;

    @SerializedName("item_qty")
    private String item_qty;

    /**
     * Leaves every field null. Gson fills the fields afterwards by their SerializedName keys, and
     * any key missing from the JSON stays null.
     */
    public Item() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, ending with item_qty. A new
     * field must go at the same position in both methods, or every later field would receive a
     * neighbour's value.
     */
    protected Item(Parcel in) {
        id = in.readString();
        item_ppn_cost = in.readString();
        item_ppn_price = in.readString();
        item_price = in.readString();
        item_cost = in.readString();
        item_special = in.readString();
        item_desc = in.readString();
        item_alias = in.readString();
        item_ppn_special = in.readString();
        item_qty = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels an Item. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getItem_special() {
        return this.item_special;
    }

    public void setItem_special(String item_special) {
        this.item_special = item_special;
    }

    public String getItem_desc() {
        return this.item_desc;
    }

    public void setItem_desc(String item_desc) {
        this.item_desc = item_desc;
    }

    public String getItem_alias() {
        return this.item_alias;
    }

    public void setItem_alias(String item_alias) {
        this.item_alias = item_alias;
    }

    public String getItem_ppn_special() {
        return this.item_ppn_special;
    }

    public void setItem_ppn_special(String item_ppn_special) {
        this.item_ppn_special = item_ppn_special;
    }

    @Override
    public String toString() {
        return "ClassPojo [id = " + id + ", item_ppn_cost = " + item_ppn_cost + ", item_ppn_price = " + item_ppn_price + ", item_price = " + item_price + ", item_cost = " + item_cost + ", item_special = " + item_special + ", item_desc = " + item_desc + ", item_alias = " + item_alias + ", item_ppn_special = " + item_ppn_special + "]";
    }
    
    public String getItem_qty() {
        return item_qty;
    }

    public void setItem_qty(String item_qty) {
        this.item_qty = item_qty;
    }

    /**
     * Returns 0 because every field written is a plain string, with no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value is written with writeString, which also accepts null, so null fields come back as
     * null after the round trip. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(item_ppn_cost);
        dest.writeString(item_ppn_price);
        dest.writeString(item_price);
        dest.writeString(item_cost);
        dest.writeString(item_special);
        dest.writeString(item_desc);
        dest.writeString(item_alias);
        dest.writeString(item_ppn_special);
        dest.writeString(item_qty);
    }
}
