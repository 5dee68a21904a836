/*
 * Holds fixed ESC/POS byte sequences for font selection, text alignment and a line feed as shared
 * public constants.
 */
package com.app.smssiap.util;

/**
 * ESC/POS commands of the bluetooth receipt printer.
 */
public class PrinterCommands {
    public static final byte[] SELECT_FONT_A = {0x1B, 0x21, 0x00};
    public static final byte[] ESC_ALIGN_LEFT = {0x1B, 0x61, 0x00};
    public static final byte[] ESC_ALIGN_CENTER = {0x1B, 0x61, 0x01};
    public static final byte[] ESC_ALIGN_RIGHT = {0x1B, 0x61, 0x02};
    public static final byte[] FEED_LINE = {0x0A};
}
