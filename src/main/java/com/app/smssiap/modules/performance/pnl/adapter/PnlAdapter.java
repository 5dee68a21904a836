/*
 * Binds a list of Pnl rows into item_list_pnl views and reports a tapped row through
 * OnClickListener.
 */
package com.app.smssiap.modules.performance.pnl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.pnl.Pnl;
import com.app.smssiap.util.Utils;

import java.util.List;

/**
 * PnL rows per product (qty, omzet, profit); tapping a row hands it to the listener, which opens
 * its detail. The list is the fragment's own and is read by reference.
 */
public class PnlAdapter extends RecyclerView.Adapter<PnlAdapter.ViewHolder> {

    private final Context _context;
    private final List<Pnl> _list;
    private final OnClickListener _listener;

    public PnlAdapter(Context context, List<Pnl> list, OnClickListener listener) {
        this._context = context;
        // The list is kept by reference. After the owner changes it, the owner must call a notify
        // method before the rows update.
        this._list = list;
        this._listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(_context).inflate(R.layout.item_list_pnl, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Pnl pnl = _list.get(position);
        holder.tvProduct.setText(pnl.product);
        // Qty, omzet and profit are all formatted the same way through Utils.getNumber.
        holder.tvQty.setText(Utils.getNumber(pnl.qty));
        holder.tvOmzet.setText(Utils.getNumber(pnl.omzet));
        holder.tvProfit.setText(Utils.getNumber(pnl.profit));
        // The listener is set again on every bind. A recycled holder then reports the row it now
        // shows, not the one it held before.
        holder.itemView.setOnClickListener(v -> _listener.onSelected(pnl));
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    /**
     * PnlDetailAdapter also uses this holder, and it inflates the same layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProduct, tvQty, tvOmzet, tvProfit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProduct = itemView.findViewById(R.id.tv_product);
            tvQty = itemView.findViewById(R.id.tv_qty);
            tvOmzet = itemView.findViewById(R.id.tv_omzet);
            tvProfit = itemView.findViewById(R.id.tv_profit);
        }
    }

    /**
     * The owner implements this to react to a tapped row.
     */
    public interface OnClickListener {
        void onSelected(Pnl pnl);
    }
}
