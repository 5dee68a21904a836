/*
 * Forms a recursive tree in which each Category lists its child categories in detail, with
 * hasDetail kept as a separate flag.
 */
package com.app.smssiap.data.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable {

  /**
   * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a String, Double,
   * List or map.
   */
  @Expose
  @SerializedName("image")
  public Object image;

  @Expose
  @SerializedName("level")
  public int level;

  @Expose
  @SerializedName("activity")
  public String activity;

  @Expose
  @SerializedName("title")
  public String title;

  @Expose
  @SerializedName("has_detail")
  public boolean hasDetail = false;

  /**
   * Starts empty, so an absent key yields an empty list rather than null; hasDetail is not derived
   * from it.
   */
  @Expose
  @SerializedName("detail")
  public List<Category> detail = new ArrayList<>();

}
