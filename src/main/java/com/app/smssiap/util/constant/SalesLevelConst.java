/*
 * Integer levels numbered 1 to 4, from SALES up to GM.
 */
package com.app.smssiap.util.constant;

public class SalesLevelConst {
    public static final int SALES = 1;
    public static final int SPV = 2;
    public static final int BM = 3;
    public static final int GM = 4;
}
