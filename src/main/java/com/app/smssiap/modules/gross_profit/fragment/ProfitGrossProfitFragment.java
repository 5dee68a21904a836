/*
 * Shows gross-profit rows through ProfitGrossProfitAdapter in a vertical RecyclerView with
 * dividers. The rows are refreshed whenever the activity-scoped GrossProfitViewModel emits a list.
 * onViewCreated calls _initView first, because _initData needs _rvMain to attach the adapter.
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
import com.app.smssiap.modules.gross_profit.adapter.ProfitGrossProfitAdapter;
import com.app.smssiap.modules.gross_profit.viewmodel.GrossProfitViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProfitGrossProfitFragment extends BaseFragment {
    /**
     * The same object the adapter reads, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<GrossProfit> _list = new ArrayList<>();

    private RecyclerView _rvMain;

    private ProfitGrossProfitAdapter _adapter;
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
        // Taken from the activity's store, so this fragment shares one GrossProfitViewModel
        // instance with other fragments of the same activity.
        _viewModel = new ViewModelProvider(requireActivity()).get(GrossProfitViewModel.class);
        _adapter = new ProfitGrossProfitAdapter(requireActivity(), _list);
        _rvMain.setAdapter(_adapter);

        // Observed with the activity as lifecycle owner. Every emission swaps in the full list and
        // redraws all rows through notifyDataSetChanged; an empty emission clears the display.
        _viewModel._grossProfitLiveData.observe(requireActivity(), list -> {
            _list.clear();
            _list.addAll(list);
            _adapter.notifyDataSetChanged();
        });
    }
}
