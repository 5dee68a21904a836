/*
 * Shows one page of stock: a title from its arguments and a list loaded through
 * StockSalesViewModel using the page's param. Arguments are read first, then initView builds the
 * adapter and views. Only after that does initData attach the observers and start the fetch,
 * because the observers use the adapter and tvNoData. Results are copied into stockSalesList, the
 * same list the adapter holds, and a loading flag drives the wait indicator.
 */
package com.app.smssiap.modules.sales.stock_sales.fragment;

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
import com.app.smssiap.data.model.stock.StockSales;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.sales.stock_sales.adapter.StockSalesAdapter;
import com.app.smssiap.modules.sales.stock_sales.viewmodel.StockSalesViewModel;

import java.util.ArrayList;
import java.util.List;

public class StockSalesFragment extends BaseFragment {

    private String param;
    private String title;
    private TextView tvNoData;

    /**
     * Shared with the adapter by reference. Changes must be made to this list and followed by a
     * notify call for the RecyclerView to show them.
     */
    private List<StockSales> stockSalesList = new ArrayList<>();

    private ApiManager apiManager;
    private StockSalesAdapter adapter;
    private StockSalesViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_sales, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null){
            param = getArguments().getString("param");
            title = getArguments().getString("title");
        }
        initView(view);
        initData();
    }

    private void initView(View view){
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new StockSalesAdapter(getContext(), stockSalesList);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(getContext(), layoutManager.getOrientation()));
        rvList.setHasFixedSize(false);
        rvList.setAdapter(adapter);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvNoData = view.findViewById(R.id.tv_no_data);

        tvTitle.setText(title);
        // Stays hidden until the first result arrives; the observer decides then.
        tvNoData.setVisibility(View.GONE);
    }

    private void initData(){
        apiManager = new ApiManager(getContext());
        // Scoped to this fragment, so each page gets its own view model and its own fetch.
        viewModel = new ViewModelProvider(this).get(StockSalesViewModel.class);
        // Results replace the rows in the existing list, so a repeated emission does not add more
        // rows.
        viewModel.stockSalesLive.observe(getViewLifecycleOwner(), stockSales -> {
            // Shown by default and hidden only for a non-empty result, so null or an empty list
            // shows the no-data text.
            tvNoData.setVisibility(View.VISIBLE);
            if (stockSales != null && stockSales.size() > 0){
                tvNoData.setVisibility(View.GONE);
                stockSalesList.clear();
                stockSalesList.addAll(stockSales);
                adapter.notifyDataSetChanged();
            }
        });

        // Both observers use the view lifecycle owner, so they stop receiving updates when this
        // fragment's view is destroyed.
        viewModel.isLoading.observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading) showWait();else hideWait();
        });
        viewModel.getData(apiManager, param);
    }
}
