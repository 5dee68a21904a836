/*
 * Plain location holder with no Gson annotations; typeId and districtId stay at 0 until set.
 */
package com.app.smssiap.data.model.direct_sales;

import java.io.Serializable;

public class DirectSalesLocation implements Serializable {

    public double latitude;

    public double longitude;

    public String dsDistrict;

    public String dsPjp;

    public int typeId = 0;

    public String dsType;

    public int districtId = 0;
}
