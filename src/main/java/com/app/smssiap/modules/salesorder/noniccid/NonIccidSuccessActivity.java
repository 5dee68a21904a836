/*
 * Confirmation screen shown after a non-ICCID sales order is saved. It displays the order code
 * passed in the so_code extra, hides the print button of the shared layout, and closes when Back
 * is tapped.
 */
package com.app.smssiap.modules.salesorder.noniccid;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseActivity;

public class NonIccidSuccessActivity extends BaseActivity {

    private Button btnPrint, btnBack;
    private TextView tvSoCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_success);
        initUI();
    }

    private void initUI() {
        btnPrint = findViewById(R.id.btn_print);
        btnBack = findViewById(R.id.btn_back);
        tvSoCode = findViewById(R.id.tv_so_code);
        btnPrint.setVisibility(View.GONE);

        // Without a launching intent there is no code to show, so the screen finishes at once; a
        // missing so_code extra leaves the code field blank.
        if (getIntent() != null) {
            String so_code = getIntent().getStringExtra("so_code");
            tvSoCode.setText(so_code);
        } else {
            finish();
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
