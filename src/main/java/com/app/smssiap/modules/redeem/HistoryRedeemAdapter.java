/*
 * Binds redeem history entries to list rows showing the item name, its point value, the date and a
 * status label. The label's text color depends on the status code. The adapter reads from the list
 * the caller passes in and does not copy it, so changes the caller makes appear after the caller
 * notifies the adapter.
 */
package com.app.smssiap.modules.redeem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;

import java.util.List;

public class HistoryRedeemAdapter
        extends RecyclerView.Adapter<HistoryRedeemAdapter.VH> {

    private final List<RedeemHistoryItem> items;

    public HistoryRedeemAdapter(List<RedeemHistoryItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_redeem, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        RedeemHistoryItem item = items.get(position);

        holder.tvTitle.setText(item.getRedeemItemName());
        // String.valueOf is needed because passing the int directly to setText would treat it as a
        // string resource id.
        holder.tvPoint.setText(String.valueOf(item.getRedeemItemPoint()));
        holder.tvDate.setText(item.getRedeemDate());
        holder.tvStatus.setText(item.getStatusLabel());

        // status kosong diperlakukan seperti pending
        String status = item.getStatus() != null ? item.getStatus() : "";
        int color;
        // The colors mirror getStatusLabel: "01" is green, "99" is red, and anything else is gray.
        // For example, "02" or a null status shows a gray "Pending".
        switch (status) {
            case "01":
                color = holder.itemView.getResources()
                        .getColor(android.R.color.holo_green_dark);
                break;
            case "99":
                color = holder.itemView.getResources()
                        .getColor(android.R.color.holo_red_dark);
                break;
            default:
                color = holder.itemView.getResources()
                        .getColor(android.R.color.darker_gray);
        }
        holder.tvStatus.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four row views once for each inflated row, so binding does not repeat
     * findViewById.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView tvTitle, tvPoint, tvDate, tvStatus;

        VH(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPoint = itemView.findViewById(R.id.tvPoint);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }
}
