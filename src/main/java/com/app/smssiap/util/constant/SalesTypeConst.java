/*
 * Sales type codes 1 to 7. These fields are not final, so they are not compile-time constants and
 * cannot be used as switch case labels.
 */
package com.app.smssiap.util.constant;

public class SalesTypeConst {
    public static int SF = 1;
    public static int MKIOS = 2;
    public static int DS = 3;
    public static int PROGRAM = 4;
    public static int FL = 5;
    public static int NGRS = 6;
    public static int INDIHOME = 7;
}
