/*
 * Shows and hides a titleless loading dialog through one lazily created shared instance, and
 * offers two static helpers that toggle a caller's ProgressDialog.
 */
package com.app.smssiap.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.app.smssiap.R;

public class PDialogUtil {
    private Dialog mDialog;
    public static PDialogUtil pDialogUtil;

    public PDialogUtil() {
    }

    public static PDialogUtil getInstance(){
        if (pDialogUtil == null){
            pDialogUtil = new PDialogUtil();
        }
        return pDialogUtil;
    }

    /**
     * Each call builds a new dialog and keeps only the latest one in mDialog. The label shows name
     * followed by " ....".
     */
    public void showCustomDialog(Context ctx, String name, boolean cancelable) {
        mDialog = new Dialog(ctx);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(R.layout.progress_bar_dialog);

        TextView tv_loading_text = mDialog.findViewById(R.id.tv_loading_text);
        tv_loading_text.setText(name + " ....");

        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();

    }

    public void hideCustomDialog(){
        if(mDialog != null){
            mDialog.dismiss();
            // Clearing the field makes a second hide call a no-op.
            mDialog = null;
        }
    }

    public static void showDialog(ProgressDialog mDialog) {
        // Checking isShowing first makes repeated show or hide calls do nothing.
        if (!mDialog.isShowing()) mDialog.show();
    }

    public static void hideDialog(ProgressDialog mDialog) {
        if (mDialog.isShowing()) mDialog.dismiss();
    }
}
