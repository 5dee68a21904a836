package com.app.smssiap.modules.salesorder.voucher;

import android.widget.Toast;

import com.app.smssiap.util.barcode.BarcodeUtil;
import com.google.zxing.Result;

/**
 * Scans the last ICCID of a voucher range with SOVoucherRangeFromActivity's scanner.
 * SOVoucherActivity reads addICCIDRangeTo as the range's count from addICCIDRangeFrom, so the
 * scanned end is written as that count (end - start + 1), or as scanned while no start is set.
 */
public class SOVoucherRangeToActivity extends SOVoucherRangeFromActivity {

    @Override
    public void handleResult(Result result) {
        if (result != null) {
            String s = String.valueOf(result);
            String scanres;
            // For link codes the text from a fixed offset per host is taken. A text shorter than
            // that offset gives null and is rejected below.
            if (s.contains("https://byu.id/")) {
                scanres = s.length() >= 33 ? s.substring(33) : null;
            } else if (s.contains("https://tsel.id/")) {
                scanres = s.length() >= 30 ? s.substring(30) : null;
            } else {
                scanres = BarcodeUtil.getVoucherICCID(s);
            }

            String from = SOVoucherActivity.addICCIDRangeFrom.getText().toString();
            if (scanres == null || !scanres.matches("\\d+")) {
                showToast("ICCID tidak valid", Toast.LENGTH_SHORT);
            } else if (from.isEmpty()) {
                SOVoucherActivity.addICCIDRangeTo.setText(scanres);
            } else if (!from.matches("\\d{1,18}")) {
                showToast("ICCID tidak valid", Toast.LENGTH_SHORT);
            } else {
                SOVoucherActivity.addICCIDRangeTo.setText(String.valueOf(Long.parseLong(scanres) - Long.parseLong(from) + 1));
            }
            // The screen closes after any non-null result, valid or not.
            finish();
        }
    }
}
