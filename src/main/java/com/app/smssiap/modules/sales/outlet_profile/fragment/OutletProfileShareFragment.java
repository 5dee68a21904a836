/*
 * Shows two lists for one customer, a stock share and a sales share, each in its own RecyclerView
 * with dividers. onCreateView runs three steps in order: reading the arguments and setting up both
 * lists, colouring the column headers of both title rows, then attaching adapters and starting
 * both requests through OutletProfileViewModel. Results arrive through the view model's LiveData
 * and are copied into lists the adapters hold, so the same list objects stay bound to the adapters
 * for the fragment's life.
 */
package com.app.smssiap.modules.sales.outlet_profile.fragment;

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
import com.app.smssiap.data.model.stock_sales_share.StockSalesShare;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.sales.outlet_profile.adpter.OutletProfileShareDataAdapter;
import com.app.smssiap.modules.sales.outlet_profile.viewmodel.OutletProfileViewModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class OutletProfileShareFragment extends BaseFragment {
    private ApiManager _apiManager;
    private OutletProfileViewModel _viewModel;

    private RecyclerView _rvSales, _rvStock;
    /**
     * Backing list handed to _stockAdapter; it is cleared and refilled in place rather than
     * replaced, because the adapter keeps this reference.
     */
    private List<StockSalesShare> _stockShare = new ArrayList<>();
    private OutletProfileShareDataAdapter _stockAdapter;
    private List<StockSalesShare> _salesShare = new ArrayList<>();
    private OutletProfileShareDataAdapter _salesAdapter;


    /**
     * Both values come from the fragment arguments and are passed unchanged to both share
     * requests, where the view model parses _customerId as an integer.
     */
    private String _param;
    private String _customerId;

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_outlet_profile_share, container, false);
        _initView(rootView);
        _initTitle(rootView);
        _initData();
        return rootView;
    }

    private void _initView(View view) {
        // getArguments() must be non-null here or this throws before any view is set up; a missing
        // key leaves the field null.
        _param = getArguments().getString("param");
        _customerId = getArguments().getString("customerId");

        _rvSales = view.findViewById(R.id.rv_sales_share);
        // The list's own size may change with its content, since the row count depends on the
        // response.
        _rvSales.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        _rvSales.setLayoutManager(layoutManager);
        _rvSales.addItemDecoration(new DividerItemDecoration(getContext(), layoutManager.getOrientation()));


        _rvStock = view.findViewById(R.id.rv_stock_share);
        _rvStock.setHasFixedSize(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        _rvStock.setLayoutManager(layoutManager1);
        _rvStock.addItemDecoration(new DividerItemDecoration(getContext(), layoutManager1.getOrientation()));
    }

    private void _initTitle(View view) {
        // Both title rows include the same header layout, so each lookup goes through its
        // container view to tell apart the two views with the same id.
        View stockTitle = view.findViewById(R.id.layout_title_stock);
        TextView tseltitle = stockTitle.findViewById(R.id.tv_tsel);
        TextView isattitle = stockTitle.findViewById(R.id.tv_isat);
        TextView xltitle = stockTitle.findViewById(R.id.tv_xl);
        TextView smartfrentitle = stockTitle.findViewById(R.id.tv_smartfren);

        // Three headers get white text on their colour; the tv_isat header only gets a background
        // and keeps the text colour from the layout.
        tseltitle.setBackgroundColor(getContext().getColor(R.color.tsel));
        tseltitle.setTextColor(getContext().getColor(R.color.white));
        isattitle.setBackgroundColor(getContext().getColor(R.color.isat));
        xltitle.setBackgroundColor(getContext().getColor(R.color.xl));
        xltitle.setTextColor(getContext().getColor(R.color.white));
        smartfrentitle.setBackgroundColor(getContext().getColor(R.color.smartfren));
        smartfrentitle.setTextColor(getContext().getColor(R.color.white));


        View salesTitle = view.findViewById(R.id.layout_title_sales);
        TextView tseltitles = salesTitle.findViewById(R.id.tv_tsel);
        TextView isattitles = salesTitle.findViewById(R.id.tv_isat);
        TextView xltitles = salesTitle.findViewById(R.id.tv_xl);
        TextView smartfrentitles = salesTitle.findViewById(R.id.tv_smartfren);

        tseltitles.setBackgroundColor(getContext().getColor(R.color.tsel));
        tseltitles.setTextColor(getContext().getColor(R.color.white));
        isattitles.setBackgroundColor(getContext().getColor(R.color.isat));
        xltitles.setBackgroundColor(getContext().getColor(R.color.xl));
        xltitles.setTextColor(getContext().getColor(R.color.white));
        smartfrentitles.setBackgroundColor(getContext().getColor(R.color.smartfren));
        smartfrentitles.setTextColor(getContext().getColor(R.color.white));
    }


    private void _initData() {
        // Must run after _initView, since it sets adapters on the RecyclerViews found there and
        // sends the argument values read there.
        _apiManager = new ApiManager(getContext());

        // ViewModelProvider(this) scopes the view model to the fragment, so it outlives a
        // recreated view and keeps its last results.
        _viewModel = new ViewModelProvider(this).get(OutletProfileViewModel.class);
        this._stockAdapter = new OutletProfileShareDataAdapter(getContext(), this._stockShare);
        this._salesAdapter = new OutletProfileShareDataAdapter(getContext(), this._salesShare);

        this._rvStock.setAdapter(this._stockAdapter);
        this._rvSales.setAdapter(this._salesAdapter);

        // Both requests start before the observers are attached; each one has already set its
        // LiveData to null, so a new observer first receives that null and the real result arrives
        // later as a second value.
        _viewModel.getStockShare(_apiManager, _customerId, _param);
        _viewModel.getSalesShare(_apiManager, _customerId, _param);

        // Observers use the view lifecycle, which stops updates after onDestroyView. The view
        // model keeps its last value, though, and on a recreated view LiveData delivers it again,
        // so each delivery replaces the rows already in the list.
        _viewModel.stockShareLiveData.observe(this.getViewLifecycleOwner(), stockShares -> {
            if (stockShares != null) {
                // New rows replace the old ones; only the null reset set before each request is
                // skipped.
                this._stockShare.clear();
                this._stockShare.addAll(stockShares);
                _stockAdapter.notifyDataSetChanged();
            }
        });

        // Same handling as the stock observer, applied to the sales list and adapter.
        _viewModel.salesShareLiveData.observe(this.getViewLifecycleOwner(), stockSales -> {
            if (stockSales != null) {
                this._salesShare.clear();
                this._salesShare.addAll(stockSales);
                this._salesAdapter.notifyDataSetChanged();
            }

        });
    }


}
