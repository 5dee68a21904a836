/*
 * Binds each outlet-activity row to three text views: the product name, the ordered count and the
 * not-ordered count. Rows come from the list passed in at construction. That list is shared with
 * the activity, so the adapter shows whatever the list holds after the activity calls
 * notifyDataSetChanged. Taps on either count go to the listener with a flag that is true for the
 * ordered column.
 */
package com.app.smssiap.modules.outlet_active.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet_active.OutletActiveData;

import java.util.List;

public class OutletActiveAdapter extends RecyclerView.Adapter<OutletActiveAdapter.ViewHolder> {
    private Context _context;
    private List<OutletActiveData> _list;
    private OutletActiveAdapterListener _listener;

    public interface OutletActiveAdapterListener {
        void onClick(OutletActiveData data, boolean order);
    }

    public OutletActiveAdapter(Context context, List<OutletActiveData> list, OutletActiveAdapterListener listener) {
        _context = context;
        _list = list;
        _listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(_context).inflate(R.layout.item_list_outlet_active, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(i);
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    /**
     * Declared as a non-static inner class so that bind can read the adapter's _list and _listener
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView _tvProduct, _tvOutletNotOrder, _tvOutletOrder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvProduct = itemView.findViewById(R.id.tv_product);
            _tvOutletOrder = itemView.findViewById(R.id.tv_order);
            _tvOutletNotOrder = itemView.findViewById(R.id.tv_not_order);

            _tvProduct.setTextAppearance(R.style.textContainer);
            _tvOutletOrder.setTextAppearance(R.style.textContainer);
            _tvOutletNotOrder.setTextAppearance(R.style.textContainer);
        }

        /**
         * Looks up the row at bind time and captures it in both click lambdas. This replaces any
         * listeners that a recycled holder kept from an earlier row.
         */
        public void bind(int i) {
            OutletActiveData data = _list.get(i);
            _tvProduct.setText(data.product);
            _tvOutletOrder.setText(String.valueOf(data.outletOrder));
            _tvOutletNotOrder.setText(String.valueOf(data.outletNotOrder));

            _tvOutletOrder.setOnClickListener(event -> {
                // A count of zero ignores the tap, so the listener fires only when there are
                // outlets to list.
                if (data.outletOrder > 0)
                    _listener.onClick(data, true);
            });

            _tvOutletNotOrder.setOnClickListener(event -> {
                if (data.outletNotOrder > 0)
                    _listener.onClick(data, false);
            });
        }
    }
}
