/*
 * Hosts the NGRS balance input flow. On first creation it places InputNgrsMainFragment into
 * frameLayout, and Back clears the stored sales order id and code, then finishes the activity
 * instead of popping fragments.
 */
package com.app.smssiap.modules.salesorder.saldongrs;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.app.smssiap.R;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;

public class InputSaldoNgrsActivity extends BaseActivity {
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_saldo_ngrs);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Input Saldo NGRS");

        // Skipped on recreation, when the fragment manager restores the existing fragment, so no
        // second copy is added.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            InputNgrsMainFragment fragment = new InputNgrsMainFragment();
            transaction.replace(R.id.frameLayout, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        SalesPref.getInstance(InputSaldoNgrsActivity.this).clearSalesOrderId();
        SalesPref.getInstance(InputSaldoNgrsActivity.this).clearSalesOrderCode();
        finish();
    }
}
