/*
 * A bottom-sheet dialog holding a title and a vertical, divider-separated list of
 * BattleGroundHistory rows. The sheet creates one list and one BattleGroundBsAdapter at
 * construction and keeps both for its lifetime. Each setList call replaces the list contents and
 * the title in place and refreshes the whole adapter.
 */
package com.app.smssiap.modules.battle_ground.bottomsheet;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.battle_ground.BattleGroundHistory;
import com.app.smssiap.modules.battle_ground.adapter.BattleGroundBsAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class BattleGroundBottomSheet extends BottomSheetDialog {

    private RecyclerView _rvList;
    /**
     * Created once and handed to the adapter, so it must be mutated in place rather than
     * reassigned, or the adapter would keep showing the old object.
     */
    private final List<BattleGroundHistory> _list = new ArrayList<>();
    private BattleGroundBsAdapter _adapter;
    private TextView _tvTitle;

    public BattleGroundBottomSheet(@NonNull Context context) {
        super(context);
        _initView(context);
    }

    /**
     * setContentView must run before the findViewById calls, otherwise both lookups return null
     * and the later setAdapter and setText would throw.
     */
    private void _initView(Context context) {
        setContentView(R.layout.bottom_sheet_recyclerview);
        _tvTitle = findViewById(R.id.tv_title);
        _rvList = findViewById(R.id.rv_list);

        _adapter = new BattleGroundBsAdapter(context, _list);
        _rvList.setHasFixedSize(false);
        _rvList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        _rvList.setLayoutManager(new LinearLayoutManager(context));
        _rvList.setAdapter(_adapter);
    }

    public void setList(List<BattleGroundHistory> list, String badgeTitle) {
        // Clearing first makes this a full replacement: calling it twice with the same data shows
        // each entry once, and an empty list leaves the sheet with only its title.
        _list.clear();
        _list.addAll(list);

        _tvTitle.setText(badgeTitle);
        // A full refresh is used because the old and new lists are unrelated, so no item-level
        // change can be described.
        _adapter.notifyDataSetChanged();
    }
}
