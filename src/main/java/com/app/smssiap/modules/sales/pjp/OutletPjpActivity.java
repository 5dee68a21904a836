/*
 * Lists outlet summaries filtered by customer type and opens SearchOutletResultActivity for a
 * chosen summary figure. The user picks PJP, NON PJP or all customers from a SearchableSpinnerUtil
 * dialog, which sets isPjp and isAll and updates the label. Search clears the list, checks that a
 * type was picked, asks OutletPjpViewModel for summaries and appends them to the list the adapter
 * displays. Tapping a row's last-month, current-month or not-shopped value starts the result
 * screen with a matching "param" and the current filter flags.
 */
package com.app.smssiap.modules.sales.pjp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletSummary;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.modules.sales.pjp.adapter.OutletPjpAdapter;
import com.app.smssiap.modules.sales.pjp.viewmodel.OutletPjpViewModel;
import com.app.smssiap.util.SearchableSpinnerUtil;

import java.util.ArrayList;
import java.util.List;

public class OutletPjpActivity extends BaseActivity {

    private RecyclerView rvContainer;
    private TextView tvNoData, tvType, tvSearch;
    private OutletPjpAdapter adapter;
    private OutletPjpViewModel viewModel;
    private ApiManager apiManager;
    /**
     * This is the same list object handed to the adapter, so it is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<OutletSummary> outletSummaryList = new ArrayList<>();
    /**
     * The defaults, isPjp false and isAll true, match the "Semua Customer" choice; isCurrentDay is
     * always false.
     */
    private boolean isPjp = false;
    private final boolean isCurrentDay = false;
    private boolean isAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_pjp);
        // The order matters: initEvent uses the adapter, views, viewModel and apiManager created
        // by initView and initData.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        List<String> list = new ArrayList<>();
        list.add("PJP");
        list.add("NON PJP");
        list.add("Semua Customer");
        SearchableSpinnerUtil<String> util = new SearchableSpinnerUtil<>(this, list, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence charSequence) {
            }

            @Override
            public void onSelected(Object o) {
                String regionStr = (String) o;
                // The switch matches the displayed strings exactly, so a label changed in the list
                // above without changing its case here leaves both flags as they were.
                switch (regionStr) {
                    case "PJP":
                        isPjp = true;
                        isAll = false;
                        break;
                    case "NON PJP":
                        isPjp = false;
                        isAll = false;
                        break;
                    case "Semua Customer":
                        isPjp = false;
                        isAll = true;
                        break;
                }
                tvType.setText(regionStr);
            }
        });
        util.hideSearch();

        tvType.setOnClickListener(view -> {
            util.showDialog("Pilih Tipe");
        });

        tvSearch.setOnClickListener(view -> {
            // The list is cleared before the type check, so even a rejected search empties the
            // table.
            outletSummaryList.clear();
            adapter.notifyDataSetChanged();
            // This check works only while tvType's text still contains "Pilih Tipe", since nothing
            // else records whether a type was chosen.
            if (tvType.getText().toString().contains("Pilih Tipe")) {
                showAlert("Tipe belum dipilih");
            } else {
                // The literal false passed here is the same value as isCurrentDay.
                viewModel.getOtletPjpSumaries(apiManager, mPref.getUrlData().getId(), isPjp, false, isAll)
                        .observe(this, data -> {
                                    // For a null or empty result only the no-data label changes,
                                    // because the list was already cleared above.
                                    if (data == null || data.size() < 1) {
                                        tvNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        tvNoData.setVisibility(View.GONE);
                                        outletSummaryList.addAll(data);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                        );
            }
        });
    }

    private void initData() {
        apiManager = new ApiManager(this);
        viewModel = new ViewModelProvider(this).get(OutletPjpViewModel.class);
        // Shows or hides the wait indicator whenever the view model's loading flag changes.
        viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) showWait();
            else hideWait();
        });
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // One Intent is reused for every selection. This does not leak stale extras, because each
        // callback sets "param" and gotoOutletResultList rewrites the other five keys before every
        // start.
        Intent intent = new Intent(this, SearchOutletResultActivity.class);
        adapter = new OutletPjpAdapter(this, outletSummaryList, new OutletPjpAdapter.OnSelect() {
            @Override
            public void onSelectedLastMonth(OutletSummary item) {
                // For example, tapping the current-month value of a summary with id 7 starts the
                // screen with param "c_curr_month" and item_monster 7.
                intent.putExtra("param", "c_last_month");
                gotoOutletResultList(intent, item);
            }

            @Override
            public void onSelectedCurrMonth(OutletSummary item) {
                intent.putExtra("param", "c_curr_month");
                gotoOutletResultList(intent, item);
            }

            @Override
            public void onSelectedNotShopped(OutletSummary item) {
                intent.putExtra("param", "c_not_shopped");
                gotoOutletResultList(intent, item);
            }
        });

        rvContainer = findViewById(R.id.rv_container);
        rvContainer.setLayoutManager(manager);
        rvContainer.setHasFixedSize(false);
        rvContainer.setAdapter(adapter);
        rvContainer.addItemDecoration(new DividerItemDecoration(this,
                manager.getOrientation()));
        tvNoData = findViewById(R.id.tv_no_data);

        tvType = findViewById(R.id.tv_type);
        tvSearch = findViewById(R.id.tv_search);
    }

    private void gotoOutletResultList(Intent intent, OutletSummary item) {
        // The flags are read when the row is tapped, so they reflect the latest type choice even
        // if the list was loaded under a different one.
        intent.putExtra("is_pjp", isPjp);
        intent.putExtra("is_current_day", false);
        intent.putExtra("is_all", isAll);
        intent.putExtra("is_outlet_summary", true);
        intent.putExtra("item_monster", item.getId());
        startActivity(intent);
    }
}
