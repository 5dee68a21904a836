/*
 * Shows detail records as RecyclerView rows, one map per row, with each map keyed by a column
 * label such as "Internet Number" or "Hasil Follow Up". setData swaps the list and rebinds every
 * row.
 */
package com.app.smssiap.modules.customer_summary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;

import java.util.List;
import java.util.Map;

public class CustomerSummaryBillDetailAdapter extends RecyclerView.Adapter<CustomerSummaryBillDetailAdapter.ViewHolder> {
    /**
     * Held by reference; a null list is allowed and yields no rows.
     */
    private List<Map<String, String>> dataList;

    public CustomerSummaryBillDetailAdapter(List<Map<String, String>> dataList) {
        this.dataList = dataList;
    }

    /**
     * Replaces the list and redraws every row through notifyDataSetChanged.
     */
    public void setData(List<Map<String, String>> newData) {
        this.dataList = newData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_summary_bill_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Keys must match these labels exactly, including case and spaces; a missing key returns
        // null, and TextView shows null as empty text, which also clears stale text on recycled
        // rows.
        Map<String, String> item = dataList.get(position);
        holder.tvInternetNo.setText(item.get("Internet Number"));
        holder.tvBillingCycle.setText(item.get("Billing Cycle"));
        holder.tvPaidBilling.setText(item.get("Paid Billing"));
        holder.tvNamaSF.setText(item.get("Nama SF"));
        holder.tvNamaTL.setText(item.get("Nama TL"));
        holder.tvHasilFU.setText(item.get("Hasil Follow Up"));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called with it.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Caches the six cell lookups once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvInternetNo, tvBillingCycle, tvPaidBilling, tvNamaSF, tvNamaTL, tvHasilFU;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvInternetNo = itemView.findViewById(R.id.tvInternetNo);
            tvBillingCycle = itemView.findViewById(R.id.tvBillingCycle);
            tvPaidBilling = itemView.findViewById(R.id.tvPaidBilling);
            tvNamaSF = itemView.findViewById(R.id.tvNamaSF);
            tvNamaTL = itemView.findViewById(R.id.tvNamaTL);
            tvHasilFU = itemView.findViewById(R.id.tvHasilFU);
        }
    }
}
