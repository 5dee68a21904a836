/*
 * One item row of figures as Gson maps it, each kept as a string in omzet and profit pairs. There
 * is one pair per JSON key prefix: today, daily_min_1, daily_growth, today_growth, daily_mtd,
 * fm_mtd and fm_min_1.
 */
package com.app.smssiap.data.model.gross_profit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GrossProfit implements Serializable {

  /**
   * The only numeric field. All the others are strings, so any arithmetic on them needs parsing
   * first, as FBShare does for its gaps.
   */
  @Expose
  @SerializedName("id")
  public int id;

  @Expose
  @SerializedName("item_monster")
  public String itemMonster;

  @Expose
  @SerializedName("today_omzet")
  public String todayOmzet;

  @Expose
  @SerializedName("today_profit")
  public String todayProfit;

  @Expose
  @SerializedName("daily_min_1_omzet")
  public String dailyMin1Omzet;

  @Expose
  @SerializedName("daily_min_1_profit")
  public String dailyMin1Profit;

  @Expose
  @SerializedName("daily_growth_omzet")
  public String dailyGrowthOmzet;

  @Expose
  @SerializedName("daily_growth_profit")
  public String dailyGrowthProfit;

  @Expose
  @SerializedName("today_growth_omzet")
  public String todayGrowthOmzet;

  @Expose
  @SerializedName("today_growth_profit")
  public String todayGrowthProfit;

  @Expose
  @SerializedName("daily_mtd_omzet")
  public String dailyMtdOmzet;

  @Expose
  @SerializedName("daily_mtd_profit")
  public String dailyMtdProfit;

  @Expose
  @SerializedName("fm_mtd_omzet")
  public String fmMtdOmzet;

  @Expose
  @SerializedName("fm_mtd_profit")
  public String fmMtdProfit;

  @Expose
  @SerializedName("fm_min_1_omzet")
  public String fmMin1Omzet;

  @Expose
  @SerializedName("fm_min_1_profit")
  public String fmMin1Profit;


}
