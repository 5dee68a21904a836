/*
 * Monthly share figures for one customer. Gson fills the public fields straight from JSON, and the
 * getters turn them into display text. Each share getter formats its float to one decimal with a
 * percent sign. Three getters add two shares before formatting them, and getMonth maps the month
 * number to a three-letter label. The count getters return their ints unchanged.
 */
package com.app.smssiap.data.model.stock_sales_share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockSalesShare implements Serializable {
    @SerializedName("month")
    @Expose
    public int month;

    @SerializedName("tsel")
    @Expose
    public int tsel;

    @SerializedName("isat")
    @Expose
    public int isat;

    @SerializedName("xl")
    @Expose
    public int xl;

    @SerializedName("byu")
    @Expose
    public int byu;

    @SerializedName("smartfren")
    @Expose
    public int smartfren;

    @SerializedName("axis")
    @Expose
    public int axis;

    @SerializedName("tri")
    @Expose
    public int tri;

    @SerializedName("total")
    @Expose
    public int total;

    /**
     * Shares are floats used exactly as parsed. Nothing in this class derives them from the counts
     * or checks them against total, so tselShare is not computed from tsel and total here.
     */
    @SerializedName("tsel_share")
    @Expose
    public float tselShare;

    @SerializedName("isat_share")
    @Expose
    public float isatShare;

    @SerializedName("xl_share")
    @Expose
    public float xlShare;

    @SerializedName("byu_share")
    @Expose
    public float byuShare;

    @SerializedName("smartfren_share")
    @Expose
    public float smartfrenShare;

    @SerializedName("axis_share")
    @Expose
    public float axisShare;

    @SerializedName("tri_share")
    @Expose
    public float triShare;

    @SerializedName("total_share")
    @Expose
    public float totalShare;

    @SerializedName("customer_id")
    @Expose
    public int customerId;

    /**
     * The %.1f%% pattern rounds to one decimal and appends a literal percent sign, so 12.34
     * becomes "12.3%". It uses the default locale, so the decimal separator may be a comma.
     */
    public String getTselShare() {
        return String.format("%.1f%%", tselShare);
    }

    public int getTsel() {
        return tsel;
    }

    public String getIsatShare() {
        return String.format("%.1f%%", isatShare);
    }

    public int getIsat() {
        return isat;
    }

    public String getXlShare() {
        return String.format("%.1f%%", xlShare);
    }

    public int getXl() {
        return xl;
    }

    public String getByuShare() {
        return String.format("%.1f%%", byuShare);
    }

    public int getByu() {
        return byu;
    }

    public String getSmartfrenShare() {
        return String.format("%.1f%%", smartfrenShare);
    }

    public int getSmartfren() {
        return smartfren;
    }

    public String getAxisShare() {
        return String.format("%.1f%%", axisShare);
    }

    public int getAxis() {
        return axis;
    }

    public String getTriShare() {
        return String.format("%.1f%%", triShare);
    }

    public int getTri() {
        return tri;
    }

    public String getTotalShare() {
        return String.format("%.1f%%", totalShare);
    }

    public int getTotal() {
        return total;
    }

    /**
     * The two floats are added before formatting, so rounding happens once, on the sum. For
     * example, isatShare 10.0 and triShare 5.5 give "15.5%". getXlAxis and getTselByu work the
     * same way.
     */
    public String getIsatTri() {
        return String.format("%.1f%%", isatShare + triShare);
    }

    public String getXlAxis() {
        return String.format("%.1f%%", xlShare + axisShare);
    }

    public String getTselByu() {
        return String.format("%.1f%%", tselShare + byuShare);
    }

    /**
     * Only months 1 to 12 get a label. Any other value, including the 0 an absent key leaves,
     * matches no case, so the method returns the initial empty value.
     */
    public String getMonth() {
        String value = "";

        switch (month) {
            case 1:
                value = "Jan";
                break;
            case 2:
                value = "Feb";
                break;
            case 3:
                value = "Mar";
                break;
            case 4:
                value = "Apr";
                break;
            case 5:
                value = "Mei";
                break;
            case 6:
                value = "Jun";
                break;
            case 7:
                value = "Jul";
                break;
            case 8:
                value = "Agt";
                break;
            case 9:
                value = "Sep";
                break;
            case 10:
                value = "Okt";
                break;
            case 11:
                value = "Nov";
                break;
            case 12:
                value = "Des";
                break;
        }

        return value;
    }
}
