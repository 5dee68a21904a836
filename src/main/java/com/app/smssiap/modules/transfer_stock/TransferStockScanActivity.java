/*
 * Runs a full-screen camera QR scanner and hands the first decoded text to
 * TransferStockItemActivity as the receiver id. The scanner view is the content view in place of a
 * layout. It gets this activity as its result handler in onPostCreate, after onCreate has created
 * it. The camera runs only between onResume and onPause. The activity finishes after a result, so
 * going back skips the scanner.
 */
package com.app.smssiap.modules.transfer_stock;

import android.content.Intent;
import android.os.Bundle;

import com.app.smssiap.modules.BaseActivity;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class TransferStockScanActivity extends BaseActivity implements
        ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Scan Kode QR");
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    public void handleResult(Result result) {
        if (result != null) {
            Intent intent = new Intent(TransferStockScanActivity.this, TransferStockItemActivity.class);
            // Surrounding whitespace is trimmed so the id sent is just the scanned code.
            intent.putExtra("receiver_id", result.getText().toString().trim());
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is stopped on pause and again on destroy.
        scannerView.stopCamera();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        scannerView.setResultHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.startCamera();
    }
}
