/*
 * Supplies the fragments for a tabbed pager, creating a new SalesShareFragment for each page the
 * pager requests.
 */
package com.app.smssiap.modules.sales_share.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.smssiap.modules.sales_share.fragment.SalesShareFragment;

/**
 * The two tabs of the sales and stock share screen: page 0 sales share, page 1 stock share.
 */
public class SalesSharePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The page count comes from the caller; any position other than 0 gets the stock share
     * fragment, so a count above 2 repeats it.
     */
    private final int _tabCount;

    public SalesSharePagerAdapter(@NonNull FragmentManager fm, int behavior, int tabCount) {
        super(fm, behavior);
        this._tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls getItem only when a page has no live or saved fragment,
        // so returning a new instance here is expected.
        return new SalesShareFragment(position == 0 ? SalesShareFragment.SALES_SHARE : SalesShareFragment.STOCK_SHARE);
    }

    @Override
    public int getCount() {
        return _tabCount;
    }
}
