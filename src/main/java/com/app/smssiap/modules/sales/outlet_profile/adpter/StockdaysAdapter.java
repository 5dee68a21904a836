/*
 * Shows a list of HistoryStockOutlet records in a RecyclerView, one row per record, with its type
 * name and quantity. The caller passes in the list and keeps it, and the adapter reads it
 * directly, so changes to that list appear only after the caller notifies the adapter.
 */
package com.app.smssiap.modules.sales.outlet_profile.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.history_stock_outlet.HistoryStockOutlet;

import java.util.List;

public class StockdaysAdapter extends RecyclerView.Adapter<StockdaysAdapter.ViewHolder> {
    private Context context;
    private List<HistoryStockOutlet> stockdaysList;

    public StockdaysAdapter(Context context, List<HistoryStockOutlet> stockdaysList) {
        this.context = context;
        this.stockdaysList = stockdaysList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but with attachToRoot false, since
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_stockdays, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(stockdaysList.get(position));
    }

    @Override
    public int getItemCount() {
        return stockdaysList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItem, tvQty;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_item);
            tvQty = itemView.findViewById(R.id.tv_qty);
        }

        /**
         * Both text views are overwritten on every bind, so a recycled row never shows the values
         * of an earlier record.
         */
        public void bind(HistoryStockOutlet history) {
            tvItem.setText(history.getTypeName());
            tvQty.setText(history.getQty());
        }
    }
}
