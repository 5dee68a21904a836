/*
 * Distinct integer codes, 800 and 990 to 995, so a handler comparing an incoming code against
 * these never matches two of them.
 */
package com.app.smssiap.util.constant;

public class RcConst {
    public static final int RC_MAP_ACTIVITY = 800;
    public static final int RC_PERMISSION = 990;
    public static final int RC_LOCATION = 991;
    public static final int RC_CAMERA_REQUEST = 992;
    public static final int RC_GALLERY_REQUEST = 993;
    public static final int RC_CAMERA_REQUEST_1 = 994;
    public static final int RC_GALLERY_REQUEST_1 = 995;
}
