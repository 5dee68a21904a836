/*
 * Shows a titled list of StockSales items that the caller passes in the fragment arguments under
 * the keys "title" and "data". onViewCreated reads the arguments first and then initView binds
 * that list to a RecyclerView through StockSalesV2Adapter and sets the title text, so the
 * arguments must be read before any view is built.
 */
package com.app.smssiap.modules.sales.stock_sales_v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.stock.StockSales;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.sales.stock_sales_v2.adapter.StockSalesV2Adapter;

import java.util.List;

public class StockSalesV2Fragment extends BaseFragment {
    private List<StockSales> stockSalesList;
    private StockSalesV2Adapter adapter;
    private String title;
    private TextView tvNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_sales, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            // The value is read as a Serializable and cast without a check, so the caller must
            // have stored a serializable List of StockSales under "data".
            stockSalesList = (List<StockSales>) getArguments().getSerializable("data");
        }
        // This runs after the arguments are read because the adapter and the title text take the
        // field values at the moment they are created.
        initView(view);
    }

    private void initView(View view) {
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The adapter receives the same list reference held in stockSalesList.
        adapter = new StockSalesV2Adapter(getContext(), stockSalesList);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation()));
        rvList.setHasFixedSize(false);
        rvList.setAdapter(adapter);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvNoData = view.findViewById(R.id.tv_no_data);
        tvTitle.setText(title);
        // The no-data text keeps the visibility set in the layout unless the list has at least one
        // item, in which case it is removed from the layout with GONE.
        if (stockSalesList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        }
    }

}
