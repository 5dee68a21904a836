/*
 * Gathers filter choices (TAP, sales person, item and date range) and asks SalesShareViewModel for
 * both sales-share and stock-share data, which appear on two tabs of a ViewPager. onCreate builds
 * the views, then wires the filter and spinner callbacks, then loads data. That order matters
 * because the callbacks read _layoutFilter, and the observers fill lists that the spinners already
 * hold. The chosen ids, item param and dates live in fields: the spinner and date callbacks write
 * them, and OnSearch reads them. Choosing a TAP resets the sales choice and fetches that TAP's
 * sales people through the view model.
 */
package com.app.smssiap.modules.sales_share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.app.smssiap.R;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.sales_share.SalesShareItem;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales_share.adapter.SalesSharePagerAdapter;
import com.app.smssiap.modules.sales_share.viewmodel.SalesShareViewModel;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SalesShareActivity extends BaseActivity {

    private View _layoutFilter;
    private FilterUtil _filterUtil;
    private SearchableSpinnerUtil _tdcSpinner;
    private SearchableSpinnerUtil _salesSpinner;
    private SearchableSpinnerUtil _itemSpinner;

    private DateRangeUtil _dateRangeUtil;
    /**
     * Only the date range callback sets this. OnSearch will not query until it is true, so
     * _startDate and _endDate are never sent unset.
     */
    private boolean _isDateSet = false;

    /**
     * The filtered lists are the same instances handed to the spinners, so they are only cleared
     * and refilled in place, never replaced. Each starts with an id-0 'Semua' entry. _tdcList and
     * _salesList keep the unfiltered data that filtering searches.
     */
    private final List<Tdc> _filteredTdcList = new ArrayList<>();
    private final List<Tdc> _tdcList = new ArrayList<>();
    private final List<Sales> _filteredSalesList = new ArrayList<>();
    private final List<Sales> _salesList = new ArrayList<>();
    private final List<SalesShareItem> _itemList = new ArrayList<>();

    private ViewPager _viewPager;

    private SalesShareViewModel _viewModel;

    private ApiManager _apiManager;

    private int _clusterId;
    private int _tdcId;
    private int _salesId;
    private String _startDate;
    private String _endDate;
    /**
     * Item code from the item spinner, either "sp" or "vf". An empty value means no item is chosen
     * yet and blocks the search.
     */
    private String _param = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_share);
        _initView();
        _initEvent();
        _initData();
    }

    private void _initData() {
        // Zero is the id of the 'Semua' placeholder entries, and it is what OnSearch sends when no
        // TAP or sales person has been picked.
        this._tdcId = 0;
        this._salesId = 0;

        this._itemList.add(new SalesShareItem("sp", "Perdana"));
        this._itemList.add(new SalesShareItem("vf", "Voucher"));

        this._clusterId = this.mPref.getUrlData().getId();

        this._apiManager = new ApiManager(this);

        this._viewModel = new ViewModelProvider(this).get(SalesShareViewModel.class);
        this._viewModel.isLoading.observe(this, isLoadingObserve -> {
            if (isLoadingObserve) showWait();
            else hideWait();
        });
        // Each TDC emission replaces both lists. A null result leaves them empty, without even the
        // placeholder, so the TAP dialog has nothing to show.
        this._viewModel.tdcLiveData.observe(this, tdcObserve -> {
            this._tdcList.clear();
            this._filteredTdcList.clear();
            if (tdcObserve != null) {
                this._filteredTdcList.add(new Tdc(0, "Semua TAP"));
                this._filteredTdcList.addAll(tdcObserve);
                this._tdcList.addAll(tdcObserve);
            }
        });
        this._viewModel.salesTdcLiveData.observe(this, salesTdcObserve -> {
            this._filteredSalesList.clear();
            this._salesList.clear();
            if (salesTdcObserve != null) {
                this._filteredSalesList.add(new Sales(0, "Semua Sales"));
                this._filteredSalesList.addAll(salesTdcObserve);
                this._salesList.addAll(salesTdcObserve);
            }
        });
        // Only the TDC list is requested at start; sales lists are fetched per TAP when one is
        // selected.
        this._viewModel.getTdc(this.mPref.getUrlData(), this._apiManager);
    }

    private void _initEvent() {
        this._dateRangeUtil = new DateRangeUtil(this, (startCalendar, endCalendar, text) -> {
            this._filterUtil.tvDate.setText(text);
            // Both dates use the yyyy-MM-dd pattern in the default locale and are passed unchanged
            // to both share requests.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            this._startDate = df.format(startCalendar.getTime());
            this._endDate = df.format(endCalendar.getTime());
            this._isDateSet = true;
        });

        this._filterUtil = new FilterUtil(this._layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnCluster() {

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
            public void OnSalesType() {

            }

            @Override
            public void OnItem() {
                _itemSpinner.showDialog("Pilih Item");
            }

            @Override
            public void OnDate() {
                if (!_dateRangeUtil.isShowing()) _dateRangeUtil.show();
            }

            @Override
            public void OnSearch() {
                // The item is checked before the date, so with neither chosen the user sees only
                // the item alert.
                if (TextUtils.isEmpty(_param)) {
                    showAlert("Item belum dipilih");
                } else if (!_isDateSet) {
                    showAlert("Tanggal belum dipilih");
                } else {
                    // The requests for both tabs go out together with identical filters.
                    _viewModel.getSalesShare(_apiManager, _clusterId, _tdcId, _salesId, _param, _startDate, _endDate);
                    _viewModel.getStockShare(_apiManager, _clusterId, _tdcId, _salesId, _param, _startDate, _endDate);
                }
            }
        });
        this._filterUtil.showTdcSalesItemDate();

        this._tdcSpinner = new SearchableSpinnerUtil<>(this, this._filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence s) {
                filteredTdcList(s);
            }

            @Override
            public void onSelected(Object object) {
                Tdc tdc = (Tdc) object;
                _filterUtil.setTdcText(tdc.getTdcName());
                _tdcId = tdc.getId();
                // A new TAP invalidates the earlier sales choice. The id returns to 0, the label
                // resets, and the sales lists shrink to just the placeholder before any refetch.
                _salesId = 0;
                _filterUtil.setSalesText("Pilih Sales");
                _filteredSalesList.clear();
                _salesList.clear();
                _filteredSalesList.add(new Sales(0, "Semua Sales"));

                // Picking the id-0 'Semua TAP' entry skips the fetch, which leaves only 'Semua
                // Sales' to choose.
                if (tdc.getId() != 0) {
                    _getSalesTdc();
                }
            }
        });

        this._salesSpinner = new SearchableSpinnerUtil<>(this, this._filteredSalesList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence s) {
                filteredSalesList(s);
            }

            @Override
            public void onSelected(Object object) {
                Sales sales = (Sales) object;
                // The sales id is parsed from text here; a non-numeric id makes Integer.parseInt
                // throw NumberFormatException.
                _salesId = Integer.parseInt(sales.getId());
                _filterUtil.setSalesText(sales.getName());
            }
        });

        this._itemSpinner = new SearchableSpinnerUtil<>(this, this._itemList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onSelected(Object object) {
                SalesShareItem item = (SalesShareItem) object;
                _param = item.param;
                _filterUtil.setItemText(item.item);
            }

            @Override
            public void onFiltered(CharSequence s) {

            }
        });
        // There are only two fixed items, so search is hidden and onFiltered above does nothing.
        this._itemSpinner.hideSearch();
    }

    /**
     * Rebuilds the visible sales list from _salesList by case-insensitive substring match on the
     * name, always keeping the placeholder first. For example, typing "AB" keeps "xabc" and "Cab"
     * but drops "Ba".
     */
    private void filteredSalesList(CharSequence s) {
        this._filteredSalesList.clear();
        this._filteredSalesList.add(new Sales(0, "Semua Sales"));
        for (Sales item : this._salesList) {
            if (item.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                this._filteredSalesList.add(item);
            }
        }

        if (!this._filteredSalesList.isEmpty())
            this._salesSpinner.notifySpinner();
    }

    /**
     * Applies the same filtering to TDC names, drawn from _tdcList, keeping 'Semua TAP' first.
     */
    private void filteredTdcList(CharSequence s) {
        this._filteredTdcList.clear();
        this._filteredTdcList.add(new Tdc(0, "Semua TAP"));
        for (Tdc item : this._tdcList) {
            if (item.getTdcName().toLowerCase().contains(s.toString().toLowerCase())) {
                this._filteredTdcList.add(item);
            }
        }

        if (!this._filteredTdcList.isEmpty())
            this._tdcSpinner.notifySpinner();
    }

    private void _initView() {
        this._layoutFilter = findViewById(R.id.layout_filter);
        this.getSupportActionBar().setSubtitle(this.mPref.getUrlData().getName());
        this._viewPager = findViewById(R.id.vp_gross_profit);
        TabLayout tabLayout = findViewById(R.id.tl_gross_profit);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText("Sales Share");
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("Stok Share");
        tabLayout.addTab(tab2);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter is given the tab count, two here, so pages and tabs line up.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        final SalesSharePagerAdapter adapter = new SalesSharePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabLayout.getTabCount());
        // Syncing runs both ways: swiping moves the tab indicator here, and tapping a tab moves
        // the pager below.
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
     * Reads the current _tdcId, so it must run after onSelected stores the new id.
     */
    private void _getSalesTdc() {
        this._viewModel.getSalesTdc(this._apiManager, this._tdcId);
    }
}
