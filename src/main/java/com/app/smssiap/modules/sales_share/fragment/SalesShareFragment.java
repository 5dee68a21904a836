/*
 * Lists SalesShare rows in a RecyclerView in one of two modes, chosen by the constructor's type.
 * SALES_SHARE observes salesShareLiveData and STOCK_SHARE observes stockShareLiveData of the
 * activity-scoped SalesShareViewModel. Each update replaces the contents of _salesShareList, which
 * the adapter reads directly, and then redraws the whole list. Tapping an item's survey or win
 * action opens SalesShareCustomerActivity with that item's customer list, its name and a title
 * that carries a count.
 */
package com.app.smssiap.modules.sales_share.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.sales_share.SalesShare;
import com.app.smssiap.data.model.sales_share.SalesShareCustomer;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.sales_share.SalesShareCustomerActivity;
import com.app.smssiap.modules.sales_share.adapter.SalesShareAdapter;
import com.app.smssiap.modules.sales_share.viewmodel.SalesShareViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalesShareFragment extends BaseFragment {

    public static final int SALES_SHARE = 0;
    public static final int STOCK_SHARE = 1;

    private final int _type;

    private SalesShareAdapter _adapter;
    private final List<SalesShare> _salesShareList = new ArrayList<>();

    public SalesShareFragment() {
        // A type of -1 matches neither constant, so _initData attaches no observer and the list
        // stays empty.
        this(-1);
    }

    /**
     * The type lives only in this field, not in arguments, so a fragment recreated by the system
     * through the no-arg constructor does not get it back.
     */
    public SalesShareFragment(int type) {
        this._type = type;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sales_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // _initView must run before _initData, because the observers call
        // _adapter.notifyDataSetChanged. LiveData can deliver its current value as soon as an
        // observer is attached.
        _initView(view);
        _initData();
        _initEvent();
    }

    private void _initView(View parentView) {
        RecyclerView _rvMain = parentView.findViewById(R.id.rv_main);
        _rvMain.setLayoutManager(new LinearLayoutManager(requireContext()));
        _rvMain.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        _adapter = new SalesShareAdapter(requireContext(), _salesShareList, new SalesShareAdapter.Listener() {
            // Both callbacks share one Intent. Each tap overwrites the same three extras with
            // putExtra, so the extras always describe the latest item tapped.
            final Intent intent = new Intent(requireContext(), SalesShareCustomerActivity.class);

            @Override
            public void onSurvey(SalesShare item) {
                List<SalesShareCustomer> list = item.all;
                // The cast needs the list object to implement Serializable at runtime. The count
                // in the title comes from cAll, not from the list's size.
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("param", item.getName());
                intent.putExtra("title", String.format("Daftar Outlet Survey (%d)", item.cAll));
                startActivity(intent);
            }

            @Override
            public void onWin(SalesShare item) {
                List<SalesShareCustomer> list = item.win;
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("param", item.getName());
                intent.putExtra("title", String.format("Daftar Outlet Telkomsel Menang (%d)", item.cWin));
                startActivity(intent);
            }
        });
        _rvMain.setAdapter(_adapter);
    }

    private void _initData() {
        // Scoped to the activity, so every fragment of that activity gets the same ViewModel
        // instance and observes the same LiveData.
        SalesShareViewModel viewModel = new ViewModelProvider(requireActivity()).get(SalesShareViewModel.class);
        if (_type == SALES_SHARE) {
            viewModel.salesShareLiveData.observe(requireActivity(), salesShares -> {
                // Clearing and refilling keeps the same list instance that the adapter was given,
                // so the adapter sees the new rows.
                _salesShareList.clear();
                _salesShareList.addAll(salesShares);
                _adapter.notifyDataSetChanged();
            });
        } else if (_type == STOCK_SHARE) {
            viewModel.stockShareLiveData.observe(requireActivity(), salesShares -> {
                _salesShareList.clear();
                _salesShareList.addAll(salesShares);
                _adapter.notifyDataSetChanged();
            });
        }
    }

    private void _initEvent() {
    }

}
