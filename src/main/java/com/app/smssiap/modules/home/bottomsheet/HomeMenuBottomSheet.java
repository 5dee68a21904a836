/*
 * Bottom sheet that shows Category tiles in a four-column grid through CategoryAdapter and passes
 * the tapped category to the OnSelectedMenu given at construction. The constructor sets the
 * layout, finds the views and wires the adapter; refreshMenu later swaps in new categories and a
 * heading.
 */
package com.app.smssiap.modules.home.bottomsheet;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.category.Category;
import com.app.smssiap.modules.home.adapter.CategoryAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuBottomSheet extends BottomSheetDialog {
    private CategoryAdapter _adapter;
    private RecyclerView rvList;
    private TextView tvTitle;

    /**
     * The adapter keeps this same list object, so refreshMenu changes it in place; assigning a new
     * list would leave the adapter showing the old items.
     */
    private List<Category> _list = new ArrayList<>();
    private OnSelectedMenu onSelectedMenu;
    private String title;

    public HomeMenuBottomSheet(@NonNull Context context, OnSelectedMenu listener) {
        super(context);
        // Must come before initView, and initView before initData, because views can only be found
        // once the layout is set and initData uses rvList.
        setContentView(R.layout.bottom_sheet_home_menu);
        this.onSelectedMenu = listener;
        initView();
        initData(context);

    }

    public void refreshMenu(List<Category> categories, String title) {
        _list.clear();
        _list.addAll(categories);
        this.title = title;
        // Full refresh, since the new list may differ in both size and content.
        _adapter.notifyDataSetChanged();

        tvTitle.setText(title);
    }

    private void initView() {
        rvList = findViewById(R.id.rv_list);
        tvTitle = findViewById(R.id.tv_title);
    }

    private void initData(Context context) {
        _adapter = new CategoryAdapter(context, _list, new CategoryAdapter.Listener() {
            @Override
            public void onClick(Category category) {
                onSelectedMenu.onSelect(category);
            }
        });

        rvList.setLayoutManager(new GridLayoutManager(context, 4));
        rvList.setHasFixedSize(false);
        rvList.setAdapter(_adapter);

    }

    public interface OnSelectedMenu {
        void onSelect(Category category);
    }
}
