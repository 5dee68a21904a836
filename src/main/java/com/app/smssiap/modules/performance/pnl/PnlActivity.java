/*
 * Builds a ViewPager with one fragment per tab and links it to the TabLayout, which takes its tab
 * titles from the adapter.
 */
package com.app.smssiap.modules.performance.pnl;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.performance.pnl.fragment.PnlCalculationFragment;
import com.app.smssiap.modules.performance.pnl.fragment.PnlDailyFragment;
import com.app.smssiap.modules.performance.pnl.fragment.PnlMonthlyFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Profit and loss of the current cluster in three tabs: daily, monthly and the cost calculation.
 * Each tab keeps its own filter and view model.
 */
public class PnlActivity extends BaseActivity {

    /**
     * The order matters. Each title's index is the position that getItem maps to a fragment, and
     * the array length sets the page count.
     */
    private static final String[] TABS = {"Harian", "Bulanan", "Kalkulasi"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pnl);
        // The subtitle is the name stored with the current URL data in the preferences.
        getSupportActionBar().setSubtitle(mPref.getUrlData().getName());

        ViewPager viewPager = findViewById(R.id.vp_pnl);
        TabLayout tabLayout = findViewById(R.id.tl_pnl);
        // With this behaviour only the visible page's fragment is resumed and the others stay
        // started. Per-tab work tied to onResume therefore runs only while that tab is shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager holds no fragment for this position yet.
                // Any position past 1 yields the calculation tab.
                if (position == 0) return new PnlDailyFragment();
                if (position == 1) return new PnlMonthlyFragment();
                return new PnlCalculationFragment();
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
