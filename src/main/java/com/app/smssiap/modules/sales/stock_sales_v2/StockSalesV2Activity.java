/*
 * Shows a sales person's stock in four tabs. Users below SPV level skip the filter and use their
 * own user id. Higher levels pick a TAP, which loads its sales list, then pick a sales entry and
 * press search. The two ids and the paired full and filtered lists are shared between the view
 * model observers, the searchable spinners and getData. Every change of choice hides the tabs
 * until the next search.
 */
package com.app.smssiap.modules.sales.stock_sales_v2;

import com.app.smssiap.util.constant.SalesLevelConst;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.app.smssiap.R;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales.stock_sales_v2.adapter.ViewPagerStockV2Adapter;
import com.app.smssiap.modules.sales.stock_sales_v2.viewmodel.StockSalesV2ViewModel;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class StockSalesV2Activity extends BaseActivity {

    private View _layoutFilter;
    private ViewPager2 _vpContainer;
    private TabLayout _tlStock;

    private StockSalesV2ViewModel _viewModel;
    private ViewPagerStockV2Adapter _viewPagerAdapter;

    private ApiManager _apiManager;
    private FilterUtil _filterUtil;

    private SearchableSpinnerUtil _tdcSpinner, _salesSpinner;

    /**
     * Zero means nothing chosen; getData checks this before sending a request.
     */
    private int _salesId = 0;
    private int _tdcId = 0;

    /**
     * The filtered lists are the same objects given to the spinners, so they are always cleared
     * and refilled in place and never reassigned. The full lists below keep the source that
     * filtering reads from.
     */
    private List<Tdc> _filteredTdcList = new ArrayList<>();
    private List<Sales> _filteredSalesList = new ArrayList<>();

    private List<Tdc> _tdcList = new ArrayList<>();
    private List<Sales> _salesList = new ArrayList<>();

    /**
     * Tab titles. The array length sets the page count, and the order must match the position
     * switch in ViewPagerStockV2Adapter: 0 today's remainder, 1 sold, 2 added, 3 previous day.
     */
    private final String[] labels = new String[] {
            "Sisa Hari Ini",
            "Penjualan Hari Ini",
            "Penambahan Hari Ini",
            "Sisa H-1"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_sales_v2);

        // initView must run first, because initData may hide the filter layout and show the tab
        // views.
        initView();
        initData();
        initEvent();
    }

    private void _hideData() {
        _tlStock.setVisibility(View.GONE);
        _vpContainer.setVisibility(View.GONE);
    }

    private void _showData() {
        _tlStock.setVisibility(View.VISIBLE);
        _vpContainer.setVisibility(View.VISIBLE);
    }

    private void initData() {
        _apiManager = new ApiManager(this);

        _viewModel = new ViewModelProvider(this).get(StockSalesV2ViewModel.class);
        _viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showWait();
            } else {
                hideWait();
            }
        });

        _viewModel.stockSalesLive.observe(this, stockSales -> {
            // Null is ignored, so a failed load leaves the pages already shown. Each non-null
            // value builds a new adapter and attaches a new TabLayoutMediator to it.
            if (stockSales != null) {
                _viewPagerAdapter = new ViewPagerStockV2Adapter(this, labels.length, stockSales);
                _vpContainer.setAdapter(_viewPagerAdapter);

                new TabLayoutMediator(_tlStock, _vpContainer, (tab, position) -> {
                    tab.setText(labels[position]);
                }).attach();

                _vpContainer.setCurrentItem(0);
            }
        });

        _viewModel.tdcLiveData.observe(this, tdcList -> {
            // Both lists are cleared before the refill, so a null reply empties the TAP choices.
            _tdcList.clear();
            _filteredTdcList.clear();

            if (tdcList != null) {
                _filteredTdcList.addAll(tdcList);
                _tdcList.addAll(tdcList);
            }
        });

        _viewModel.salesTdcLiveData.observe(this, salesList -> {
            _filteredSalesList.clear();
            _salesList.clear();

            if (salesList != null) {
                _filteredSalesList.addAll(salesList);
                _salesList.addAll(salesList);
            }
        });

        // Below SPV the logged-in user's id, parsed as an int, becomes the sales id and data loads
        // at once. Higher levels start by loading the TAP list.
        if (mPref.getLevel() < SalesLevelConst.SPV) {
            _layoutFilter.setVisibility(View.GONE);
            _salesId = Integer.parseInt(mPref.getUserId());

            getData();
        } else {
            _viewModel.getTdc(mPref.getUrlData(), _apiManager);
        }
    }

    private void getData() {
        // Only the exact SALES level skips both checks. For example, a supervisor with a TAP
        // chosen but sales still 0 gets the second alert.
        boolean isSales = mPref.getLevel() == SalesLevelConst.SALES;

        if (_tdcId == 0 && isSales == false) {
            showAlert("TAP belum dipilih");
        } else if (_salesId == 0 && isSales == false) {
            showAlert("Sales belum dipilih");
        } else {
            // The tabs are made visible before the request, so the previous pages show until new
            // data replaces them.
            _showData();
            _viewModel.getData(_apiManager, _salesId);
        }
    }

    private void initEvent() {
        // Only search, TAP and sales events do anything here. The cluster, date, item and
        // sales-type callbacks have empty bodies.
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {

            @Override
            public void OnSearch() {
                getData();
            }

            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnSales() {
                _salesSpinner.showDialog("Pilih Sales");
            }

            @Override
            public void OnCluster() {

            }

            @Override
            public void OnDate() {

            }

            @Override
            public void OnItem() {

            }

            @Override
            public void OnSalesType() {

            }
        });

        _filterUtil.showTdcSales();

        _tdcSpinner = new SearchableSpinnerUtil<>(this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence query) {
                filteredTdcList(query);
            }

            @Override
            public void onSelected(Object result) {
                Tdc tdc = (Tdc) result;
                _tdcId = tdc.getId();
                // A new TAP resets the sales id and empties both sales lists, so a sales entry
                // from the previous TAP cannot be searched. A new sales list is requested only for
                // a nonzero TAP id.
                _salesId = 0;

                _filterUtil.setTdcText(tdc.getTdcName());
                _filterUtil.setSalesText("Pilih Sales");

                _filteredSalesList.clear();
                _salesList.clear();

                _hideData();

                if (tdc.getId() != 0) _getSalesTdc();
            }
        });

        _salesSpinner = new SearchableSpinnerUtil<>(this, _filteredSalesList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence query) {
                filteredSalesList(query);
            }

            @Override
            public void onSelected(Object result) {
                Sales sales = (Sales) result;
                // Sales ids arrive as strings and are parsed here; a non-numeric id would throw
                // NumberFormatException.
                _salesId = Integer.parseInt(sales.getId());

                _filterUtil.setSalesText(sales.getName());

                // The tabs stay hidden until search is pressed again with the new choice.
                _hideData();
            }
        });
    }

    private void initView() {
        _layoutFilter = findViewById(R.id.layout_filter);
        _vpContainer = findViewById(R.id.vp_container);
        _tlStock = findViewById(R.id.tl_pjp);

        // The tabs start hidden until the first successful getData.
        _hideData();
    }

    private void filteredTdcList(CharSequence query) {
        _filteredTdcList.clear();

        for (Tdc tdc : _tdcList) {
            // Matching is a case-insensitive substring test. An empty query matches every name,
            // because contains("") is true, so clearing the search text restores the full list.
            if (tdc.getTdcName().toLowerCase().contains(query.toString().toLowerCase())) {
                _filteredTdcList.add(tdc);
            }
        }

        // The spinner is notified even with no match, so the dialog shows the now empty list.
        _tdcSpinner.notifySpinner();
    }

    private void filteredSalesList(CharSequence query) {
        _filteredSalesList.clear();

        for (Sales sales : _salesList) {
            // Same matching rule as the TAP filter: query "ri" matches a name "Rina" once both
            // sides are lowercased.
            if (sales.getName().toLowerCase().contains(query.toString().toLowerCase())) {
                _filteredSalesList.add(sales);
            }
        }

        // Same rule as the TAP filter: notify even when nothing matches.
        _salesSpinner.notifySpinner();
    }

    private void _getSalesTdc() {
        // The reply comes back through the salesTdcLiveData observer, which refills both sales
        // lists.
        _viewModel.getSalesTdc(_apiManager, _tdcId);
    }
}
