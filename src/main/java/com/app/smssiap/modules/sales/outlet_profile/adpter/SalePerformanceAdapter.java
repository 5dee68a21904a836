/*
 * Shows sale or performance figures in the list_sale_performance_outlet layout, with a header row
 * at position 0 followed by one row per SalePerformance entry. The isSale and isPerformance flags
 * from the constructor choose the header labels, and isSale also adds the "Rp " prefix to the
 * figures. replaceDataList swaps in a new copy of the data and redraws every row.
 */
package com.app.smssiap.modules.sales.outlet_profile.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.sale_performance.SalePerformance;
import com.app.smssiap.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SalePerformanceAdapter extends RecyclerView.Adapter<SalePerformanceAdapter.ViewHolder> {

    /**
     * Starts empty, so before replaceDataList is called the list shows only the header row.
     */
    private List<SalePerformance> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Constructor values replace these defaults; both can be true, in which case the performance
     * labels are written last and win in the header.
     */
    private Boolean
            isSale = false,
            isPerformance = false;

    public SalePerformanceAdapter(Context ctx, Boolean sale, Boolean performance) {
        this.mContext = ctx;
        this.isSale = sale;
        this.isPerformance = performance;
    }

    /**
     * Clears the old list before taking a copy of the new one, so the caller's list is left as is.
     */
    public void replaceDataList(List<SalePerformance> ls){
        this.mList.clear();
        this.mList = new ArrayList<>(ls);
        // Redraws every row including the header, since the item count changes along with the
        // data.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItem, tvLastMonth, tvCurrMonth, tvUpdatedDate;

        public ViewHolder(View view) {
            super(view);
            this.tvItem = view.findViewById(R.id.tv_item);
            this.tvLastMonth = view.findViewById(R.id.tv_last_month);
            this.tvCurrMonth = view.findViewById(R.id.tv_curr_month);
            this.tvUpdatedDate = view.findViewById(R.id.tv_updated_date);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(this.mContext).inflate(R.layout.list_sale_performance_outlet, parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // the first row is the header
        if (position == 0) {
            // If neither flag is set, the header row's texts are left as they were.
            if (isSale) {
                holder.tvItem.setText("Item");
                holder.tvUpdatedDate.setText("Update");
                holder.tvCurrMonth.setText("Bulan Ini");
                holder.tvLastMonth.setText("Bulan Lalu");
            }
            if (isPerformance) {
                holder.tvItem.setText("Parameter");
                holder.tvUpdatedDate.setText("Update");
                holder.tvCurrMonth.setText("Bulan Ini");
                holder.tvLastMonth.setText("Bulan Lalu");
            }
        } else {
            // Data rows are shifted by one for the header: with three items getItemCount is 4, and
            // position 2 shows mList.get(1).
            SalePerformance data = this.mList.get(position - 1);
            // Only isSale adds "Rp "; performance rows show plain truncated numbers.
            String cur_month = isSale
                    ? "Rp " + Utils.truncateNumber(data.getTrxCurrMont())
                    : Utils.truncateNumber(String.valueOf(data.getTrxCurrMont()));
            String last_month = isSale
                    ? "Rp " + Utils.truncateNumber(data.getTrxLastMonth())
                    : Utils.truncateNumber(String.valueOf(data.getTrxLastMonth()));
            holder.tvItem.setText(data.getParameter());
            holder.tvUpdatedDate.setText(data.getUpdatedDate());
            holder.tvCurrMonth.setText(cur_month);
            holder.tvLastMonth.setText(last_month);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the header row, so an empty list still shows one row.
        return this.mList.size() + 1;
    }
}
