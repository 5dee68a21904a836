/*
 * Shows a paged list of royalty records for one customer, filtered by a date range the user picks.
 * A search clears the shared list, resets the page to 1 and asks the view model for data.
 * Scrolling near the end raises the page and asks again. Each page the view model publishes is
 * appended to `_list`, which the adapter reads directly. Tapping a row opens
 * `RoyaltyDetailActivity` with that record's id. `_initView` runs before `_initData`, so the
 * scroll and filter callbacks reach the view model and adapter through fields that are filled in
 * later; they are only invoked after setup is complete.
 */
package com.app.smssiap.modules.royalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.royalty.Royalty;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.royalty.adapter.RoyaltyAdapter;
import com.app.smssiap.modules.royalty.viewmodel.RoyaltyViewModel;
import com.app.smssiap.modules.royalty_detail.RoyaltyDetailActivity;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.PaginationScrollListener;
import com.app.smssiap.util.filter.FilterUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RoyaltyActivity extends BaseActivity {
    /**
     * Intent extra key for the customer id. A missing extra reads as 0, which this screen treats
     * as no customer.
     */
    public static final String KEY_CUSTOMER_ID = "customer_id";

    // Variables
    private ApiManager _apiManager;
    private RoyaltyViewModel _viewModel;

    private int _customerId;
    /**
     * The adapter holds this same list by reference, so every add or clear here is followed by
     * `notifyDataSetChanged`.
     */
    private List<Royalty> _list = new ArrayList<>();

    // Pagination variable
    private final int PAGE_START = 1;
    private final int LIMIT = 20;
    /**
     * Set by the data observer: true after a non-empty page and false after an empty one. The
     * scroll listener reads it to decide whether to load another page.
     */
    private boolean hasMoreData = false;
    private int currentPage = PAGE_START;

    // View
    private RecyclerView _rvList;
    private RoyaltyAdapter _adapter;
    private DateRangeUtil _dateRangeUtil;
    private View _layoutFilter;
    private FilterUtil _filterUtil;
    /**
     * Start and end of the picked range as yyyy-MM-dd strings, sent with every request. They stay
     * null until the date picker callback runs.
     */
    private String _startDate, _endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);

        _initView();
        _initData();
    }

    private void _initData() {
        _customerId = getIntent().getIntExtra(KEY_CUSTOMER_ID, 0);
        // `finish()` does not return from this method, so the setup below still runs when the id
        // is 0.
        if (_customerId == 0) finish();

        _viewModel = new ViewModelProvider(this).get(RoyaltyViewModel.class);

        _apiManager = new ApiManager(this);

        _adapter = new RoyaltyAdapter(this, _list, royalty -> {
            Intent intent = new Intent(RoyaltyActivity.this, RoyaltyDetailActivity.class);
            intent.putExtra(RoyaltyDetailActivity.KEY_ID, royalty.id);
            startActivity(intent);
        });

        _rvList.setAdapter(_adapter);

        // The view model emits null at the start of each request, and that value is ignored here.
        // A non-empty page is appended; an empty page marks the end of the data.
        _viewModel.royaltyLiveData.observe(this, data -> {
            if (data != null) {
                if (data.size() > 0) {
                    _list.addAll(data);

                    _adapter.notifyDataSetChanged();

                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
            }
        });

        _viewModel.isLoading.observe(RoyaltyActivity.this, loading -> {
            if (loading) {
                showWait();
            } else {
                hideWait();
            }
        });
    }

    private void _initView() {
        _rvList = findViewById(R.id.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        _rvList.setLayoutManager(layoutManager);
        _rvList.setHasFixedSize(false);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,layoutManager.getOrientation());
        _rvList.addItemDecoration(itemDecoration);

        _rvList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Loading is marked here, before the page is raised, so further scroll events see
                // `isLoading()` as true and do not request the same page twice. For example, after
                // a search loads page 1, the first scroll to the end requests page 2 with `LIMIT`
                // 20.
                _viewModel.isLoading.setValue(true);

                currentPage += 1;

                _getData();
            }

            @Override
            public boolean hasMoreData() {
                return hasMoreData;
            }

            @Override
            public boolean isLoading() {
                return _viewModel.isLoading.getValue();
            }
        });

        // Date picker callback: it shows the formatted label in the filter bar and stores both
        // ends as year-month-day strings for the request.
        _dateRangeUtil = new DateRangeUtil(this, (startDate, endDate, formattedDate) -> {
            _filterUtil.tvDate.setText(formattedDate);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            _startDate = format.format(startDate.getTime());
            _endDate = format.format(endDate.getTime());
        });

        _layoutFilter = findViewById(R.id.layout_filter);

        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnDate() {
                if (!_dateRangeUtil.isShowing()) {
                    _dateRangeUtil.show();
                }
            }

            @Override
            public void OnSearch() {
                // A date label that still contains "PILIH" counts as no range chosen. The picker
                // callback overwrites the label once a range is picked.
                if (_filterUtil.tvDate.getText().toString().toUpperCase().contains("PILIH")) {
                    showAlert("Tanggal harus dipilih");
                    return;
                }

                // A new search replaces the results: the shared list is emptied and the page
                // restarts at 1.
                _list.clear();
                _adapter.notifyDataSetChanged();

                currentPage = 1;

                _getData();
            }

            @Override
            public void OnItem() {

            }

            @Override
            public void OnSales() {

            }

            @Override
            public void OnSalesType() {

            }

            @Override
            public void OnCluster() {

            }

            @Override
            public void OnTdc() {

            }
        });

        // Turns on the date filter. The other filter callbacks above have empty bodies.
        _filterUtil.showDate();
    }

    private void _getData() {
        // Results arrive asynchronously through `royaltyLiveData`, and the loading state arrives
        // through `isLoading`.
        _viewModel.getData(_apiManager, _customerId, _startDate, _endDate, currentPage, LIMIT);
    }

}
