/*
 * Shows per-billing-cycle customer summary rows in a RecyclerView and turns the row whose cycle is
 * "TOTAL" into a larger, bold-italic summary row. setData swaps the backing list and forces a full
 * rebind, and onBindViewHolder then styles each row from its cycle value. On the total row, the
 * seven count columns can report clicks through OnTotalColumnClickListener, each with a fixed
 * column key. Because views are recycled, every bind writes style and click state for both row
 * kinds so nothing leaks from an earlier row.
 */
package com.app.smssiap.modules.customer_summary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.summary.SummaryCustomerBillData;

import java.util.List;

public class CustomerSummaryBillAdapter extends RecyclerView.Adapter<CustomerSummaryBillAdapter.ViewHolder> {
    /**
     * Receives the key of the tapped total-row column: "paid_1" to "paid_4", "active", "churn" or
     * "potensi_ct0".
     */
    public interface OnTotalColumnClickListener {
        void onTotalColumnClick(String columnKey);
    }

    /**
     * Read only during binding, so a listener set after rows are bound takes effect only once
     * those rows bind again, for example after setData.
     */
    private OnTotalColumnClickListener totalColumnClickListener;

    public void setOnTotalColumnClickListener(OnTotalColumnClickListener listener) {
        this.totalColumnClickListener = listener;
    }

    /**
     * The list is held by reference and may be null; getItemCount then reports zero rows.
     */
    private List<SummaryCustomerBillData> dataList;

