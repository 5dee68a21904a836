/*
 * Shows ItemMonster entries as rows of variant name and formatted quantity in a RecyclerView, with
 * no click handling. The list passed in is kept by reference. Its owner fills or replaces the
 * contents and calls notifyDataSetChanged, as ReportDsBottomSheet does.
 */
package com.app.smssiap.modules.report_ds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemMonster;
import com.app.smssiap.util.Utils;

import java.util.List;

public class ReportDsBottomSheetAdapter extends
        RecyclerView.Adapter<ReportDsBottomSheetAdapter.ViewHolder> {

    private final Context _context;
    /**
     * Final reference to the owner's list, so getItemCount and onBindViewHolder always read the
     * current contents of that same list object.
     */
    private final List<ItemMonster> _list;

    public ReportDsBottomSheetAdapter(Context context, List<ItemMonster> list) {
        this._context = context;
        this._list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_variant, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(_list.get(position));
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView _tvVariant, _tvQty;

        public ViewHolder(View itemView) {
            super(itemView);
            _tvVariant = itemView.findViewById(R.id.tv_variant);
            _tvQty = itemView.findViewById(R.id.tv_qty);
        }

        public void bind(ItemMonster data) {
            _tvVariant.setText(data.typeMonster);
            // The quantity goes through Utils.getNumber, the same formatting the report rows use
            // for their counts.
            _tvQty.setText(Utils.getNumber(data.qty));
        }
    }
}
