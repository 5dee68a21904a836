/*
 * Builds one StockSalesFragment per page and puts a param code and a title, chosen by position,
 * into its arguments bundle. The fragment reads both when its view is created and uses the param
 * for its data request.
 */
package com.app.smssiap.modules.sales.stock_sales.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.app.smssiap.modules.sales.stock_sales.fragment.StockSalesFragment;

public class ViewPagerStockAdapter extends FragmentStateAdapter {

    private int pageCount;

    public ViewPagerStockAdapter(@NonNull FragmentActivity fragmentActivity, int pageCount) {
        super(fragmentActivity);
        this.pageCount = pageCount;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        // Positions 0 to 3 each set a param and a title. Any other position leaves the bundle
        // empty, so the fragment gets null for both.
        switch (position){
            case 0:
                bundle.putString("param", "00");
                bundle.putString("title", "Sisa Stok Hari Ini");
                break;
            case 1:
                bundle.putString("param", "03");
                bundle.putString("title", "Penjualan Hari Ini");
                break;
            case 2:
                bundle.putString("param", "02");
                bundle.putString("title", "Penambahan Stok Hari Ini");
                break;
            case 3:
                bundle.putString("param", "01");
                bundle.putString("title", "Sisa Stok H-1");
                break;
        }
        Fragment fragment = new StockSalesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return this.pageCount;
    }
}
