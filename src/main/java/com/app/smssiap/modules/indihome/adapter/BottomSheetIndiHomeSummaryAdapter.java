/*
 * Backs the bottom sheet's recycler with one row per summary, each row showing its track ID. The
 * list starts empty, so getItemCount returns 0 until setIndiHomeList is called. setIndiHomeList
 * replaces the list reference and redraws all rows.
 */
package com.app.smssiap.modules.indihome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.indihome.IndiHomeSummary;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetIndiHomeSummaryAdapter extends RecyclerView.Adapter<BottomSheetIndiHomeSummaryAdapter.ViewHolder> {
    private Context context;
    private List<IndiHomeSummary> indiHomeSummaryList;

    public BottomSheetIndiHomeSummaryAdapter(Context context){
        this.indiHomeSummaryList = new ArrayList<>();
        this.context = context;
    }

    public void setIndiHomeList(List<IndiHomeSummary> dataList){
        // Stores the caller's list by reference, so later changes to that list appear when rows
        // are rebound. dataList must not be null, since getItemCount calls size on it.
        this.indiHomeSummaryList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_indihome_summary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(indiHomeSummaryList.get(position));
    }

    @Override
    public int getItemCount() {
        return indiHomeSummaryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItem;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_item);
        }

        public void bind(IndiHomeSummary item){
            // Each rebind overwrites the text left in a recycled row.
            tvItem.setText(item.getTrackId());
        }
    }
}