    public CustomerSummaryBillAdapter(List<SummaryCustomerBillData> dataList) {
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference and redraws every row, since notifyDataSetChanged gives no
     * per-item change details.
     */
    public void setData(List<SummaryCustomerBillData> newData) {
        this.dataList = newData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_summary_bill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is always below getItemCount, so the list is non-null here.
        SummaryCustomerBillData data = dataList.get(position);
        holder.tvCycle.setText(data.getBillingCycle());
        holder.tvJumlah.setText(String.valueOf(data.getJumlahPelanggan()));
        holder.tvPaid1.setText(String.valueOf(data.getPaid1()));
        holder.tvPaid2.setText(String.valueOf(data.getPaid2()));
        holder.tvPaid3.setText(String.valueOf(data.getPaid3()));
        holder.tvPaid4.setText(String.valueOf(data.getPaid4()));
        holder.tvActive.setText(String.valueOf(data.getActive()));
        holder.tvChurn.setText(String.valueOf(data.getChurnCt0()));
        holder.tvPotensi.setText(String.valueOf(data.getPotensiCt0()));

        boolean isTotalRow = false;
        // The null check comes first so a missing cycle counts as a normal row; the match ignores
        // case, so "Total" and "total" also qualify, but "TOTAL 1" does not.
        if (data.getBillingCycle() != null && data.getBillingCycle().equalsIgnoreCase("TOTAL")) {
            isTotalRow = true;
        }
        if (isTotalRow) {
            // setTextSize(float) takes scaled pixels, so total cells use 17sp against 11sp for
            // normal rows.
            holder.itemView.setBackgroundResource(R.drawable.bg_row_total);
            holder.tvCycle.setTypeface(null, android.graphics.Typeface.BOLD_ITALIC);
            holder.tvCycle.setTextSize(17);
            holder.tvJumlah.setTypeface(null, android.graphics.Typeface.BOLD_ITALIC);
            holder.tvJumlah.setTextSize(17);
            holder.tvPaid1.setTypeface(null, android.graphics.Typeface.BOLD_ITALIC);
            holder.tvPaid1.setTextSize(17);
            holder.tvPaid2.setTypeface(null, android.graphics.Typeface.BOLD_ITALIC);
            holder.tvPaid2.setTextSize(17);
            holder.tvPaid3.setTypeface(null, android.graphics.Typeface.BOLD_ITALIC);
            holder.tvPaid3.setTextSize(17);
            holder.tvPaid4.setTypeface(null, android.graphics.Typeface.BOLD_ITALIC);
            holder.tvPaid4.setTextSize(17);
            holder.tvActive.setTypeface(null, android.graphics.Typeface.BOLD_ITALIC);
            holder.tvActive.setTextSize(17);
            holder.tvChurn.setTypeface(null, android.graphics.Typeface.BOLD_ITALIC);
            holder.tvChurn.setTextSize(17);
            holder.tvPotensi.setTypeface(null, android.graphics.Typeface.BOLD_ITALIC);
            holder.tvPotensi.setTextSize(17);
            // Set click listener for each column if listener is set
            if (totalColumnClickListener != null) {
                holder.tvPaid1.setOnClickListener(v -> totalColumnClickListener.onTotalColumnClick("paid_1"));
                holder.tvPaid2.setOnClickListener(v -> totalColumnClickListener.onTotalColumnClick("paid_2"));
                holder.tvPaid3.setOnClickListener(v -> totalColumnClickListener.onTotalColumnClick("paid_3"));
                holder.tvPaid4.setOnClickListener(v -> totalColumnClickListener.onTotalColumnClick("paid_4"));
                holder.tvActive.setOnClickListener(v -> totalColumnClickListener.onTotalColumnClick("active"));
                holder.tvChurn.setOnClickListener(v -> totalColumnClickListener.onTotalColumnClick("churn"));
                holder.tvPotensi.setOnClickListener(v -> totalColumnClickListener.onTotalColumnClick("potensi_ct0"));
            }
        } else {
            // Remove click listeners for non-total rows
            holder.tvPaid1.setOnClickListener(null);
            holder.tvPaid2.setOnClickListener(null);
            holder.tvPaid3.setOnClickListener(null);
            holder.tvPaid4.setOnClickListener(null);
            holder.tvActive.setOnClickListener(null);
            holder.tvChurn.setOnClickListener(null);
            holder.tvPotensi.setOnClickListener(null);

            // Every style is reset explicitly because a recycled holder may last have shown the
            // total row; without this, normal rows could keep the bold 17sp look and the total
            // background. The listener removal above keeps recycled cells from firing total-column
            // clicks.
            holder.itemView.setBackgroundResource(android.R.color.transparent);
            holder.tvCycle.setTypeface(null, android.graphics.Typeface.NORMAL);
            holder.tvCycle.setTextSize(11);
            holder.tvJumlah.setTypeface(null, android.graphics.Typeface.NORMAL);
            holder.tvJumlah.setTextSize(11);
            holder.tvPaid1.setTypeface(null, android.graphics.Typeface.NORMAL);
            holder.tvPaid1.setTextSize(11);
            holder.tvPaid2.setTypeface(null, android.graphics.Typeface.NORMAL);
            holder.tvPaid2.setTextSize(11);
            holder.tvPaid3.setTypeface(null, android.graphics.Typeface.NORMAL);
            holder.tvPaid3.setTextSize(11);
            holder.tvPaid4.setTypeface(null, android.graphics.Typeface.NORMAL);
            holder.tvPaid4.setTextSize(11);
            holder.tvActive.setTypeface(null, android.graphics.Typeface.NORMAL);
            holder.tvActive.setTextSize(11);
            holder.tvChurn.setTypeface(null, android.graphics.Typeface.NORMAL);
            holder.tvChurn.setTextSize(11);
            holder.tvPotensi.setTypeface(null, android.graphics.Typeface.NORMAL);
            holder.tvPotensi.setTextSize(11);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Looks up the nine cells once per inflated row so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCycle, tvJumlah, tvPaid1, tvPaid2, tvPaid3, tvPaid4, tvActive, tvChurn, tvPotensi;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCycle = itemView.findViewById(R.id.tvCycle);
            tvJumlah = itemView.findViewById(R.id.tvJumlah);
            tvPaid1 = itemView.findViewById(R.id.tvPaid1);
            tvPaid2 = itemView.findViewById(R.id.tvPaid2);
            tvPaid3 = itemView.findViewById(R.id.tvPaid3);
            tvPaid4 = itemView.findViewById(R.id.tvPaid4);
            tvActive = itemView.findViewById(R.id.tvActive);
            tvChurn = itemView.findViewById(R.id.tvChurn);
            tvPotensi = itemView.findViewById(R.id.tvPotensi);
        }
    }
}
