/*
 * Feeds a RecyclerView with one row per stock request header, showing its sales name, request code
 * and status text, and hands the tapped header to the OnClick callback. The adapter stores the
 * list reference the caller passed in, not a copy, so getItemCount and binding always read its
 * current contents, and the caller must call a notify method after changing that list for the rows
 * to refresh.
 */
package com.app.smssiap.modules.stock_approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.request_stock.RequestStockHeader;

import java.util.List;

public class StockApprovalAdapter extends RecyclerView.Adapter<StockApprovalAdapter.ViewHolder> {

    /**
     * Same list object the caller passed to the constructor; nothing in this adapter reassigns it.
     */
    private List<RequestStockHeader> salesList;
    private Context context;
    private OnClick onClick;

    public StockApprovalAdapter(Context context, List<RequestStockHeader> salesList, OnClick onClick) {
        this.context = context;
        this.salesList = salesList;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_sales_stock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RequestStockHeader header = salesList.get(position);
        // The listener is set again on every bind because holders are recycled, so a reused row
        // drops its old listener and reports the header now at this position.
        holder.itemView.setOnClickListener(view -> onClick.onSelectedSales(header));
        holder.bind(header);
    }

    @Override
    public int getItemCount() {
        return salesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSales;
        private TextView tvCode;
        private TextView tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvSales = itemView.findViewById(R.id.tv_sales);
            tvCode = itemView.findViewById(R.id.tv_request_code);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }

        private void bind(RequestStockHeader item) {
            tvSales.setText(item.getSalesName());
            tvCode.setText(item.getStockRequestCode());
            tvStatus.setText(item.getStatusText());
        }
    }

    /**
     * Receives the header of the tapped row itself, not its position.
     */
    public interface OnClick {
        void onSelectedSales(RequestStockHeader sales);
    }
}
