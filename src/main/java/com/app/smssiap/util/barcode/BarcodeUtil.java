/*
 * Static helpers that check scanned barcode strings and cut ICCID substrings out of them. Each
 * validator tests the character set with a regular expression plus a length rule, while the
 * extractors take fixed substring windows. The length-checking extractors return null when no
 * window fits. The class holds no state, so calls can come in any order.
 */
package com.app.smssiap.util.barcode;

/*
    ICCID Perdana berada di barcode dari karakter ke-5 sampai 20 (length = 16); min length = 21
    ICCID Voucher Telkomsel berada di barcode dari karakter ke-6 sampai 17 (length = 12); min length = 18
*/

public class BarcodeUtil {
    public static Boolean isValidRawBarcodeTelkomsel(String rawBarcode) {
        Boolean isDigits = rawBarcode.matches("^[0-9]+$");
        // Accepts only lengths 14, 15, 16, or 21 and up, so a 17- or 20-digit string fails.
        Boolean isValidLength = rawBarcode.length() >= 21 || rawBarcode.length() == 15 || rawBarcode.length() == 16 || rawBarcode.length() == 14;
        return isDigits && isValidLength;
    }

    public static Boolean isValidRawBarcodeAllOperator(String rawBarcode) {
        Boolean isAlphanumeric = rawBarcode.matches("[A-Za-z0-9]+");
        Boolean isMinLength10 = rawBarcode.length() >= 10;
        return isAlphanumeric && isMinLength10;
    }

    public static Boolean isValidICCIDString(String iccid) {
        Boolean isDigits = iccid.matches("[0-9]+");
        Boolean isMinLength10 = iccid.length() >= 10;
        return isDigits && isMinLength10;
    }

    public static Boolean isValidICCIDPerdanaString(String iccid) {
        Boolean isDigits = iccid.matches("[0-9]+");
        Boolean isMinLength16 = iccid.length() >= 16;
        return isDigits && isMinLength16;
    }

    public static String getICCIDFromRawBarcode(String rawBarcode) {
        // Takes the 16 characters at zero-based indexes 5 through 20; input shorter than 21 throws
        // StringIndexOutOfBoundsException.
        return rawBarcode.substring(5, 21);
    }

    public static String[] getICCIDFromRawBarcodeArray(String[] rawBarcodes) {
        String[] rethasil = new String[rawBarcodes.length];

        for (int idx = 0; idx < rawBarcodes.length; idx++) {
            rethasil[idx] = rawBarcodes[idx];
        }

        return rethasil;
    }

    public static String getPerdanaICCID(String rawBarcode) {
        String rethasil = null;
        // Same window as getICCIDFromRawBarcode, but shorter input yields null instead of
        // throwing.
        if (rawBarcode.length() >= 21) {
            rethasil = rawBarcode.substring(5, 21);
        }
        return rethasil;
    }

    public static String getVoucherICCID(String rawBarcode) {
        String rethasil = null;
        // A 15-character barcode gives its first 12 characters; any other length below 18, such as
        // 16, returns null.
        if (rawBarcode.length() >= 18) {
            rethasil = rawBarcode.substring(6, 18);
        } else if (rawBarcode.length() == 15) {
            rethasil = rawBarcode.substring(0, 12);
        }
        return rethasil;
    }

    public static String[] getVoucherICCIDFromRawBarcodeArray(String[] rawBarcodes) {
        String[] rethasil = new String[rawBarcodes.length];

        for (int idx = 0; idx < rawBarcodes.length; idx++) {
            // Each element needs at least 18 characters, or substring throws; no null fallback or
            // 15-character branch applies here.
            rethasil[idx] = rawBarcodes[idx].substring(6, 18);
        }

        return rethasil;
    }
}
