/*
 * Shows a titled list of Pnl rows in a bottom-sheet dialog, laid out as a vertical,
 * divider-separated RecyclerView. The constructor sets the layout and wires the list once. Callers
 * then pass a new title and rows through notifyBottomSheet, which refills the list the adapter
 * holds and redraws it.
 */
package com.app.smssiap.modules.performance.pnl.bottomsheet;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.pnl.Pnl;
import com.app.smssiap.modules.performance.pnl.adapter.PnlDetailAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class PnlBottomSheet extends BottomSheetDialog
{
    private RecyclerView _rvList;
    private TextView _tvTitle;

    private PnlDetailAdapter _adapter;
    /**
     * The adapter is given this exact instance, so notifyBottomSheet refills it in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<Pnl> _list = new ArrayList<>();

    public PnlBottomSheet(Context context)
    {
        super(context);

        // Must come before _initView, whose findViewById lookups search this content layout.
        setContentView(R.layout.bottom_sheet_detail_pnl);

        _initView();
    }

    private void _initView()
    {
        _tvTitle = findViewById(R.id.tv_title);
        _rvList = findViewById(R.id.rv_list);

        _adapter = new PnlDetailAdapter(getContext(), _list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        _rvList.setLayoutManager(linearLayoutManager);
        _rvList.setHasFixedSize(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                linearLayoutManager.getOrientation());
        _rvList.addItemDecoration(dividerItemDecoration);
        _rvList.setAdapter(_adapter);
    }

    public void notifyBottomSheet(String title, List<Pnl> list)
    {
        _tvTitle.setText(title);

        // The rows are copied, not kept, so later changes to the caller's list do not reach the
        // sheet until the next call.
        _list.clear();
        _list.addAll(list);
        _adapter.notifyDataSetChanged();
    }
}
