/*
 * Binds Pnl rows into the same item layout and holder as PnlAdapter. Each row shows its variant
 * where PnlAdapter shows the product.
 */
package com.app.smssiap.modules.performance.pnl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.pnl.Pnl;
import com.app.smssiap.util.Utils;

import java.util.List;

/**
 * Detail rows of one PnL product in the bottom sheet: one row per variant.
 */
public class PnlDetailAdapter extends RecyclerView.Adapter<PnlAdapter.ViewHolder> {

    private final Context _context;
    /**
     * Read by reference, like PnlAdapter's list, so the owner must notify this adapter after
     * changing it.
     */
    private final List<Pnl> _list;

    public PnlDetailAdapter(Context context, List<Pnl> list) {
        this._context = context;
        this._list = list;
    }

    @NonNull
    @Override
    public PnlAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PnlAdapter.ViewHolder(LayoutInflater.from(_context).inflate(R.layout.item_list_pnl, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PnlAdapter.ViewHolder holder, int position) {
        Pnl pnl = _list.get(position);
        // The first column carries the variant name, and the three figures are formatted as in
        // PnlAdapter. No click listener is attached, so these rows do nothing on tap.
        holder.tvProduct.setText(pnl.variant);
        holder.tvQty.setText(Utils.getNumber(pnl.qty));
        holder.tvOmzet.setText(Utils.getNumber(pnl.omzet));
        holder.tvProfit.setText(Utils.getNumber(pnl.profit));
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }
}
