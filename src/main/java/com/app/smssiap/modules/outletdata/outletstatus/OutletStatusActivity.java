/*
 * Lists outlets by status in three tabs that share one frame layout. initUI adds the tabs and puts
 * a first OutletStatusFragment with no arguments into the frame, and that fragment reads its
 * status as 0. initEvent then wires the tab listener, so each later tab change swaps in a new
 * fragment. Tab positions map straight to the "status" argument: 0 for the first tab, 1 for the
 * second and 2 for the third. onResume moves the selection back to the first tab each time the
 * activity comes to the front.
 */
package com.app.smssiap.modules.outletdata.outletstatus;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class OutletStatusActivity extends BaseActivity {

    private TabLayout tabLayout;
    private FrameLayout frameLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_status);
        setTitle("Status Outlet");
        initUI();
        initEvent();
    }

    private void initUI() {
        tabLayout = findViewById(R.id.tab_layout);
        frameLayout = findViewById(R.id.frame_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Dalam Proses"));
        tabLayout.addTab(tabLayout.newTab().setText("Approved"));
        tabLayout.addTab(tabLayout.newTab().setText("Reject"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // This transaction runs before the tab listener exists, so the list shown at launch comes
        // from here and not from a tab selection.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new OutletStatusFragment();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the activity resumes while another tab is selected, this selection goes through
        // onTabSelected and replaces the list with a fresh status 0 fragment.
        tabLayout.getTabAt(0).select();
    }

    private void initEvent() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment fragment = null;
                Bundle args = new Bundle();
                switch (tab.getPosition()) {
                    case 0:
                        fragment = new OutletStatusFragment();
                        args.putInt("status", 0);
                        fragment.setArguments(args);
                        break;
                    case 1:
                        fragment = new OutletStatusFragment();
                        args.putInt("status", 1);
                        break;
                    case 2:
                        fragment = new OutletStatusFragment();
                        args.putInt("status", 2);
                        break;
                }
                // A position outside 0 to 2 leaves fragment null, and the frame keeps its current
                // list.
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame_layout, fragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // The arguments are attached before commit, so the fragment can read "status"
                    // in onViewCreated.
                    fragment.setArguments(args);
                    fragmentTransaction.commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
