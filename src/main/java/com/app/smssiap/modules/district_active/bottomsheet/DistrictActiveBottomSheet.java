/*
 * Shows districts in a bottom-sheet dialog as a vertical list with dividers and passes a tapped
 * district to a listener the caller supplies. The constructor inflates the layout and builds the
 * adapter once on _list. After that, setList only refills _list, sets the title from the sort
 * direction and notifies the adapter. setListener must be called before any row is tapped, because
 * the adapter callback calls _listener directly.
 */
package com.app.smssiap.modules.district_active.bottomsheet;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.modules.district_active.adapter.DistrictAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class DistrictActiveBottomSheet extends BottomSheetDialog {

    private TextView _tvTitle;
    private RecyclerView _rvList;
    private DistrictAdapter _adapter;
    private ClickListener _listener;

    /**
     * The adapter is built on this instance, so setList refills it in place rather than
     * reassigning the field.
     */
    private final List<District> _list = new ArrayList<>();

    public DistrictActiveBottomSheet(Context context) {
        super(context);
        _initView(context);
    }

    private void _initView(Context context) {
        setContentView(R.layout.bottom_sheet_recyclerview);
        
        _tvTitle = findViewById(R.id.tv_title);
        _rvList = findViewById(R.id.rv_list);

        _adapter = new DistrictAdapter(context, _list, district -> {
            _listener.onClick(district);
        });

        _rvList.setHasFixedSize(false);
        _rvList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        _rvList.setLayoutManager(new LinearLayoutManager(context));
        _rvList.setAdapter(_adapter);
    }

    public void setListener(ClickListener listener) {
        this._listener = listener;
    }

    public void setList(List<District> list, boolean isAsc) {
        _list.clear();
        _list.addAll(list);
        // The title is chosen only by isAsc; the order of the entries is whatever the caller
        // passes in.
        _tvTitle.setText(isAsc ? "Kecamatan Naik" : "Kecamatan Turun");
        _adapter.notifyDataSetChanged();
    }

    public interface ClickListener {
        void onClick(District district);
    }
}
