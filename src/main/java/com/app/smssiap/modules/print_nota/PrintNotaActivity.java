/*
 * Shows a choice between two receipt types and opens the matching screen: the regular option
 * starts NotaHarianActivity and the other starts NotaByuActivity. The check-in flag read from the
 * launching intent is forwarded only to the regular screen.
 */
package com.app.smssiap.modules.print_nota;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.nota.NotaHarianActivity;
import com.app.smssiap.modules.sales.nota_byu.NotaByuActivity;

public class PrintNotaActivity extends BaseActivity {
    private boolean _isFromCheckIn = false;

    private TextView _tvReguler, _tvByu;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_nota);
        _initView();
        _initEvent();
    }

    private void _initView() {
        // This must be read before _initEvent runs, because the regular click listener checks it.
        // If the launching intent has no such extra, it stays false.
        _isFromCheckIn = getIntent().getBooleanExtra(NotaHarianActivity.KEY_FROM_CHECK_IN, false);
        TextView tvReguler = findViewById(R.id.tv_nota_reguler);
        TextView tvByu = findViewById(R.id.tv_nota_byu);

        this._tvReguler = tvReguler;
        this._tvByu = tvByu;
    }

    private void _initEvent() {
        this._tvReguler.setOnClickListener(view -> {
            Intent intent = new Intent(this, NotaHarianActivity.class);
            if (this._isFromCheckIn) {
                intent.putExtra(NotaHarianActivity.KEY_FROM_CHECK_IN, true);
            }
            startActivity(intent);
        });

        // No extras are added here, so the check-in origin is not forwarded to this screen.
        this._tvByu.setOnClickListener(view -> {
            Intent intent = new Intent(this, NotaByuActivity.class);
            startActivity(intent);
        });
    }
}
