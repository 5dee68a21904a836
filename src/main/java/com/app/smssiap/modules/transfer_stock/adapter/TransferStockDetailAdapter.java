/*
 * Binds a list of transfer stock items into rows that show each item's alias and quantity. The
 * adapter stores the caller's list reference rather than a copy, so the caller changes rows by
 * editing that list and notifying the adapter. Each ViewHolder looks up its two text views once,
 * when it is created, and bind only sets their text.
 */
package com.app.smssiap.modules.transfer_stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.transfer_stock.TransferStockItem;

import java.util.List;

public class TransferStockDetailAdapter extends RecyclerView.Adapter<TransferStockDetailAdapter.ViewHolder> {

    private Context _context;
    private List<TransferStockItem> _list;

    public TransferStockDetailAdapter(Context context, List<TransferStockItem> list) {
        this._context = context;
        this._list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_transfer_stock_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransferStockItem item = _list.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView _tvQty;
        private TextView _tvItem;

        public void bind(TransferStockItem item) {
            _tvItem.setText(item.getItemAlias());
            // The int quantity is converted to a string explicitly, because setText with a bare
            // int would be read as a string resource id.
            _tvQty.setText(Integer.toString(item.getQty()));
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvQty = itemView.findViewById(R.id.tv_qty);
            _tvItem = itemView.findViewById(R.id.tv_item);
        }
    }
}
