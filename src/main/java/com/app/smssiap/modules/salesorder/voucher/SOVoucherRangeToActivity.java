package com.app.smssiap.modules.salesorder.voucher;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.smssiap.modules.BaseActivity;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans the last ICCID of a voucher range. SOVoucherActivity reads addICCIDRangeTo as the range's
 * count from addICCIDRangeFrom, so the scanned end is written as that count (end - start + 1),
 * or as scanned while no start is set. Cuts the code as SOVoucherRangeFromActivity does.
 */
public class SOVoucherRangeToActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    ZXingScannerView scannerView;
    int MY_PERMISSION_REQUEST_CAMERA = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Sales Order");
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    public void handleResult(Result result) {
        if (result != null) {
            String s = String.valueOf(result);
            String scanres = null;
            if (s.contains("https://byu.id/")) {
                scanres = s.substring(33);
            } else if (s.contains("https://tsel.id/")) {
                scanres = s.substring(30);
            } else if (s.length() >= 18) {
                scanres = s.substring(6, 18);
            } else if (s.length() == 15) {
                scanres = s.substring(0, 12);
            }

            String from = SOVoucherActivity.addICCIDRangeFrom.getText().toString();
            if (scanres == null || !scanres.matches("\\d+")) {
                showToast("ICCID tidak valid", Toast.LENGTH_SHORT);
            } else if (from.isEmpty()) {
                SOVoucherActivity.addICCIDRangeTo.setText(scanres);
            } else {
                SOVoucherActivity.addICCIDRangeTo.setText(String.valueOf(Long.parseLong(scanres) - Long.parseLong(from) + 1));
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSION_REQUEST_CAMERA);
        }
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }
}
