/*
 * Binds each Details entry in the given list to one row of the stock item layout, showing its
 * paket name, its formatted quantity and its cost prefixed with "Rp ". The row count is the list
 * size, with no summary row and no click handling.
 */
package com.app.smssiap.modules.sales.stock_tdc.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.stock_tdc.Details;
import com.app.smssiap.util.Utils;

import java.util.List;

public class StockDetailAdapter extends RecyclerView.Adapter<StockDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored as passed in and read by position at bind time, so the adapter must be notified after
     * this list changes.
     */
    private List<Details> detailsList;

    public StockDetailAdapter(Context context, List<Details> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_stock_tdc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvItem, tvQty, tvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_item);
            tvQty = itemView.findViewById(R.id.tv_qty);
            tvPrice = itemView.findViewById(R.id.tv_price);
            // The two flags are separate bits, so adding them gives the same value as
            // Gravity.CENTER.
            tvQty.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
            tvPrice.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
        }

        /**
         * The style is applied on every bind, but each row uses the same textContainer style, so a
         * recycled holder looks the same whatever row it showed before.
         */
        private void bind(int position){
            Details item = detailsList.get(position);
            tvItem.setText(item.getPaketName());
            tvQty.setText(Utils.getNumber(String.valueOf(item.getTotalQty())));
            // Unlike the grouped adapter, this one adds the "Rp " prefix in front of the truncated
            // cost.
            tvPrice.setText("Rp " + Utils.truncateNumber(String.valueOf(item.getTotalCost())));
            tvItem.setTextAppearance(R.style.textContainer);
            tvPrice.setTextAppearance(R.style.textContainer);
            tvQty.setTextAppearance(R.style.textContainer);
        }
    }
}
