/*
 * Lists package names with stock quantities in a RecyclerView. Position 0 is a fixed header row,
 * and every later position maps to the list entry one index lower.
 */
package com.app.smssiap.modules.sales.stock_sales_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.stock.StockSales;

import java.util.List;

public class StockSalesV2Adapter extends RecyclerView.Adapter<StockSalesV2Adapter.ViewHolder> {

    private Context context;
    /**
     * The list is held by reference, not copied.
     */
    private List<StockSales> stockSalesList;

    public StockSalesV2Adapter(Context context, List<StockSales> stockSalesList) {
        this.context = context;
        this.stockSalesList = stockSalesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_stock_sales, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // First row is the header; data rows are shifted by one
        if (position == 0) {
            // Text and style are set in both branches because holders are recycled. A header
            // holder reused for a data row must get the normal style back in bind, and the
            // reverse.
            holder.tvItemPaket.setText("Item");
            holder.tvQty.setText("Jumlah");
            holder.tvItemPaket.setTextAppearance(R.style.textContainerTitle);
            holder.tvQty.setTextAppearance(R.style.textContainerTitle);
        } else {
            // Position 1 binds list index 0, and the last position binds index size-1.
            holder.bind(stockSalesList.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header alone.
        return (stockSalesList.size() + 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItemPaket;
        private TextView tvQty;

        public ViewHolder(View itemView) {
            super(itemView);

            tvItemPaket = itemView.findViewById(R.id.tv_item_paket);
            tvQty = itemView.findViewById(R.id.tv_qty);
        }

        public void bind(StockSales stockSales) {
            tvItemPaket.setText(stockSales.getPaketName());
            tvQty.setText(stockSales.getStock());
            tvItemPaket.setTextAppearance(R.style.textContainer);
            tvQty.setTextAppearance(R.style.textContainer);
        }
    }
}
