/*
 * Full-screen camera scanner that reads one code and extracts the start ICCID of a range from it.
 * It writes that value straight into SOVoucherActivity's static addICCIDRangeFrom field, then
 * closes. The camera starts in onPostResume after the result handler is set, requesting permission
 * if it is missing, and stops in onPause.
 */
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

public class SOVoucherRangeFromActivity extends BaseActivity implements ZXingScannerView.ResultHandler{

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
            // String.valueOf on a ZXing Result gives its decoded text.
            String s = String.valueOf(result);
            if(s.contains("https://byu.id/")){
                // Keeps the text from 33 characters past where the prefix begins. For example,
                // with the prefix at index 0 and a 45-character code, the last 12 characters
                // remain. The guard allows start to equal the length, which yields an empty
                // string.
                int start = s.indexOf("https://byu.id/") + 33;
                if (s.length() >= start) {
                    String scanres = s.substring(start);
                    SOVoucherActivity.addICCIDRangeFrom.setText(scanres);
                } else {
                    showToast("ICCID tidak valid",Toast.LENGTH_SHORT);
                }
            } else if(s.contains("https://tsel.id/")) {
                // Same extraction with an offset of 30 from the start of this prefix.
                int start = s.indexOf("https://tsel.id/") + 30;
                if (s.length() >= start) {
                    String scanres = s.substring(start);
                    SOVoucherActivity.addICCIDRangeFrom.setText(scanres);
                } else {
                    showToast("ICCID tidak valid",Toast.LENGTH_SHORT);
                }
            } else {
                // Codes of 18 or more characters keep the 12 characters at positions 6 through 17.
                // Exactly 15 characters keep the first 12. Lengths 16 and 17, and anything shorter
                // than 15, are rejected.
                if(s.length()>= 18){
                    String scanres = s.substring(6,18);
                    SOVoucherActivity.addICCIDRangeFrom.setText(scanres);
                } else if (s.length()==15){
                    String scanres = s.substring(0,12);
                    SOVoucherActivity.addICCIDRangeFrom.setText(scanres);
                } else {
                    showToast("ICCID tidak valid",Toast.LENGTH_SHORT);
                }
            }
            // Closes after any non-null result, including an invalid one, so the user returns to
            // the order screen either way.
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
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSION_REQUEST_CAMERA);
        }

        // The handler is set before startCamera so the first decoded frame already has a receiver.
        // The camera starts even while a permission request is still pending.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }
}
