/*
 * Runs a camera barcode scanner and collects distinct serials until the screen closes. Each scan
 * reported by BarcodeReader goes through tryInputBarcode. That method cuts the serial out of known
 * QR URL formats and keeps it only if BarcodeUtil accepts it. It beeps at most once every two
 * seconds, skips duplicates and updates the on-screen count. finish is overridden, so closing
 * through it, including after a denied camera permission, returns the collected list as scanResult
 * with RESULT_OK.
 */
package com.app.smssiap.modules.salesorder.perdana;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.util.ToastUtil;
import com.app.smssiap.util.barcode.BarcodeReader;
import com.app.smssiap.util.barcode.BarcodeUtil;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.LinkedList;
import java.util.List;

public class SOPerdanaScanActivity extends BaseActivity implements BarcodeReader.BarcodeReaderListener {

    private BarcodeReader barcodeReader;
    private TextView scannedQrAmount;
    private List<String> barcodesResult;
    /**
     * Minimum gap in milliseconds between beeps, so a code held in view does not beep on every
     * detection.
     */
    private final long BEEP_TIME_MINIMUM = 2000;
    private long lastBeepSoundTimeStamp = 0;
    private boolean isByu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soperdana_scan);

        scannedQrAmount = findViewById(R.id.scanned_qr_amount);
        scannedQrAmount.setText("0");

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        barcodeReader = (BarcodeReader) supportFragmentManager.findFragmentById(R.id.barcode_scanner);
        // Keeps codes in scan order. Duplicates are found with contains, which walks the whole
        // list.
        barcodesResult = new LinkedList<>();
        isByu = getIntent().getBooleanExtra("is_byu", false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onScanned(Barcode barcode) {
        tryInputBarcode(barcode.displayValue);
    }

    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {
        // Each barcode of a multi-detection passes through the same filter, so a code seen twice
        // in one frame is recorded once.
        for (Barcode barcode : barcodes) {
            tryInputBarcode(barcode.displayValue);
        }
    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {
    }

    @Override
    public void onScanError(String errorMessage) {
        ToastUtil.runToastOnUIThread(this, "Error occurred while scanning " + errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCameraPermissionDenied() {
        finish();
    }

    private void playBeep() {
        // Any valid scan reaches this check. Within 2000 ms of the last beep it stays silent, so
        // after a beep at time 0 the next can sound no earlier than 2000.
        if (System.currentTimeMillis() - lastBeepSoundTimeStamp >= BEEP_TIME_MINIMUM) {
            lastBeepSoundTimeStamp = System.currentTimeMillis();
            barcodeReader.playBeep();
        }
    }

    private void tryInputBarcode(final String inputtedBarcodeValue) {
        String rawBarcode = inputtedBarcodeValue.trim();

        Log.e(TAG, "tryInputBarcode: " + rawBarcode);

        // Known QR URL formats carry the serial at fixed offsets
        if (rawBarcode.contains("https://digipos.telkomsel.com/")) {
            // Both offsets assume the fixed layout of this URL format; a part the string is too
            // short for is left empty, and the middle 16 characters are tried before the tail.
            String middlePart = rawBarcode.length() >= 67 ? rawBarcode.substring(51, 67) : "";
            String tailPart = rawBarcode.length() >= 46 ? rawBarcode.substring(46) : "";
            if (BarcodeUtil.isValidRawBarcodeTelkomsel(middlePart)) {
                rawBarcode = middlePart;
            } else if (BarcodeUtil.isValidRawBarcodeTelkomsel(tailPart)) {
                rawBarcode = tailPart;
            }
        } else if (rawBarcode.contains("https://byu.id/")) {
            // A string too short for the offset is kept whole and still has to pass the validity
            // check below.
            rawBarcode = rawBarcode.length() >= 33 ? rawBarcode.substring(33) : rawBarcode;
        } else if (rawBarcode.contains("https://tsel.id/")) {
            rawBarcode = rawBarcode.length() >= 30 ? rawBarcode.substring(30) : rawBarcode;
        }

        // A valid code beeps even when it is a repeat, but only new codes are added and counted.
        if (BarcodeUtil.isValidRawBarcodeTelkomsel(rawBarcode)) {
            playBeep();
            if (!isDuplicateBarcode(rawBarcode)) {
                barcodesResult.add(rawBarcode);
                scannedQrAmount.setText("" + barcodesResult.size());
            }
        }
    }

    private Boolean isDuplicateBarcode(String barcode) {
        return barcodesResult.contains(barcode);
    }

    @Override
    public void finish() {
        // Copies the collected serials in scan order. With no scans the array is empty, and
        // RESULT_OK is still set.
        String[] array = new String[barcodesResult.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = barcodesResult.get(i);
        }

        Intent intent = new Intent();
        intent.putExtra("scanResult", array);
        setResult(RESULT_OK, intent);

        super.finish();
    }
}
