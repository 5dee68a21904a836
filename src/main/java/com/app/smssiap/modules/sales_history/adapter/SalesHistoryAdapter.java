/*
 * RecyclerView adapter that shows each Pnl row as its variant, omzet and quantity. It keeps the
 * list object passed in, so the owner changes that list and calls notifyDataSetChanged instead of
 * supplying a new one.
 */
package com.app.smssiap.modules.sales_history.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.pnl.Pnl;
import com.app.smssiap.util.Utils;

import java.util.List;

public class SalesHistoryAdapter extends RecyclerView.Adapter<SalesHistoryAdapter.ViewHolder> {
    private Context _context;
    /**
     * This reference is the caller's list, so its size and contents always reflect the caller's
     * latest changes.
     */
    private List<Pnl> _list;

    public SalesHistoryAdapter(Context context, List<Pnl> list) {
        this._context = context;
        this._list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_sales_history, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView _tvVarian;
        private TextView _tvOmzet;
        private TextView _tvQty;

        public ViewHolder(View view) {
            super(view);

            _tvVarian = view.findViewById(R.id.tv_variant);
            _tvOmzet = view.findViewById(R.id.tv_omzet);
            _tvQty = view.findViewById(R.id.tv_qty);

            // Styling and alignment are applied once per created view, not on each bind; the two
            // number columns are right-aligned.
            _tvVarian.setTextAppearance(R.style.textContainer);
            _tvOmzet.setTextAppearance(R.style.textContainer);
            _tvQty.setTextAppearance(R.style.textContainer);

            _tvOmzet.setGravity(Gravity.END);
            _tvQty.setGravity(Gravity.END);
        }

        public void bind(int position) {
            // The position indexes straight into the shared list, and both numbers are formatted
            // through Utils.getNumber before display.
            Pnl model = _list.get(position);

            _tvVarian.setText(model.variant);
            _tvOmzet.setText(Utils.getNumber(model.omzet));
            _tvQty.setText(Utils.getNumber(model.qty));
        }
    }
}
