/*
 * Checks an address against Android's EMAIL_ADDRESS pattern; null gives false.
 */
package com.app.smssiap.util;

import android.util.Patterns;

public class CommonUtil {

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
