/*
 * Full-screen camera barcode scanner that trims one decoded string and returns it to the caller
 * under "singleResult", then closes. The scanner view reports to this activity as its result
 * handler. The camera starts in onResume and is stopped in onPause, finish and onDestroy.
 */
package com.app.smssiap.modules.scan_sn;

import android.content.Intent;
import android.os.Bundle;

import com.app.smssiap.modules.BaseActivity;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SingleScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        scannerView.setResultHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        if (result != null) {
            // ZXing's Result.toString returns the decoded text.
            String resultStr = String.valueOf(result).trim();

            // Drop the link prefix from scanned URLs
            if (resultStr.contains("https://digipos.telkomsel.com/") && resultStr.length() >= 46) {
                // Fixed offset 46 is applied to any text of at least 46 characters that contains
                // the link, not only text that starts with it.
                resultStr = resultStr.substring(46);
            }

            // Text of 21 or more characters is cut to the 16 characters at indices 5 through 20;
            // for example, a 24-character code keeps characters 5 to 20. Shorter text is returned
            // whole.
            if (resultStr.length() >= 21) {
                resultStr = resultStr.substring(5, 21);
            }

            Intent returnIntent = new Intent();
            returnIntent.putExtra("singleResult", resultStr);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scannerView.stopCamera();
    }

    @Override
    public void finish() {
        super.finish();
        // Stopping here releases the camera as soon as a result is returned, without waiting for
        // onPause.
        scannerView.stopCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }
}
