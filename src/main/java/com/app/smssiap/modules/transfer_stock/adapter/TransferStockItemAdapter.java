/*
 * Each row shows a serial number and its item alias. Row taps and the delete icon are both passed
 * to one listener with the row's item. The adapter never changes the list it was given, so
 * selection and removal are handled by the listener.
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

/**
 * Serial numbers picked for a transfer; a tap selects a row (the start of a range) and the trash
 * icon removes it. The list is held by reference.
 */
public class TransferStockItemAdapter extends RecyclerView.Adapter<TransferStockItemAdapter.ViewHolder> {

    private Context _context;
    private List<TransferStockItem> _list;
    private OnClickListener _listener;

    public TransferStockItemAdapter(Context context, List<TransferStockItem> list, OnClickListener listener) {
        this._context = context;
        this._list = list;
        this._listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_transfer_stock_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both listeners are set again on every bind, so a recycled row always reports the item it
        // now shows.
        TransferStockItem item = _list.get(position);
        holder.itemView.setOnClickListener(view -> _listener.OnSelect(item));
        // Only reports the item. Removing it from the list and notifying the adapter is left to
        // the listener.
        holder._tvDelete.setOnClickListener(view -> _listener.OnDelete(item));
        holder._tvSn.setText(item.getSnNo());
        holder._tvItem.setText(item.getItemAlias());
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView _tvSn, _tvItem, _tvDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvSn = itemView.findViewById(R.id.tv_sn);
            _tvItem = itemView.findViewById(R.id.tv_item);
            _tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * OnSelect and OnDelete both receive the row's TransferStockItem.
     */
    public interface OnClickListener {
        void OnSelect(TransferStockItem item);

        void OnDelete(TransferStockItem item);
    }
}
