/*
 * Turns a Bitmap into a single ESC/POS raster command: an 8-byte header followed by packed rows of
 * 1-bit pixels.
 */
package com.app.smssiap.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PrinterUtil {

    /**
     * The bitmap as an ESC/POS raster image (GS v 0): one bit per pixel, dark pixels printed.
     */
    public static byte[] decodeBitmap(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Each row is padded to whole bytes, so a width of 10 gives (10+7)/8 = 2 bytes, and the
        // last 6 bits of each row stay 0 (not printed).
        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[8 + bytesPerRow * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        // Width in bytes and height are stored low byte first. A bytesPerRow of 300 becomes 44
        // then 1, because 1×256 + 44 = 300.
        data[4] = (byte) (bytesPerRow % 256);
        data[5] = (byte) (bytesPerRow / 256);
        data[6] = (byte) (height % 256);
        data[7] = (byte) (height / 256);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bmp.getPixel(x, y);
                // A pixel counts as dark when R+G+B is below 384, meaning an average channel value
                // under 128. The alpha channel is not read.
                if (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 384) {
                    // The leftmost pixel of each byte goes in the high bit: x=0 sets 0x80, x=9
                    // sets 0x80>>1 = 0x40 in the row's second byte.
                    data[8 + y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
