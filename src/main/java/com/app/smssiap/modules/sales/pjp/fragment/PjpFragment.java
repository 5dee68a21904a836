/*
 * Shows the outlet summary table in a RecyclerView and opens SearchOutletResultActivity when a
 * count cell is tapped. onViewCreated reads is_pjp before building the views, so the title and the
 * navigation extras see the final flag. Results from OutletPjpViewModel are observed with the view
 * lifecycle and appended to the list the adapter already holds. A null or empty result shows the
 * no-data text instead, and the view model's isLoading drives showWait and hideWait.
 */
package com.app.smssiap.modules.sales.pjp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletSummary;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.modules.sales.pjp.adapter.OutletPjpAdapter;
import com.app.smssiap.modules.sales.pjp.viewmodel.OutletPjpViewModel;

import java.util.ArrayList;
import java.util.List;

public class PjpFragment extends BaseFragment {
    private OutletPjpViewModel viewModel;
    private ApiManager apiManager;
    /**
     * The same instance is handed to OutletPjpAdapter, so adding to it here is what fills the
     * table.
     */
    private List<OutletSummary> outletSummaryList = new ArrayList<>();
    private OutletPjpAdapter adapter;
    private RecyclerView rvContainer;
    private TextView tvNoData, tvTitle;
    /**
     * Stays false when the fragment has no arguments, as for every pager position except 0.
     */
    private boolean isPjp = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_pjp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isPjp = getArguments().getBoolean("is_pjp");
        }
        initView(view);
        initData();
    }

    private void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // One Intent serves all three callbacks. Each callback sets "param" before navigating,
        // overwriting the value from an earlier tap, so the extra matches the column just tapped.
        Intent outletResultIntent = new Intent(getContext(), SearchOutletResultActivity.class);
        adapter = new OutletPjpAdapter(getContext(), outletSummaryList, new OutletPjpAdapter.OnSelect() {
            @Override
            public void onSelectedCurrMonth(OutletSummary outletSummary) {
                outletResultIntent.putExtra("param", "c_curr_month");
                gotoOutletResultList(outletResultIntent, outletSummary);
            }

            @Override
            public void onSelectedLastMonth(OutletSummary outletSummary) {
                outletResultIntent.putExtra("param", "c_last_month");
                gotoOutletResultList(outletResultIntent, outletSummary);
            }

            @Override
            public void onSelectedNotShopped(OutletSummary outletSummary) {
                outletResultIntent.putExtra("param", "c_not_shopped");
                gotoOutletResultList(outletResultIntent, outletSummary);
            }
        });

        rvContainer = view.findViewById(R.id.rv_container);
        rvContainer.setLayoutManager(linearLayoutManager);
        rvContainer.setHasFixedSize(false);
        rvContainer.setAdapter(adapter);
        rvContainer.addItemDecoration(new DividerItemDecoration(getContext(),
                linearLayoutManager.getOrientation()));
        tvTitle = view.findViewById(R.id.tv_title);
        tvNoData = view.findViewById(R.id.tv_no_data);
        // Starts hidden; only a null or empty result makes it visible.
        tvNoData.setVisibility(View.GONE);

        String title = (isPjp)? "Ringkasan Belanja\nOutlet PJP":"Ringkasan Belanja\nSemua Outlet";
        tvTitle.setText(title);
    }

    private void gotoOutletResultList(Intent intent, OutletSummary outletSummary) {
        intent.putExtra("is_pjp", isPjp);
        intent.putExtra("is_outlet_summary", true);
        intent.putExtra("item_monster", outletSummary.getId());
        startActivity(intent);
    }

    private void initData() {
        apiManager = new ApiManager(getContext());
        viewModel = new ViewModelProvider(this).get(OutletPjpViewModel.class);
        // The three flags are passed as false here; isPjp is used only for the title and the
        // is_pjp extra. Each call creates a new LiveData and a new request, so every onViewCreated
        // loads again.
        viewModel.getOtletPjpSumaries(apiManager, mPref.getUrlData().getId(), false, false, false)
        .observe(getViewLifecycleOwner(), data -> {
           if (data != null && data.size() >= 1) {
               outletSummaryList.addAll(data);
               adapter.notifyDataSetChanged();
           } else {
               tvNoData.setVisibility(View.VISIBLE);
           }
        });

        viewModel.isLoading.observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                showWait();
            } else {
                hideWait();
            }
        });
    }
}
