/*
 * Rows inflate item_list_transfer_stock, and each bind fills six text views from one
 * TransferStock. The adapter never changes its list, so the caller must notify it after changing
 * the list it passed in. A tap on a row goes straight to the listener's OnSelect with that row's
 * item.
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
import com.app.smssiap.data.model.transfer_stock.TransferStock;
import com.app.smssiap.util.DateUtil;

import java.util.List;

/**
 * Transfer history rows: code, date, warehouses, status and direction; a tap hands the transfer to
 * the listener. The list is held by reference.
 */
public class TransferStockAdapter extends RecyclerView.Adapter<TransferStockAdapter.ViewHolder> {

    private Context _context;
    private List<TransferStock> _list;
    private OnClickListener _listener;

    public TransferStockAdapter(Context context, List<TransferStock> list, OnClickListener listener) {
        this._context = context;
        this._list = list;
        this._listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_transfer_stock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener is set on every bind, so a recycled view reports the item it shows
        // now, not the one it first held.
        TransferStock item = _list.get(position);
        holder.itemView.setOnClickListener(view -> _listener.OnSelect(item));
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView _tvSmCode, _tvSmDate, _tvWhout, _tvWhin, _tvStatus, _tvType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvSmCode = itemView.findViewById(R.id.tv_sm_code);
            _tvSmDate = itemView.findViewById(R.id.tv_sm_date);
            _tvWhout = itemView.findViewById(R.id.tv_whout);
            _tvWhin = itemView.findViewById(R.id.tv_whin);
            _tvStatus = itemView.findViewById(R.id.tv_status);
            _tvType = itemView.findViewById(R.id.tv_type);
        }

        public void bind(TransferStock item) {
            _tvSmCode.setText(item.getSmCode());
            // A date such as "2024-03-05" shows as "05 Mar 2024"; text that cannot be parsed
            // appears unchanged.
            _tvSmDate.setText(DateUtil.universalDateFormat(item.getSmDate()));
            _tvWhout.setText(String.format("Dari : %s", item.getWarehouseOut()));
            _tvWhin.setText(String.format("Ke : %s", item.getWarehouseIn()));
            _tvStatus.setText(item.getStatusDesc());
            // isIn true labels the transfer incoming ("Masuk"); otherwise it is labelled outgoing
            // ("Keluar").
            _tvType.setText(item.isIn() ? "Masuk" : "Keluar");
        }
    }

    /**
     * Receives the tapped row's TransferStock; the adapter does nothing else with the tap.
     */
    public interface OnClickListener {
        void OnSelect(TransferStock item);
    }
}
