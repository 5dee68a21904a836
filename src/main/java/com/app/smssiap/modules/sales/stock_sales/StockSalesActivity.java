/*
 * Hosts four stock pages in a ViewPager2 with matching tabs. Each page is a fragment built by
 * ViewPagerStockAdapter and takes its tab label from the array below by position.
 */
package com.app.smssiap.modules.sales.stock_sales;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales.stock_sales.adapter.ViewPagerStockAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class StockSalesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_sales);
        initView();
    }

    private void initView() {
        String [] listKey = {"Sisa Hari Ini", "Penjualan Hari Ini", "Penambahan Hari Ini", "Sisa H-1"};
        ViewPager2 vpContainer = findViewById(R.id.vp_container);
        TabLayout tlStock = findViewById(R.id.tl_pjp);
        // The page count of 4 must match the length of listKey, because the tab mediator indexes
        // the array by page position and a larger count would run past its end.
        ViewPagerStockAdapter viewPagerAdapter = new ViewPagerStockAdapter(this, 4);
        vpContainer.setAdapter(viewPagerAdapter);
        new TabLayoutMediator(tlStock, vpContainer,
                (tab, position) -> tab.setText(listKey[position])).attach();

        vpContainer.setCurrentItem(0);
    }
}
