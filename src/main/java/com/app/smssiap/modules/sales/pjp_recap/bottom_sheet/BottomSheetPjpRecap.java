/*
 * Bottom sheet fragment that lists PjpRecap entries under a title line and closes from a dismiss
 * icon. Callers get it through newInstance, which lazily creates one static instance and returns
 * that same one on every later call, then call setList before showing it. onCreateView builds the
 * view each time it is shown: initUI puts the stored title in the header and attaches a new
 * BottomSheetPjpRecapAdapter over the fragment's own list, and initEvent wires the dismiss icon.
 */
package com.app.smssiap.modules.sales.pjp_recap.bottom_sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.pjp_recap.PjpRecap;
import com.app.smssiap.modules.sales.pjp_recap.adapter.BottomSheetPjpRecapAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetPjpRecap extends BottomSheetDialogFragment {

    /**
     * Passed by reference to the adapter built in initUI, so what setList loads here is exactly
     * what the rows display.
     */
    private List<PjpRecap> list = new ArrayList<>();
    private BottomSheetPjpRecapAdapter adapter;
    //common
    private RecyclerView rvOutlet;
    private ImageView ivDismiss;
    private TextView tvItem;
    private String itemName;
    private static BottomSheetPjpRecap bottomSheetPjpRecap;

    public static BottomSheetPjpRecap newInstance() {
        if (bottomSheetPjpRecap == null)
            bottomSheetPjpRecap = new BottomSheetPjpRecap();
        return bottomSheetPjpRecap;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_pjp_recap, null);
        initUI(v);
        initEvent();
        return v;
    }

    /**
     * Only stores data; the title and rows are applied when the view is built in onCreateView, so
     * this has to run before the sheet is shown.
     */
    public void setList(List<PjpRecap> list, String itemName) {
        this.list.clear();
        this.list.addAll(list);
        this.itemName = itemName;
    }

    private void initUI(View v) {
        ivDismiss = v.findViewById(R.id.iv_clear);
        tvItem = v.findViewById(R.id.tv_item);
        tvItem.setText(itemName);

        rvOutlet = v.findViewById(R.id.rv_outlet);
        adapter = new BottomSheetPjpRecapAdapter(list, getContext());
        rvOutlet.setHasFixedSize(false);
        rvOutlet.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOutlet.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvOutlet.setAdapter(adapter);
    }

    private void initEvent() {
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the instance held in the static field, the one newInstance hands out.
                bottomSheetPjpRecap.dismiss();
            }
        });
    }
}
