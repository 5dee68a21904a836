/*
 * Supplies ViewPager2 pages, each a PjpFragment. Only position 0 gets an is_pjp argument of true;
 * every other position gets a fragment with no arguments, which PjpFragment treats as false.
 */
package com.app.smssiap.modules.sales.pjp.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.app.smssiap.modules.sales.pjp.fragment.PjpFragment;

public class ViewPagerPjpAdapter extends FragmentStateAdapter {
    /**
     * Set once in the constructor; ViewPager2 requests positions 0 to pageCount - 1.
     */
    private int pageCount;
    public ViewPagerPjpAdapter(@NonNull FragmentActivity fragmentActivity, int pageCount) {
        super(fragmentActivity);
        this.pageCount = pageCount;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_pjp", true);
            PjpFragment pjpFragment = new PjpFragment();
            pjpFragment.setArguments(bundle);
            return pjpFragment;
        } else if (position == 1) {
            return new PjpFragment();
        }
        return new PjpFragment();
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }
}
