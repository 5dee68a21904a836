/*
 * An activity whose whole content is a ZXing scanner view; the camera runs only between onResume
 * and onPause, and the first decoded result is returned to the caller under raw with RESULT_OK
 * before the activity finishes.
 */
package com.app.smssiap.modules.salesorder.modem.scan;

import android.content.Intent;
import android.os.Bundle;

import com.app.smssiap.modules.BaseActivity;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Camera screen that scans one code and returns its text unchanged under "raw" (modem IMEI/SN).
 */
public class SingleScan extends BaseActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on every resume along with the camera start, ready for the next
        // decode.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping in onPause releases the camera whenever the screen is hidden or finishing.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        Intent intent = new Intent();
        intent.putExtra("raw", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes without setResult, so the caller receives RESULT_CANCELED and no raw extra.
        finish();
        return true;
    }
}
