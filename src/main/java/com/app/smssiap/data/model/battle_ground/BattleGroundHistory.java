/*
 * One dated share entry for a district, held as an element of BattleGround.history. getFbShare
 * renders the float through String.valueOf and then Utils.getDecimalFormat.
 */
package com.app.smssiap.data.model.battle_ground;

import com.app.smssiap.util.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BattleGroundHistory implements Serializable {

  @Expose
  @SerializedName("district_id")
  public int districtId;

  @Expose
  @SerializedName("fb_share")
  public float fbShare;

  @Expose
  @SerializedName("date")
  public String date;

  public String getFbShare() {
    return Utils.getDecimalFormat(String.valueOf(fbShare));
  }
}
