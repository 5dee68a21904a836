/*
 * Gives each fragment the stored login, a shared wait dialog, alert helpers, location reads and a
 * shimmer toggle. mPref is set in onAttach and is null before that. showWait builds one dialog
 * lazily and reuses it, and hideWait only dismisses it. The dialogs use requireContext, so they
 * throw if the fragment is not attached.
 */
package com.app.smssiap.modules;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.app.smssiap.R;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.util.LocationUtil;
import com.app.smssiap.util.LottieLoadingDialog;
import com.app.smssiap.util.Utils;

/**
 * Base of the app's fragments: the stored login, the wait dialog, alerts, the device location and
 * the loading placeholder (shimmer) shown in place of the content.
 */
public class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so reading it in a field initializer or a constructor gives null.
     */
    protected AuthPref mPref;
    protected String dateTime;
    /**
     * Subclasses must assign this view before they call showShimmer or hideShimmer; otherwise
     * those methods throw a NullPointerException.
     */
    protected View shimmer;
    private LottieLoadingDialog waitDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mPref = new AuthPref(context);
    }

    public void showWait() {
        if (waitDialog == null) {
            waitDialog = new LottieLoadingDialog(requireContext());
            waitDialog.setMessage(getString(R.string.processing));
            waitDialog.setSuccess(false);
        }
        // The animation is applied again on every show, not only when the dialog is created.
        waitDialog.setAnimation("loading.json");
        waitDialog.show();
    }

    public void hideWait() {
        // Does nothing when showWait has never been called.
        if (waitDialog != null) waitDialog.dismiss();
    }

    public void showAlert(String msg) {
        showSimpleDialog(null, msg);
    }

    public void showSimpleDialog(String title, String msg) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(msg).setPositiveButton("OK", null).show();
    }

    /**
     * Confirmation: the listener runs on "Ya" only.
     */
    public void showSimpleDialogWithListener(String title, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(msg)
                .setPositiveButton("Ya", listener).setNegativeButton("Tidak", null).show();
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(getContext(), msg, duration).show();
    }

    public void showErrorConnection() {
        showAlert("Koneksi bermasalah, silakan coba lagi.");
    }

    public void showBluetoothPrinterErrorConnection() {
        showSimpleDialog("Printer", "Tidak dapat terhubung ke printer bluetooth. Pastikan printer menyala dan sudah dipasangkan.");
    }

    /**
     * Stores the current value of Utils.getDateTime in dateTime, for subclasses to read later.
     */
    public void updateDateTime() {
        dateTime = Utils.getDateTime();
    }

    /**
     * Reads the shared LocationUtil instance without first checking or asking for location
     * permission.
     */
    public double getLatitude() {
        return LocationUtil.getInstance(requireContext()).getLatitude();
    }

    public double getLongitude() {
        return LocationUtil.getInstance(requireContext()).getLongitude();
    }

    /**
     * Swaps visibility so that only the placeholder shows; hideShimmer undoes this for the same
     * content view.
     */
    public void showShimmer(View content) {
        shimmer.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    public void hideShimmer(View content) {
        shimmer.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}
