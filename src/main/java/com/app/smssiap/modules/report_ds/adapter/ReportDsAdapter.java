/*
 * Binds direct-sales report rows into a RecyclerView, one row per ReportDirectSales with its name,
 * a direct-sales count and a quantity, and passes taps to a Listener. The adapter keeps the
 * caller's list by reference and reads its size and items at bind time. The caller therefore
 * changes that list in place and then notifies the adapter.
 */
package com.app.smssiap.modules.report_ds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.direct_sales.ReportDirectSales;
import com.app.smssiap.util.Utils;

import java.util.List;

public class ReportDsAdapter extends RecyclerView.Adapter<ReportDsAdapter.ViewHolder> {

    private Context _context;
    private List<ReportDirectSales> _list;
    private Listener _listener;
    /**
     * Defaults to true, so the three-argument constructor shows the count. When false, bind leaves
     * the count view's text and click handler as they were.
     */
    private boolean _isWithDsCount = true;

    public ReportDsAdapter(Context context, List<ReportDirectSales> list, Listener listener) {
        this._context = context;
        this._list = list;
        this._listener = listener;
    }

    public ReportDsAdapter(Context context, List<ReportDirectSales> list, boolean isWithDsCount,
                           Listener listener) {
        this._context = context;
        this._list = list;
        this._listener = listener;
        this._isWithDsCount = isWithDsCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_report_ds, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions come straight from RecyclerView, so they are in range only while the list has
        // not shrunk since the last notify.
        holder.bind(_list.get(position));
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView _tvName, _tvCDs, _tvQty;

        public ViewHolder(View itemView) {
            super(itemView);
            _tvName = itemView.findViewById(R.id.tv_name);
            _tvCDs = itemView.findViewById(R.id.tv_c_ds);
            _tvQty = itemView.findViewById(R.id.tv_qty);
        }

        /**
         * A tap on the count cell calls onClickDs, and a tap anywhere else on the row calls
         * onClickQty. Both lambdas capture this row's data, so rebinding a recycled holder
         * replaces them with the new row's data.
         */
        public void bind(ReportDirectSales data) {
            _tvName.setText(data.name);
            if (_isWithDsCount) {
                _tvCDs.setText(Utils.getNumber(data.countDs));
                _tvCDs.setOnClickListener(view -> _listener.onClickDs(data));
            }
            _tvQty.setText(Utils.getNumber(data.qty));

            itemView.setOnClickListener(v -> _listener.onClickQty(data));
        }
    }

    public interface Listener {
        void onClickQty(ReportDirectSales data);

        void onClickDs(ReportDirectSales data);
    }
}
