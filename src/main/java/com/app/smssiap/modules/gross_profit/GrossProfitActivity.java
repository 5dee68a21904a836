/*
 * Screen for querying gross profit, with two tabs, Omzet and Profit, in a ViewPager and a filter
 * bar for TAP, sales and date range. onCreate builds the views first, then wires the filter and
 * spinners, then loads data. The view model's TDC and sales LiveData refill the lists the
 * searchable spinners display, and choosing a TAP triggers a sales fetch for it. The search button
 * asks the view model for gross profit with the chosen ids and dates. An id of 0 matches the
 * 'Semua TAP' and 'Semua Sales' entries and is the default for both.
 */
package com.app.smssiap.modules.gross_profit;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.app.smssiap.R;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.gross_profit.adapter.GrossProfitPagerAdapter;
import com.app.smssiap.modules.gross_profit.viewmodel.GrossProfitViewModel;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GrossProfitActivity extends BaseActivity {

    private ViewPager _viewPager;
    private boolean _isDateSet = false;
    private int _tdcId;
    private int _salesId;
    private ApiManager _apiManager;
    private GrossProfitViewModel _viewModel;
    private String _startDate;
    private String _endDate;
    private SearchableSpinnerUtil _tdcSpinner;
    private SearchableSpinnerUtil _salesSpinner;
    private FilterUtil _filterUtil;
    private DateRangeUtil _dateRangeUtil;
    private View _layoutFilter;
    private int _clusterId;
    /**
     * _tdcList keeps the full server list for filtering, while _filteredTdcList is the instance
     * handed to _tdcSpinner. Whenever it has entries, the filtered list starts with the id-0
     * 'Semua TAP' entry. Both are final so the spinner's reference stays valid while they are
     * cleared and refilled.
     */
    private final List<Tdc> _filteredTdcList = new ArrayList<>();
    private final List<Tdc> _tdcList = new ArrayList<>();
    /**
     * The same pairing is used for sales; the filtered list is the one _salesSpinner displays.
     */
    private final List<Sales> _filteredSalesList = new ArrayList<>();
    private final List<Sales> _salesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gross_profit);
        // _initView must run first because _initEvent hands _layoutFilter to FilterUtil. The
        // listeners set up in _initEvent read _viewModel and _apiManager only when triggered, so
        // creating those later in _initData still works.
        _initView();
        _initEvent();
        _initData();
    }

    private void _initData() {
        this._tdcId = 0;
        this._salesId = 0;
        // The cluster id comes from the stored URL data and is sent with every gross profit
        // search.
        this._clusterId = this.mPref.getUrlData().getId();
        this._apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(GrossProfitViewModel.class);
        _viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showWait();
            } else {
                hideWait();
            }
        });
        // Each emission replaces both lists; a null list leaves them empty, without even the
        // 'Semua TAP' entry.
        _viewModel.tdcLiveData.observe(this, tdcs -> {
            _tdcList.clear();
            _filteredTdcList.clear();
            if (tdcs != null) {
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(tdcs);
                _tdcList.addAll(tdcs);
            }
        });
        // Also fires after a TAP is picked and _getSalesTdc runs, replacing the list that
        // onSelected left holding only 'Semua Sales'.
        _viewModel.salesTdcLiveData.observe(this, sales -> {
            _filteredSalesList.clear();
            _salesList.clear();
            if (sales != null) {
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                _filteredSalesList.addAll(sales);
                _salesList.addAll(sales);
            }
        });
        // Starts the TDC load that fills the TAP spinner.
        _viewModel.getTdc(this.mPref.getUrlData(), _apiManager);
    }

    private void _initEvent() {
        this._dateRangeUtil = new DateRangeUtil(this, (startCal, endCal, selectedDate) -> {
            this._filterUtil.tvDate.setText(selectedDate);
            // yyyy-MM-dd gives zero-padded strings, so single-digit months and days come out as 03
            // and 05.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            _startDate = simpleDateFormat.format(startCal.getTime());
            _endDate = simpleDateFormat.format(endCal.getTime());
            // Once set, the flag stays true, so later searches reuse the last chosen range.
            this._isDateSet = true;
        });
        this._filterUtil = new FilterUtil(this._layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnCluster() {

            }

            @Override
            public void OnSales() {
                _salesSpinner.showDialog("Pilih Sales");
            }

            @Override
            public void OnItem() {

            }

            @Override
            public void OnDate() {
                if (!_dateRangeUtil.isShowing()) {
                    _dateRangeUtil.show();
                }
            }

            @Override
            public void OnSearch() {
                // Searches are blocked until a date range is chosen, but TAP and sales may stay at
                // 0.
                if (!_isDateSet) {
                    showAlert("Tanggal belum dipilih");
                } else {
                    _viewModel.getGrossProfit(_apiManager, _clusterId, _tdcId, _salesId, _startDate, _endDate);
                }
            }

            @Override
            public void OnSalesType() {

            }
        });
        _filterUtil.showTdcSalesDate();

        _tdcSpinner = new SearchableSpinnerUtil(this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence text) {
                filteredTdcList(text);
            }

            @Override
            public void onSelected(Object object) {
                Tdc tdc = (Tdc) object;
                _filterUtil.setTdcText(tdc.getTdcName());
                _tdcId = tdc.getId();

                // Choosing a TAP resets the sales choice to 0 and leaves only 'Semua Sales',
                // because the old sales belong to the previous TAP. Sales are fetched only for a
                // specific TAP, so picking 'Semua TAP' (id 0) keeps the sales filter at 0.
                _filterUtil.setSalesText("Pilih Sales");
                _salesId = 0;
                _filteredSalesList.clear();
                _salesList.clear();
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                if (tdc.getId() != 0) {
                    _getSalesTdc();
                }

            }
        });
        _salesSpinner = new SearchableSpinnerUtil(this, _filteredSalesList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence text) {
                filteredSalesList(text);
            }

            @Override
            public void onSelected(Object object) {
                Sales sales = (Sales) object;
                // Sales ids are strings here and are parsed to int; a non-numeric id throws
                // NumberFormatException.
                _salesId = Integer.parseInt(sales.getId());
                _filterUtil.setSalesText(sales.getName());
            }
        });
    }

    /**
     * Rebuilds the visible sales list from _salesList by case-insensitive substring match, keeping
     * 'Semua Sales' first; typing 'ANA' keeps any name containing 'ana' in any case.
     */
    private void filteredSalesList(CharSequence cs) {
        this._filteredSalesList.clear();
        this._filteredSalesList.add(new Sales(0, "Semua Sales"));
        for (Sales data : _salesList) {
            if (data.getName().toLowerCase().contains(cs.toString().toLowerCase())) {
                this._filteredSalesList.add(data);
            }
        }
        if (!this._filteredSalesList.isEmpty()) {
            _salesSpinner.notifySpinner();
        }
    }

    /**
     * Filters TAP names the same way, with 'Semua TAP' always kept first.
     */
    private void filteredTdcList(CharSequence cs) {
        this._filteredTdcList.clear();
        this._filteredTdcList.add(new Tdc(0, "Semua TAP"));
        for (Tdc data : _tdcList) {
            if (data.getTdcName().toLowerCase().contains(cs.toString().toLowerCase())) {
                this._filteredTdcList.add(data);
            }
        }
        if (!this._filteredTdcList.isEmpty()) {
            _tdcSpinner.notifySpinner();
        }
    }

    private void _initView() {
        this._layoutFilter = findViewById(R.id.layout_filter);
        getSupportActionBar().setSubtitle(this.mPref.getUrlData().getName());
        this._viewPager = findViewById(R.id.vp_gross_profit);
        TabLayout tabLayout = findViewById(R.id.tl_gross_profit);

        tabLayout.addTab(tabLayout.newTab().setText("Omzet"));
        tabLayout.addTab(tabLayout.newTab().setText("Profit"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible tab's fragment reach
        // RESUMED; the page count comes from the two tabs added above.
        final GrossProfitPagerAdapter adapter = new GrossProfitPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabLayout.getTabCount());
        // Pager swipes move the tab indicator here, and tab taps move the pager below, so the two
        // stay in step.
        this._viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                _viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        this._viewPager.setAdapter(adapter);
    }

    /**
     * Relies on _tdcId already holding the selected TAP.
     */
    private void _getSalesTdc() {
        this._viewModel.getSalesTdc(_apiManager, _tdcId);
    }
}
