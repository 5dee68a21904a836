/*
 * Scans barcodes through the BarcodeReader fragment, keeps the distinct valid codes in scan order
 * and shows their count. Single and multiple scan results both go through tryInputBarcode, which
 * trims, validates with BarcodeUtil, beeps at most once per two seconds and appends only unseen
 * codes. finish is overridden so that any exit through it, including up navigation and
 * camera-permission denial, returns the collected codes as a "scanResult" String array with
 * RESULT_OK.
 */
package com.app.smssiap.modules.displayshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.smssiap.R;
import com.app.smssiap.util.ToastUtil;
import com.app.smssiap.util.barcode.BarcodeReader;
import com.app.smssiap.util.barcode.BarcodeUtil;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.LinkedList;
import java.util.List;

public class DisplayShareScanActivity extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {

    private BarcodeReader barcodeReader;

    private List<String> barcodesResult;

    private TextView textTitle;
    private TextView scannedQrAmount;

    /**
     * Minimum gap in milliseconds between two beeps.
     */
    private final long BEEP_TIME_MINIMUM = 2_000;
    /**
     * Starting at 0 makes the first valid scan beep.
     */
    private long lastBeepSoundTimeStamp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sokonsinyasi_scan);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textTitle = findViewById(R.id.tv_title);
        textTitle.setText(R.string.display_share_horizontal);

        scannedQrAmount = findViewById(R.id.scanned_qr_amount);
        scannedQrAmount.setText("0");

        // The reader is the fragment declared in the layout; it is used here only to play beeps.
        barcodeReader = (BarcodeReader) getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
        barcodesResult = new LinkedList<>();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /*
        Barcode reader methods
    */
    @Override
    public void onScanned(Barcode barcode) {
        tryInputBarcode(barcode.displayValue);
    }

    @Override
    public void onScannedMultiple(List<Barcode> list) {
        for (Barcode barcode : list) {
            tryInputBarcode(barcode.displayValue);
        }
    }

    private void playBeep() {
        long now = System.currentTimeMillis();
        // For example, after a beep at 10000 ms, a valid scan at 11500 ms (gap 1500) stays silent,
        // while one at 12000 ms beeps.
        if (now - lastBeepSoundTimeStamp >= BEEP_TIME_MINIMUM) {
            lastBeepSoundTimeStamp = System.currentTimeMillis();
            barcodeReader.playBeep();
        }
    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    private void tryInputBarcode(String rawBarcode) {
        // Trimming makes codes that differ only in surrounding whitespace count as duplicates.
        rawBarcode = rawBarcode.trim();
        if (BarcodeUtil.isValidRawBarcodeAllOperator(rawBarcode)) {

            // The beep plays for every valid code, duplicates included, so rescanning a known code
            // still beeps, subject to the throttle.
            playBeep();

            if (!isDuplicateBarcode(rawBarcode)) {
                barcodesResult.add(rawBarcode);

                // The count update is posted through runOnUiThread so the TextView is touched on
                // the UI thread, whatever thread delivered the scan.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scannedQrAmount.setText(barcodesResult.size() + "");
                    }
                });
            }

        }
    }

    /**
     * Linear search of the list, so each check costs time proportional to the number of codes
     * already held.
     */
    private Boolean isDuplicateBarcode(String rawBarcode) {
        return barcodesResult.contains(rawBarcode);
    }

    @Override
    public void finish() {
        // The list is copied into an array because the extra is sent as String[]; order matches
        // scan order, and the array is empty if nothing was scanned.
        String[] result = new String[barcodesResult.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = barcodesResult.get(i);
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("scanResult", result);
        setResult(Activity.RESULT_OK, returnIntent);

        super.finish();
    }

    @Override
    public void onScanError(String error) {
        ToastUtil.runToastOnUIThread(this, "Error occurred while scanning " + error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCameraPermissionDenied() {
        // Denial still goes through the overridden finish, so the caller gets RESULT_OK with
        // whatever was collected.
        finish();
    }

}
