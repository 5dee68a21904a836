/*
 * Binds the cashier's KasirItem list to rows of item_list_kasir. The list is the caller's and held
 * by reference, so the caller mutates it and calls notifyDataSetChanged to refresh.
 */
package com.app.smssiap.modules.sales.kasir.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.kasir.KasirItem;

import java.util.List;

/**
 * Rows of the cashier: item, package, quantity sold, amount and the stock left.
 */
public class KasirAdapter extends RecyclerView.Adapter<KasirAdapter.ViewHolder> {

    private final Context mContext;
    private final List<KasirItem> mList;

    public KasirAdapter(Context context, List<KasirItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_kasir, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KasirItem item = mList.get(position);
        holder.tvItem.setText(item.getItem());
        holder.tvPaket.setText(item.getPaket());
        holder.tvQty.setText(item.getQty());
        // Price and stock use the item's String getters, so KasirItem decides how those two values
        // are formatted.
        holder.tvPrice.setText(item.getPriceStr());
        holder.tvStock.setText(item.getStockStr());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static because it needs nothing from the adapter; its five views are looked up once per
     * inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvItem, tvPaket, tvQty, tvPrice, tvStock;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_item);
            tvPaket = itemView.findViewById(R.id.tv_paket);
            tvQty = itemView.findViewById(R.id.tv_qty);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvStock = itemView.findViewById(R.id.tv_stock);
        }
    }
}
