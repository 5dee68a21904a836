/*
 * A bottom-sheet dialog that lists Details under a title. The constructor sets the layout, finds
 * the views, and builds the adapter over the dialog's own details list. setData then replaces that
 * list's contents in place and notifies the adapter, so one adapter serves every later call.
 */
package com.app.smssiap.modules.sales.stock_tdc;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.stock_tdc.Details;
import com.app.smssiap.modules.sales.stock_tdc.adapter.StockDetailAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetDetail extends BottomSheetDialog {
    private RecyclerView rvList;
    private StockDetailAdapter adapter;
    private TextView tvTitle;
    /**
     * The adapter is built on this list, so it is changed in place and never reassigned, which
     * keeps the adapter's reference valid.
     */
    private List<Details> details = new ArrayList<>();
    private String title;

    public BottomSheetDetail(@NonNull Context context) {
        super(context);
        // The content must be set before initView, because findViewById only finds views after the
        // layout is in place.
        setContentView(R.layout.bottom_sheet_home_menu);
        initView();
        initData();
    }

    public void setData(String title, List<Details> details) {
        // Clearing and then calling addAll copies the caller's items, so later changes to the
        // caller's list do not show up in the sheet.
        this.details.clear();
        this.details.addAll(details);
        this.title = title;
        tvTitle.setText(title);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        rvList = findViewById(R.id.rv_list);
        tvTitle = findViewById(R.id.tv_title);
    }

    /**
     * This must run after initView because it uses rvList.
     */
    private void initData() {
        adapter = new StockDetailAdapter(getContext(), details);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setHasFixedSize(false);
        rvList.setAdapter(adapter);
    }


}
