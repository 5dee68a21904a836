/*
 * Bottom sheet dialog that shows a titled list of ItemMonster entries. The constructor inflates
 * the layout and wires a vertical, divided RecyclerView to an adapter built around the dialog's
 * own list. setList then replaces that list's contents and the title, and refreshes the adapter.
 */
package com.app.smssiap.modules.report_ds.bottomsheet;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemMonster;
import com.app.smssiap.modules.report_ds.adapter.ReportDsBottomSheetAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ReportDsBottomSheet extends BottomSheetDialog {

    private TextView _tvTitle;
    private RecyclerView _rvList;
    /**
     * Created once and handed to the adapter, which holds this same object. setList must therefore
     * change it in place rather than assign a new list.
     */
    private final List<ItemMonster> _list = new ArrayList<>();
    private ReportDsBottomSheetAdapter _adapter;

    public ReportDsBottomSheet(Context context) {
        super(context);
        _initView(context);
    }

    private void _initView(Context context) {
        // The content view must be set before the findViewById calls below, which look up views
        // inside this layout.
        setContentView(R.layout.bottom_sheet_recyclerview);

        _tvTitle = findViewById(R.id.tv_title);
        _rvList = findViewById(R.id.rv_list);

        _adapter = new ReportDsBottomSheetAdapter(context, _list);
        _rvList.setHasFixedSize(false);
        _rvList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        _rvList.setLayoutManager(new LinearLayoutManager(context));
        _rvList.setAdapter(_adapter);
    }

    public void setList(List<ItemMonster> list, String title) {
        _list.clear();
        _list.addAll(list);
        _tvTitle.setText(title);
        // A full refresh, because after clear and addAll every row may differ in count and
        // content.
        _adapter.notifyDataSetChanged();
    }
}
