/*
 * Shows one titleless progress dialog with a transparent window through a lazily created shared
 * instance, and hides it again.
 */
package com.app.smssiap.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.app.smssiap.R;

public class ProgressUtil {
    private Dialog mDialog;
    public static ProgressUtil progressUtil;

    public ProgressUtil() {
    }

    public static ProgressUtil getInstance(){
        if (progressUtil == null){
            progressUtil = new ProgressUtil();
        }
        return progressUtil;
    }

    public void showProgress(Context ctx, String name, boolean cancel) {
        // A new dialog is built only when none is showing, so calls made while one is up are
        // ignored, along with their context and cancel flag.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new Dialog(ctx);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            mDialog.setContentView(R.layout.custom_progress);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            mDialog.setCancelable(cancel);
            mDialog.setCanceledOnTouchOutside(cancel);
            mDialog.show();

        }
    }

    public void hideProgress(){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
            // Dropping the reference lets the next showProgress build a dialog on a fresh context.
            mDialog = null;
        }
    }
}
