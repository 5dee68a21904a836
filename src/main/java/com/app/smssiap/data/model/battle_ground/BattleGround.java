/*
 * Carries one district's share figures with their dated history, mapped from JSON by Gson. The
 * three string getters turn the raw floats into display text through Utils.getDecimalFormat.
 */
package com.app.smssiap.data.model.battle_ground;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BattleGround implements Serializable {

  @Expose
  @SerializedName("district_id")
  public int districtId;

  @Expose
  @SerializedName("kecamatan_name")
  public String kecamatanName;

  @Expose
  @SerializedName("fb_share_last_month")
  public float fbShareLastMonth;

  @Expose
  @SerializedName("fb_share")
  public float fbShare;

  @Expose
  @SerializedName("growth")
  public float growth;

  @Expose
  @SerializedName("c_ds")
  public int cDs;

  /**
   * Elements are BattleGroundHistory, which is also Serializable, so this object can be serialized
   * as long as the list instance itself is.
   */
  @Expose
  @SerializedName("history")
  public List<BattleGroundHistory> history;

  /**
   * Formats fbShareLastMonth, not fbShare. String.valueOf turns, for example, 12.5f into "12.5"
   * before Utils.getDecimalFormat receives it.
   */
  public String getFbShare1() {
    return Utils.getDecimalFormat(String.valueOf(fbShareLastMonth));
  }

  public String getFbShare() {
    return Utils.getDecimalFormat(String.valueOf(fbShare));
  }

  public String getGrowth() {
    return Utils.getDecimalFormat(String.valueOf(growth));
  }

}
