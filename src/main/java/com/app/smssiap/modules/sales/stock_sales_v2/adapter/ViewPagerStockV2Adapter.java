/*
 * Builds one StockSalesV2Fragment per ViewPager2 page. Each fragment's arguments carry a title and
 * one of four lists from a shared BaseStockSales, chosen by the page position.
 */
package com.app.smssiap.modules.sales.stock_sales_v2.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.app.smssiap.data.model.stock.BaseStockSales;
import com.app.smssiap.modules.sales.stock_sales_v2.fragment.StockSalesV2Fragment;

import java.io.Serializable;

public class ViewPagerStockV2Adapter extends FragmentStateAdapter {

    /**
     * Set by the caller; the activity passes its label count of 4, which covers positions 0 to 3.
     */
    private int pageCount;
    private BaseStockSales stockSales;

    public ViewPagerStockV2Adapter(FragmentActivity fragmentActivity, int pageCount, BaseStockSales stockSales) {
        super(fragmentActivity);

        this.pageCount = pageCount;
        this.stockSales = stockSales;
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();

        switch (position) {
            case 0:
                bundle.putString("title", "Sisa Stok Hari Ini");
                // The cast requires the returned list object to be Serializable at runtime;
                // otherwise it throws ClassCastException.
                bundle.putSerializable("data", (Serializable) stockSales.getRealtime());
                break;
            case 1:
                bundle.putString("title", "Penjualan Hari Ini");
                bundle.putSerializable("data", (Serializable) stockSales.getSold());
                break;
            case 2:
                bundle.putString("title", "Penambahan Stok Hari Ini");
                bundle.putSerializable("data", (Serializable) stockSales.getAdded());
                break;
            case 3:
                bundle.putString("title", "Sisa Stok H-1");
                bundle.putSerializable("data", (Serializable) stockSales.getYesterday());
                break;

            // Any position past 3 leaves the bundle empty, so that fragment gets no title and no
            // data.
            default:
                break;
        }

        // A new fragment is built on every call, because FragmentStateAdapter may ask for a
        // position again after it has dropped the earlier fragment.
        Fragment fragment = new StockSalesV2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }
}
