/*
 * Filter body for a share query: start and end date strings plus four area ids, written by Gson
 * under the JSON keys shown.
 */
package com.app.smssiap.data.model.fb_share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FBShareRequest implements Serializable {

  @Expose
  @SerializedName("date_start")
  public String startDate;

  @Expose
  @SerializedName("date_end")
  public String endDate;

  @Expose
  @SerializedName("tdc_id")
  public int tdcId;

  @Expose
  @SerializedName("cluster_id")
  public int clusterId;

  /**
   * Key kabupaten_id maps to the field cityId.
   */
  @Expose
  @SerializedName("kabupaten_id")
  public int cityId;

  @Expose
  @SerializedName("district_id")
  public int districtId;

}
