/*
 * Shows a monthly profit-and-loss list for one cluster, filtered by TAP and by sales. Setup runs
 * in a fixed order: views and the adapter first, then the view-model observers and the first TAP
 * fetch, then the filter bar and the two searchable spinners. Picking a TAP resets the sales
 * choice and loads that TAP's sales list. The search button fetches the monthly rows, and their
 * omzet and profit are summed into the two totals. Tapping a row fetches its detail into a bottom
 * sheet, and the id fields are read by every fetch call.
 */
package com.app.smssiap.modules.performance.pnl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.pnl.Pnl;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.performance.pnl.adapter.PnlAdapter;
import com.app.smssiap.modules.performance.pnl.bottomsheet.PnlBottomSheet;
import com.app.smssiap.modules.performance.pnl.viewmodel.PnlViewModel;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.filter.FilterUtil;
import com.app.smssiap.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PnlMonthlyFragment extends BaseFragment {

    private PnlViewModel _viewModel;
    private ApiManager _apiManager;
    /**
     * The full TAP list from the server. _filteredTdcList holds what the TAP spinner shows and is
     * rebuilt from this list on each search query.
     */
    private List<Tdc> _tdcList = new ArrayList<>();

    /**
     * Backing list handed to PnlAdapter. It is cleared and refilled in place, followed by
     * notifyDataSetChanged, and never replaced by a new list.
     */
    private List<Pnl> _pnlList = new ArrayList<>();

    private TextView _tvTitle, _tvTotalOmzet, _tvTotalProfit, _tvNoData;
    private ConstraintLayout _clMain;
    private RecyclerView _rvMonthly;
    private PnlAdapter _adapter;

    /**
     * Zero for _tdcId or _salesId matches the "Semua" entries added at the top of each spinner
     * list. _salesId starts at zero and goes back to zero when the TAP changes.
     */
    private int _tdcId, _clusterId, _salesId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with the daily screen, which is why _initView looks the list up by
        // the rv_daily id.
        View v = inflater.inflate(R.layout.fragment_pnl_daily, container, false);
        // Without this, onCreateOptionsMenu is not called and the share action never appears.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // _initView must run first because the observers set up in _initData write to _adapter,
        // _tvNoData and _detailBottomSheet. _initEvent needs _layoutFilter from _initView.
        _initView(view);
        _initData();
        _initEvent();

    }

    private View _layoutFilter;
    private SearchableSpinnerUtil _tdcSpinner, _salesSpinner;

    private List<Tdc> _filteredTdcList = new ArrayList<>();
    private List<Sales> _filteredSalesList = new ArrayList<>(), _salesList = new ArrayList<>();

    private FilterUtil _filterUtil;

    private void _initEvent() {
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnDate() {

            }

            @Override
            public void OnItem() {

            }

            @Override
            public void OnSalesType() {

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
            public void OnSearch() {
                // While the TAP label still holds a prompt containing "pilih" in any letter case,
                // no TAP has been chosen and the fetch is refused. Choosing "Semua TAP" passes
                // this check and sends id 0.
                if (_filterUtil.tvTdc.getText().toString().toLowerCase().contains("pilih")) {
                    showAlert("TAP harus dipilih");
                } else {
                    _getData();
                }
            }
        });

        _filterUtil.showTdcSales();

        _tdcSpinner = new SearchableSpinnerUtil<Tdc>(getContext(), _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence value) {
                filteredTdcList(value);
            }

            @Override
            public void onSelected(Object value) {
                Tdc tdc = (Tdc) value;
                _filterUtil.setTdcText(tdc.getTdcName());
                _tdcId = tdc.getId();
                // Changing the TAP drops any earlier sales choice, so a sales id from another TAP
                // is never sent with the new one.
                _filterUtil.setSalesText("Pilih Sales");
                _salesId = 0;
                _filteredSalesList.clear();
                _salesList.clear();
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                // Sales are fetched only for a real TAP. With "Semua TAP" (id 0) the sales spinner
                // offers just "Semua Sales".
                if (tdc.getId() != 0) {
                    _getSalesTdc();
                }
            }
        });

        _salesSpinner = new SearchableSpinnerUtil<Sales>(getContext(), _filteredSalesList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence value) {
                filteredSalesList(value);
            }

            @Override
            public void onSelected(Object value) {
                Sales sales = (Sales) value;
                // The sales id arrives as a string, so a non-numeric id makes parseInt throw here.
                _salesId = Integer.parseInt(sales.getId());
                _filterUtil.setSalesText(sales.getName());
            }
        });
    }

    /**
     * Rebuilds the spinner list in place: "Semua TAP" always goes first, then every TAP whose name
     * contains the query, ignoring case. For example, the query "ut" keeps "Utara" and "Selatan
     * Utama" but drops "Barat".
     */
    private void filteredTdcList(CharSequence value) {
        _filteredTdcList.clear();
        _filteredTdcList.add(new Tdc(0, "Semua TAP"));
        for (Tdc t : _tdcList) {
            if (t.getTdcName().toLowerCase().contains(value.toString().toLowerCase())) {
                _filteredTdcList.add(t);
            }
        }
        if (!_filteredTdcList.isEmpty())
            _tdcSpinner.notifySpinner();
    }

    private void _initData() {
        _tdcId = 0;
        // The same stored object that supplies the cluster id is passed to getTdc below.
        _clusterId = mPref.getUrlData().getId();

        _apiManager = new ApiManager(getContext());
        _viewModel = new ViewModelProvider(this).get(PnlViewModel.class);

        _viewModel.isLoading.observe(getViewLifecycleOwner(), loading -> {
            if (loading)
                showWait();
            else
                hideWait();
        });

        // Also fires with null when getTdc resets the value, which leaves both lists empty until
        // the response arrives.
        _viewModel.tdcLiveData.observe(getViewLifecycleOwner(), tdcs -> {
            _tdcList.clear();
            _filteredTdcList.clear();
            if (tdcs != null) {
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(tdcs);
                _tdcList.addAll(tdcs);
            }
        });

        _viewModel.salesTdcLiveData.observe(getViewLifecycleOwner(), salesList -> {
            _filteredSalesList.clear();
            _salesList.clear();
            if (salesList != null) {
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                _filteredSalesList.addAll(salesList);
                _salesList.addAll(salesList);
            }
        });

        // getMonthly first posts null, which clears the rows and shows the no-data text. A
        // non-empty list then hides that text. An empty list keeps it shown, and calculateTotal
        // sets both totals to "-".
        _viewModel.monthlyListLiveData.observe(getViewLifecycleOwner(), pnls -> {
            _tvNoData.setVisibility(View.VISIBLE);
            _pnlList.clear();
            _adapter.notifyDataSetChanged();
            if (pnls != null) {
                if (pnls.size() > 0) {
                    _tvNoData.setVisibility(View.GONE);
                }
                _pnlList.addAll(pnls);
                calculateTotal(pnls);
                _adapter.notifyDataSetChanged();
            }
        });

        // The null check skips the reset that getMonthlyDetail posts before each request, so the
        // sheet opens only when detail rows arrive.
        _viewModel.monthlyListDetailLiveData.observe(getViewLifecycleOwner(), pnls -> {
            if (pnls != null) {
                _detailBottomSheet.notifyBottomSheet(_detailTitle, pnls);
                _detailBottomSheet.show();
            }
        });

        _viewModel.getTdc(mPref.getUrlData(), _apiManager);
    }

    private void _getData() {
        // Dashes cover the loading time. calculateTotal replaces them only when a list arrives, so
        // a failed request leaves them as dashes.
        _tvTotalOmzet.setText("-");
        _tvTotalProfit.setText("-");
        _viewModel.getMonthly(_apiManager, _clusterId, _tdcId, _salesId);
    }

    private PnlBottomSheet _detailBottomSheet;
    private String _detailTitle = "";

    private void _getDataDetail(int pnlId) {
        _viewModel.getMonthlyDetail(_apiManager, _clusterId, _tdcId, pnlId, _salesId);
    }

    private void _initView(View v) {
        _clMain = v.findViewById(R.id.cl_main);
        _tvTitle = v.findViewById(R.id.tv_title);
        _tvTitle.setText("Bulanan");
        _layoutFilter = v.findViewById(R.id.layout_filter);
        _rvMonthly = v.findViewById(R.id.rv_daily);
        _rvMonthly.setHasFixedSize(false);
        _rvMonthly.setLayoutManager(new LinearLayoutManager(getContext()));
        _rvMonthly.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        _adapter = new PnlAdapter(getContext(), _pnlList, p -> {
            // While the sheet is open, further taps start no new request. The product name is
            // stored for the detail observer, which uses it as the sheet title.
            if (!_detailBottomSheet.isShowing()) {
                _getDataDetail(p.id);
                _detailTitle = p.product;
            }
        });
        _rvMonthly.setAdapter(_adapter);
        _tvTotalOmzet = v.findViewById(R.id.tv_total_omzet);
        _tvTotalProfit = v.findViewById(R.id.tv_total_profit);
        _tvNoData = v.findViewById(R.id.tv_no_data);
        _tvNoData.setVisibility(View.GONE);

        // One sheet is created here and reused for every detail request.
        _detailBottomSheet = new PnlBottomSheet(getContext());
    }

    /**
     * Sums omzet and profit as longs after parsing each string, so a non-numeric or null value
     * makes Long.parseLong throw. For example, omzet "1500" and "2500" sum to 4000, which is
     * formatted by Utils.getNumber. A total of exactly zero, including one where values cancel
     * out, shows "-".
     */
    private void calculateTotal(List<Pnl> pnlList) {
        long omzet = 0, prof = 0;
        for (int i = 0; i < pnlList.size(); i++) {
            Pnl pnl = pnlList.get(i);
            omzet += Long.parseLong(pnl.omzet);
            prof += Long.parseLong(pnl.profit);
        }

        String fomzet = omzet == 0 ?
                "-" : Utils.getNumber(String.valueOf(omzet));
        String fprof = prof == 0 ?
                "-" : Utils.getNumber(String.valueOf(prof));

        _tvTotalOmzet.setText(fomzet);
        _tvTotalProfit.setText(fprof);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_share, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Captures the main layout, the totals included, as an image to share.
            ImageUtil.takeScreenCaptureShare(_clMain, getContext());
        }
        return super.onOptionsItemSelected(item);
    }

    private void _getSalesTdc() {
        _viewModel.getSalesTdc(_apiManager, _tdcId);
    }

    /**
     * Same in-place rebuild as filteredTdcList, but over the current TAP's sales, matching names
     * without regard to letter case and keeping "Semua Sales" first.
     */
    private void filteredSalesList(CharSequence value) {
        _filteredSalesList.clear();
        _filteredSalesList.add(new Sales(0, "Semua Sales"));
        for (Sales s : _salesList) {
            if (s.getName().toLowerCase().contains(value.toString().toLowerCase())) {
                _filteredSalesList.add(s);
            }
        }
        if (!_filteredSalesList.isEmpty())
            _salesSpinner.notifySpinner();
    }
}
