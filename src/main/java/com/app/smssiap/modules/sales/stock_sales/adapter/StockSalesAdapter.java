/*
 * Lists StockSales entries under a fixed header row. Position 0 always shows the column titles,
 * and data rows are shifted down by one.
 */
package com.app.smssiap.modules.sales.stock_sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.stock.StockSales;

import java.util.List;

public class StockSalesAdapter extends RecyclerView.Adapter<StockSalesAdapter.ViewHolder> {

    private Context context;

    private List<StockSales> stockSalesList;

    public StockSalesAdapter( Context context, List<StockSales> stockSalesList){
        this.context=context;
        this.stockSalesList=stockSalesList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_stock_sales, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Position 0 is the header, so the list index is the position minus one. With three
        // entries the count is 4, and position 3 binds entry 2.
        if (position == 0){
            holder.tvItemPaket.setText("Item");
            holder.tvQty.setText("Jumlah");
            holder.tvItemPaket.setTextAppearance(R.style.textContainerTitle);
            holder.tvQty.setTextAppearance(R.style.textContainerTitle);
        }else {
            holder.bind(stockSalesList.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty list still gives 1 row and the column titles
        // still appear.
        return stockSalesList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvItemPaket, tvQty;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemPaket = itemView.findViewById(R.id.tv_item_paket);
            tvQty = itemView.findViewById(R.id.tv_qty);
        }

        public void bind(StockSales item){
            tvItemPaket.setText(item.getPaketName());
            tvQty.setText(item.getStock());
        }
    }
}
