package com.app.smssiap.modules;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.app.smssiap.R;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.util.LocationUtil;
import com.app.smssiap.util.LottieLoadingDialog;
import com.app.smssiap.util.Utils;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's screens: the stored login, the wait dialog, alerts, the device location and
 * starting a screen for its result.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Takes the subclass's simple name, so log tags name the concrete screen.
     */
    protected final String TAG = getClass().getSimpleName();
    protected AuthPref mPref;
    /**
     * Set only by updateDateTime, so it stays null until that runs.
     */
    protected String dateTime;
    /**
     * Created during construction, so its registerForActivityResult call happens before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    protected final ActivityLauncher activityLauncher = new ActivityLauncher();
    private LottieLoadingDialog waitDialog;

    /**
     * Starts an intent and hands its result to the callback given with that launch.
     */
    public class ActivityLauncher {
        /**
         * Holds one callback at a time, so a second launch before the first result replaces it.
         */
        private ActivityResultCallback<ActivityResult> callback;
        private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // callback stays null until launch sets it; any result that arrives before
                    // then is ignored.
                    if (callback != null) callback.onActivityResult(result);
                });

        public void launch(Intent intent, ActivityResultCallback<ActivityResult> callback) {
            this.callback = callback;
            launcher.launch(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate, so subclasses can read mPref in their own onCreate.
        mPref = new AuthPref(this);
        // Starts listening for the location early, so it is known by the time a screen sends it.
        LocationUtil.getInstance(this);
    }

    /**
     * The dialog is built once and reused; each call restarts the loading animation.
     */
    public void showWait() {
        if (waitDialog == null) {
            waitDialog = new LottieLoadingDialog(this);
            waitDialog.setMessage(getString(R.string.processing));
            waitDialog.setSuccess(false);
        }
        waitDialog.setAnimation("loading.json");
        waitDialog.show();
    }

    public void hideWait() {
        // Does nothing if showWait never ran.
        if (waitDialog != null) waitDialog.dismiss();
    }

    public void showAlert(String msg) {
        showAlert(null, msg);
    }

    public void showAlert(String title, String msg) {
        // With a null title, the dialog shows only the message.
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton("OK", null).show();
    }

    /**
     * Confirmation: the listener runs on "Ya" only.
     */
    public void showSimpleDialogWithListener(String title, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton("Ya", listener).setNegativeButton("Tidak", null).show();
    }

    /**
     * Information that can only be closed through "OK", so the listener always runs.
     */
    public void showSimpleDialogWithListener2(String title, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("OK", listener).show();
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public void showBluetoothPrinterErrorConnection() {
        showAlert("Printer", "Tidak dapat terhubung ke printer bluetooth. Pastikan printer menyala dan sudah dipasangkan.");
    }

    /**
     * Bluetooth printing blocks, so it runs on a worker thread; a false result is a connection
     * error.
     */
    protected void printInBackground(BooleanSupplier print) {
        showWait();
        new Thread(() -> {
            // Runs off the main thread; the UI may only be touched inside runOnUiThread below.
            boolean result = print.getAsBoolean();
            runOnUiThread(() -> {
                hideWait();
                if (!result) showBluetoothPrinterErrorConnection();
            });
        }).start();
    }

    public void updateDateTime() {
        dateTime = Utils.getDateTime();
    }

    /**
     * Asks for the location permission when it is missing; false until a location is known.
     */
    public boolean isLocationAvailable() {
        // Either fine or coarse permission is enough; the request fires only when both are
        // missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1; the answer arrives later through onRequestPermissionsResult, so
            // this call still returns false.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return false;
        }
        // With a permission granted, this depends on whether LocationUtil has a fix yet.
        return LocationUtil.getInstance(this).isAvailable();
    }

    public double getLatitude() {
        // Does no permission or availability check; call isLocationAvailable first.
        return LocationUtil.getInstance(this).getLatitude();
    }

    public double getLongitude() {
        return LocationUtil.getInstance(this).getLongitude();
    }
}
