/*
 * Sets up two tabs, a filter bar with TAP and date fields, and a list, then loads the TAP choices
 * through the view model. Picking a date range stores both ends as yyyy-MM-dd strings. The search
 * button or a tab change builds a JSON body and asks the view model for daily or monthly figures,
 * according to the selected tab. Results arrive on two LiveData streams, and only the stream that
 * matches the selected tab reaches the list.
 */
package com.app.smssiap.modules.performance.point;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.point.OmzetSalesTopLeader;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.performance.point.adapter.OmzetLeaderboardAdapter;
import com.app.smssiap.modules.performance.point.viewmodel.RankOmzetViewModel;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Omzet leaderboard of the current cluster for a TAP and a date range, by day ("Harian") or by
 * the whole months of the range ("Bulanan"). Changing the tab reruns the last search.
 */
public class RankOmzetActivity extends BaseActivity {

    private RankOmzetViewModel _viewModel;
    private ApiManager _apiManager;
    private FilterUtil _filterUtil;
    private DateRangeUtil _dateRangeUtil;
    private SearchableSpinnerUtil _tdcSpinner;
    private OmzetLeaderboardAdapter _adapter;
    private TabLayout _tlPeriod;
    private TextView _tvNoData;

    private final List<Tdc> _tdcList = new ArrayList<>();
    /**
     * Stays 0 until a TAP is picked. 0 is also the id of the "Semua TAP" entry, so the default
     * request covers all TAPs.
     */
    private int _tdcId;
    /**
     * Both stay null until the date range dialog returns. Both search guards rely on _startDate.
     */
    private String _startDate, _endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_omzet);
        // The order is needed. _initEvent builds the spinner that the TAP observer in _initData
        // notifies. The tab listener is added only after _initView has added the tabs, so adding
        // them starts no search.
        _initView();
        _initEvent();
        _initData();
    }

    private void _initView() {
        getSupportActionBar().setSubtitle(mPref.getUrlData().getName());
        _tvNoData = findViewById(R.id.tv_no_data);
        _tlPeriod = findViewById(R.id.tl_period);
        _tlPeriod.addTab(_tlPeriod.newTab().setText("Harian"));
        _tlPeriod.addTab(_tlPeriod.newTab().setText("Bulanan"));
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Starts empty, and _showList replaces its data with each result.
        _adapter = new OmzetLeaderboardAdapter(new ArrayList<>());
        rvList.setAdapter(_adapter);
    }

    private void _initData() {
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(RankOmzetViewModel.class);
        // The list is rebuilt from scratch on each emission, with the all-TAP entry first. The
        // spinner reads this same list, so it is notified afterwards.
        _viewModel.tdcLiveData.observe(this, tdcs -> {
            _tdcList.clear();
            _tdcList.add(new Tdc(0, "Semua TAP"));
            if (tdcs != null) _tdcList.addAll(tdcs);
            _tdcSpinner.notifySpinner();
        });
        // Both streams stay observed. A result for the tab that is not shown is dropped here, and
        // switching tabs fetches again rather than reusing it.
        _viewModel.omzetDailyLiveData.observe(this, list -> {
            if (_tlPeriod.getSelectedTabPosition() == 0) _showList(list);
        });
        _viewModel.omzetMonthlyLiveData.observe(this, list -> {
            if (_tlPeriod.getSelectedTabPosition() == 1) _showList(list);
        });
        _viewModel.getTdc(mPref.getLevel(), _apiManager);
    }

    private void _showList(List<OmzetSalesTopLeader> list) {
        _adapter.setData(list);
        // A null or empty result shows the no-data text instead of rows.
        _tvNoData.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void _initEvent() {
        _dateRangeUtil = new DateRangeUtil(this, (start, end, text) -> {
            // Dates are sent as zero-padded year-month-day strings. The text the dialog returns is
            // shown on the filter as it is.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            _startDate = format.format(start.getTime());
            _endDate = format.format(end.getTime());
            _filterUtil.setDateText(text);
        });
        _filterUtil = new FilterUtil(findViewById(R.id.layout_filter), new FilterUtil.FilterListener() {
            @Override
            public void OnCluster() {
            }

            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnSales() {
            }

            @Override
            public void OnItem() {
            }

            @Override
            public void OnSearch() {
                // With no date range chosen, the search shows an alert and sends nothing.
                if (_startDate == null) showAlert("Tanggal belum dipilih");
                else _getData();
            }

            @Override
            public void OnDate() {
                // Keeps a second dialog from opening while one is already showing.
                if (!_dateRangeUtil.isShowing()) _dateRangeUtil.show();
            }

            @Override
            public void OnSalesType() {
            }
        });
        // Only the TAP and date fields of the filter bar are shown, which is why the other
        // callbacks stay empty.
        _filterUtil.showTdc();
        _filterUtil.showDate();

        _tdcSpinner = new SearchableSpinnerUtil<>(this, _tdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence search) {
            }

            @Override
            public void onSelected(Object selected) {
                Tdc tdc = (Tdc) selected;
                _tdcId = tdc.getId();
                _filterUtil.setTdcText(tdc.getTdcName());
            }
        });
        _tdcSpinner.hideSearch();

        _tlPeriod.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch fetches again only once dates exist. Before that it just changes
                // the tab.
                if (_startDate != null) _getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void _getData() {
        try {
            JSONObject body = new JSONObject();
            // For example, cluster 5, all TAPs and a one-day range give
            // {"cluster_id":5,"tdc_id":0,"start_date":d,"end_date":d}, where d is the chosen day.
            body.put("cluster_id", mPref.getUrlData().getId());
            body.put("tdc_id", _tdcId);
            body.put("start_date", _startDate);
            body.put("end_date", _endDate);
            RequestBody requestBody = RequestBody.create(body.toString(), MediaType.parse("application/json"));
            // Tab 0 asks for daily figures, and any other position asks for monthly ones.
            if (_tlPeriod.getSelectedTabPosition() == 0) _viewModel.getOmzetDaily(_apiManager, requestBody);
            else _viewModel.getOmzetMonthly(_apiManager, requestBody);
        } catch (Exception e) {
            // If building the body fails, the error shows in an alert and no request is sent.
            showAlert("Gagal membuat request: " + e.getMessage());
        }
    }
}
