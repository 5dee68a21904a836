/*
 * Supplies ViewPager2 with OutletProfileShareFragment pages for one customer. Each page gets a
 * Bundle holding a "param" code and the customer id, and the page count comes from the caller
 * rather than from the positions handled here.
 */
package com.app.smssiap.modules.sales.outlet_profile.adpter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.app.smssiap.modules.sales.outlet_profile.fragment.OutletProfileShareFragment;

public class OutletProfileShareAdapter extends FragmentStateAdapter{

    private int _pageCount;
    private String _customerId;

    public OutletProfileShareAdapter(@NonNull FragmentActivity fragmentActivity, int pageCount, String customerId) {
        super(fragmentActivity);
        this._pageCount = pageCount;
        this._customerId = customerId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        // Position 0 gets "sp" and position 1 "vf"; any other position gets an empty Bundle with
        // neither param nor customerId.
        switch (position) {
            case 0:
                bundle.putString("param", "sp");
                bundle.putString("customerId", this._customerId);
                break;
            case 1:
                bundle.putSerializable("param", "vf");
                bundle.putString("customerId", this._customerId);
                break;
        }

        OutletProfileShareFragment baseFragment = new OutletProfileShareFragment();
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    @Override
    public int getItemCount() {
        // Fixed at construction; ViewPager2 calls createFragment for positions 0 up to this count
        // minus one.
        return this._pageCount;
    }
}
