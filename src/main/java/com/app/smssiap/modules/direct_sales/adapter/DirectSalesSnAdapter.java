/*
 * Lists SerialNumber entries in a RecyclerView, each row showing the serial number with its
 * MSISDN, the item alias and the item price formatted by Utils.getRupiah. Each row is bound from
 * the list entry at its position. Rows report two separate events to a single Listener: a tap on
 * the row view and a tap on its clear icon. The adapter removes nothing itself, and what happens
 * on onDelete is left to the listener.
 */
package com.app.smssiap.modules.direct_sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.sn.SerialNumber;
import com.app.smssiap.util.Utils;

import java.util.List;

public class DirectSalesSnAdapter extends RecyclerView.Adapter<DirectSalesSnAdapter.ViewHolder> {

    /**
     * This is the caller's list reference, not a copy, so getItemCount follows its current size.
     */
    private List<SerialNumber> _list;
    private Context _context;
    private Listener _listener;

    public DirectSalesSnAdapter(Context context, List<SerialNumber> list, Listener listener) {
        this._context = context;
        this._list = list;
        this._listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_serial_number_ds, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(_list.get(position));
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView _tvSn;
        private TextView _tvItem;
        private TextView _tvItemPrice;
        private ImageView _ivClear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvSn = itemView.findViewById(R.id.tv_sn);
            _tvItem = itemView.findViewById(R.id.tv_item);
            _tvItemPrice = itemView.findViewById(R.id.tv_item_price);
            _ivClear = itemView.findViewById(R.id.iv_clear);

        }

        public void bind(SerialNumber serialNumber) {
            // Serial "S" with MSISDN "M" builds "S (M)"; a null field appears as "null".
            String sn = String.format("%s (%s)", serialNumber.snNo, serialNumber.snMsisdn);
            _tvSn.setText(sn);
            _tvItem.setText(serialNumber.itemAlias);
            // The numeric price is shown only in the form Utils.getRupiah returns.
            _tvItemPrice.setText(Utils.getRupiah(serialNumber.itemPrice));
            // Both click listeners are reassigned on every bind, so a recycled row always passes
            // its current SerialNumber. _listener must be set before any tap.
            itemView.setOnClickListener(view -> {
                _listener.onItemClick(serialNumber);
            });

            _ivClear.setOnClickListener(view -> {
                _listener.onDelete(serialNumber);
            });
        }
    }


    /**
     * onItemClick is fired by the row view's own listener, and onDelete by the separate listener
     * on the clear icon.
     */
    public interface Listener{
        void onItemClick(SerialNumber serialNumber);
        void onDelete(SerialNumber serialNumber);
    }
}
