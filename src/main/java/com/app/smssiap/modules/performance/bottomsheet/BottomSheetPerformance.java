/*
 * Builds the sheet from the inflated layout, with its title set to "Pilih Cluster" and a vertical,
 * divided RecyclerView of single-line rows read from AuthPref. The fields are set on the new
 * instance by getInstance, not passed through a Bundle, so they live only as long as that object.
 * A tap calls the listener with the row's Cluster. The owner calls destroy to close the sheet and
 * let go of the listener.
 */
package com.app.smssiap.modules.performance.bottomsheet;

import android.content.Context;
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
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.preference.AuthPref;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Cluster picker of level-4 users: lists the clusters stored at login and hands the tapped one to
 * the listener; the caller dismisses the sheet.
 */
public class BottomSheetPerformance extends BottomSheetDialogFragment {

    /**
     * Used only to build the AuthPref that supplies the clusters; the list itself is set up with
     * getContext().
     */
    private Context context;
    private ClusterSelectListener listener;

    /**
     * Sets the fields directly on the new instance, so nothing is written to the fragment's
     * arguments or saved state.
     */
    public static BottomSheetPerformance getInstance(Context context, ClusterSelectListener listener) {
        BottomSheetPerformance bottomSheet = new BottomSheetPerformance();
        bottomSheet.context = context;
        bottomSheet.listener = listener;
        return bottomSheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system: the context and listener are gone, so the sheet closes.
        if (listener == null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_recyclerview, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        tvTitle.setText("Pilih Cluster");

        // getClusters can return null, as the check below shows; an empty list is used instead, so
        // getItemCount returns 0 and the sheet shows only its title.
        List<Cluster> clusters = new AuthPref(context).getClusters();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvList.setAdapter(new ClusterAdapter(clusters != null ? clusters : new ArrayList<>()));
        return view;
    }

    /**
     * Drops the listener, which holds the screen, and closes the sheet if it is open.
     */
    public void destroy() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        listener = null;
    }

    private class ClusterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Cluster> list;

        ClusterAdapter(List<Cluster> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // platform's simple_list_item_1 row, whose text view is android.R.id.text1.
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Cluster cluster = list.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(cluster.getName());
            // The click handler is set again on every bind, so a recycled row always reports the
            // Cluster at its current position and never the one it showed before.
            holder.itemView.setOnClickListener(view -> listener.onSelect(cluster));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
