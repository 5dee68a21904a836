/*
 * Supplies the pages of a tab pager: position 0 builds an omzet fragment and every other position
 * a profit fragment, while the page count is whatever the caller passes in.
 */
package com.app.smssiap.modules.gross_profit.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.smssiap.modules.gross_profit.fragment.OmzetGrossProfitFragment;
import com.app.smssiap.modules.gross_profit.fragment.ProfitGrossProfitFragment;

/**
 * The two tabs of the gross profit screen: page 0 omzet, page 1 profit.
 */
public class GrossProfitPagerAdapter extends FragmentPagerAdapter {

    private final int _tabCount;

    public GrossProfitPagerAdapter(@NonNull FragmentManager fm, int behavior, int tabCount) {
        super(fm, behavior);
        this._tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position above 0 gives a profit fragment, so a count above 2 repeats it.
        return position == 0 ? new OmzetGrossProfitFragment() : new ProfitGrossProfitFragment();
    }

    @Override
    public int getCount() {
        return _tabCount;
    }
}
