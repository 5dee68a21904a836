/*
 * One dated share row with four value and gap pairs, plus an overall gap, win and week, all mapped
 * by Gson. Values stay strings, and four getters parse the gaps into floats.
 */
package com.app.smssiap.data.model.fb_share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FBShare implements Serializable {

  @Expose
  @SerializedName("date")
  public String date;

  @Expose
  @SerializedName("tsel")
  public String tsel;

  @Expose
  @SerializedName("tsel_gap")
  public String tselGap;

  @Expose
  @SerializedName("ioh")
  public String ioh;

  @Expose
  @SerializedName("ioh_gap")
  public String iohGap;

  @Expose
  @SerializedName("xl")
  public String xl;

  @Expose
  @SerializedName("xl_gap")
  public String xlGap;

  @Expose
  @SerializedName("smart")
  public String smart;

  @Expose
  @SerializedName("smart_gap")
  public String smartGap;

  @Expose
  @SerializedName("gap")
  public String gap;

  @Expose
  @SerializedName("win")
  public String win;

  @Expose
  @SerializedName("week")
  public int week;

  /**
   * Float.parseFloat throws NullPointerException when the gap is null and NumberFormatException
   * when it is not numeric; for example "-1.5" gives -1.5f. The other three getters behave the
   * same way.
   */
  public float getTselGapF() {
    return Float.parseFloat(tselGap);
  }

  public float getIohGapF() {
    return Float.parseFloat(iohGap);
  }

  public float getXlGapF() {
    return Float.parseFloat(xlGap);
  }

  public float getSmartGapF() {
    return Float.parseFloat(smartGap);
  }
}
