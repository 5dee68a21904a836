/*
 * Integer timing and scheduling constants for the app, whose units are stated in each name, plus
 * one type identifier held as text.
 */
package com.app.smssiap.util.constant;

public class AppConst {
    public static final int SPLASH_DELAY_IN_SECOND = 2;
    public static final int HOUR_SALES_IN = 8;
    public static final int HOUR_SALES_OUT = 17;
    public static final int SERVICE_SEND_LOCATION_IN_MINUTE = 10;
    public static final int SERVICE_SEND_LAST_POSITION_IN_SECOND = 300;
    public static final int SERVICE_SEND_LIVE_LOCATION_IN_SECOND = 300;
    public static final int CHECK_DEVICE_LOCATION_IN_SECOND = 5;
    public static final String TYPE_ID_MODEM = "29";
}
