/*
 * A bottom sheet fragment that shows a title and a list of strings and reports the tapped string
 * to a ClickListener before dismissing itself. setList stores the list and title and, if the view
 * already exists, rebinds it; otherwise onCreateView binds them when the view is created. Both
 * paths go through bind, which sets the title and a fresh ValueAdapter. destroy lets the host
 * close the sheet after its state may already be saved.
 */
package com.app.smssiap.modules.salesorder.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of one string (the order's description/program): the tapped value goes to the listener
 * and the sheet closes. The list may be set before or while the sheet is shown.
 */
public class SalesOrderBottomSheet extends BottomSheetDialogFragment {

    public interface ClickListener {
        void onClick(String value);
    }

    private ClickListener listener;
    /**
     * Starts empty, with title null, so a sheet shown before setList displays no rows rather than
     * failing on a null list.
     */
    private List<String> list = new ArrayList<>();
    private String title;

    /**
     * No-argument constructor for the framework when it recreates the fragment; a sheet made this
     * way has a null listener.
     */
    public SalesOrderBottomSheet() {
    }

    public SalesOrderBottomSheet(ClickListener listener) {
        this.listener = listener;
    }

    public static SalesOrderBottomSheet getInstance(ClickListener listener) {
        return new SalesOrderBottomSheet(listener);
    }

    public void setList(List<String> list, String title) {
        this.list = list;
        this.title = title;
        // getView is null before onCreateView and after the view is destroyed; then only the
        // fields change and onCreateView picks them up later.
        if (getView() != null) {
            bind(getView());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_recyclerview, container, false);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Layout manager and divider are set once here; bind only swaps the adapter, so repeated
        // setList calls do not stack dividers.
        rvList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        bind(view);
        return view;
    }

    private void bind(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((RecyclerView) view.findViewById(R.id.rv_list)).setAdapter(new ValueAdapter(list));
    }

    /** Closes the sheet if it is open (the screen is pausing). */
    public void destroy() {
        if (isAdded()) {
            // dismissAllowingStateLoss, because a plain dismiss after the host has saved its state
            // throws IllegalStateException; isAdded skips sheets never shown or already removed.
            dismissAllowingStateLoss();
        }
    }

    private class ValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> values;

        ValueAdapter(List<String> values) {
            this.values = values;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // An anonymous subclass, since RecyclerView.ViewHolder is abstract; the row is the
            // platform's one-TextView layout, so itemView itself is the TextView.
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String value = values.get(position);
            ((TextView) holder.itemView).setText(value);
            // The click listener is set again on every bind so a recycled row reports its current
            // value.
            holder.itemView.setOnClickListener(v -> {
                listener.onClick(value);
                // A listener may have dismissed the sheet already; a second dismiss does nothing.
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    }
}
