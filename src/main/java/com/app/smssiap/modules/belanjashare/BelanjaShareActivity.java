/*
 * Hosts the Belanja Share flow inside one frame, starting with BelanjaShareMainFragment and
 * showing the title and an up arrow in the action bar. Pressing back clears the stored sales order
 * code and closes the whole activity.
 */
package com.app.smssiap.modules.belanjashare;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.app.smssiap.R;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;

public class BelanjaShareActivity extends BaseActivity {

    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belanja_share);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Belanja Share");

        // The first fragment is added only on a fresh start; after recreation the fragment manager
        // restores what was shown, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, new BelanjaShareMainFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment back stack is never popped here: back always clears
        // the saved code and ends the activity, even when the success fragment is showing.
        SalesPref.getInstance(BelanjaShareActivity.this).clearSalesOrderCode();
        finish();
    }
}
