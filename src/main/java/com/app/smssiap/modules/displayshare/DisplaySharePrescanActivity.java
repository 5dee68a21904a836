/*
 * Hosts the display-share input form in frameLayout under the title "Display Share".
 */
package com.app.smssiap.modules.displayshare;

import android.os.Bundle;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseActivity;

public class DisplaySharePrescanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init view
        setContentView(R.layout.activity_frame_layout);

        setTitle("Display Share");

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            DisplayShareInputFragment displayShareInputFragment = new DisplayShareInputFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, displayShareInputFragment, "Display Share").commit();
        }
    }
}
