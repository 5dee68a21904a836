/*
 * Holds one cashier line item read from JSON by Gson. Besides plain accessors, it formats the
 * price through Utils.getRupiahStr, shows zero stock as "-", and can produce a random stock figure
 * that ignores the stored stock.
 */
package com.app.smssiap.data.model.kasir;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Random;

public class KasirItem {

    @Expose
    @SerializedName("item_alias")
    private String item;

    @Expose
    @SerializedName("item_price")
    private int price;

    @Expose
    @SerializedName("stock")
    private int stock;

    @Expose
    @SerializedName("paket_name")
    private String paket;

    @Expose
    @SerializedName("qty")
    private String qty;

    /**
     * Only manual construction sets item and paket here; the other fields stay 0 or null until
     * their setters run.
     */
    public KasirItem(String item, String paket) {
        this.item = item;
        this.paket = paket;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceStr() {
        return Utils.getRupiahStr(String.valueOf(price));
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    /**
     * Returns a new value on every call from getRandom(20, 200), so 20 to 199; the stock field is
     * never read.
     */
    public int getStockRandom() {
        return getRandom(20, 200);
    }

    /**
     * nextInt(max - min) yields 0 to max-min-1, so the range is min inclusive to max exclusive;
     * max <= min makes nextInt throw IllegalArgumentException.
     */
    public int getRandom(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * A stock of 0, which is also what an absent key leaves, shows as "-"; 15 shows as "15".
     */
    public String getStockStr() {
        return stock != 0 ? String.valueOf(stock) : "-";
    }

    public String getPaket() {
        return paket;
    }

    public void setPaket(String paket) {
        this.paket = paket;
    }

    public String getQty() {
        return qty;
    }
}
