/*
 * Shows a toast from any thread by running it on the activity's UI thread, passing the duration
 * straight to Toast.
 */
package com.app.smssiap.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    public static void runToastOnUIThread(final Activity activity, final String message, final int toastDuration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message,  toastDuration).show();
            }
        });
    }
}
