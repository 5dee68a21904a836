/*
 * Hosts a vertical, divided RecyclerView that shows gross-profit rows through
 * OmzetGrossProfitAdapter. The rows are refreshed whenever the activity-scoped
 * GrossProfitViewModel publishes a new list. onViewCreated runs _initView before _initData, and
 * that order is needed because _initData uses _rvMain.
 */
package com.app.smssiap.modules.gross_profit.fragment;

import android.annotation.SuppressLint;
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
import com.app.smssiap.data.model.gross_profit.GrossProfit;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.gross_profit.adapter.OmzetGrossProfitAdapter;
import com.app.smssiap.modules.gross_profit.viewmodel.GrossProfitViewModel;

import java.util.ArrayList;
import java.util.List;

public class OmzetGrossProfitFragment extends BaseFragment {
    /**
     * Owned here and handed to the adapter as the same object, so it is updated in place rather
     * than replaced.
     */
    private final List<GrossProfit> _list = new ArrayList<>();

    private RecyclerView _rvMain;

    private OmzetGrossProfitAdapter _adapter;
    private GrossProfitViewModel _viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gross_profit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _initView(view);
        _initData();
    }

    private void _initView(View view) {
        _rvMain = view.findViewById(R.id.rv_main);

        _rvMain.setHasFixedSize(false);
        _rvMain.setLayoutManager(new LinearLayoutManager(requireActivity()));
        _rvMain.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
    }

    @SuppressLint("NotifyDataSetChanged")
    private void _initData() {
        // Scoped to the activity, so fragments of the same activity get one shared instance and
        // observe the same list.
        _viewModel = new ViewModelProvider(requireActivity()).get(GrossProfitViewModel.class);
        _adapter = new OmzetGrossProfitAdapter(requireActivity(), _list);
        _rvMain.setAdapter(_adapter);

        // The activity is the lifecycle owner, so callbacks arrive while the activity is started.
        // Each emission replaces the whole contents and redraws every row; an empty list leaves
        // the RecyclerView blank.
        _viewModel._grossProfitLiveData.observe(requireActivity(), list -> {
            _list.clear();
            _list.addAll(list);
            _adapter.notifyDataSetChanged();
        });
    }
}
