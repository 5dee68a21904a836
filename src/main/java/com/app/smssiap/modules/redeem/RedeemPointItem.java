package com.app.smssiap.modules.redeem;

/**
 * A reward that points can be redeemed for; gambar is its image URL.
 */
public class RedeemPointItem {

    /**
     * Fields that are never set read as 0 or null, and the getters return them unchanged.
     */
    private int id;

    private String nama;

    private int point;

    private String gambar;

    public int getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public int getPoint() {
        return point;
    }

    public String getGambar() {
        return gambar;
    }
}
