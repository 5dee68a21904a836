/*
 * Shows a list of DirectSales records in a RecyclerView, one row per record with the sales name,
 * formatted date, SO code and item alias. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder hands the record at that position to ViewHolder.bind. bind fills the four text
 * views and routes a tap on the row to the Listener passed to the constructor.
 */
package com.app.smssiap.modules.direct_sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.direct_sales.DirectSales;
import com.app.smssiap.util.DateUtil;

import java.util.List;

public class DirectSalesAdapter extends RecyclerView.Adapter<DirectSalesAdapter.ViewHolder> {

    /**
     * This is the caller's own list, not a copy; getItemCount and onBindViewHolder read it
     * directly, so each bound position must lie within its current size.
     */
    private List<DirectSales> _list;
    private Context _context;
    private Listener _listener;

    public DirectSalesAdapter(Context _context, List<DirectSales> _list, Listener listener) {
        this._context = _context;
        this._list = _list;
        this._listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_direct_sales, parent, false);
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

    /**
     * The class is not static, so bind can reach the adapter's _listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView _tvSales;
        private TextView _tvDate;
        private TextView _tvSoCode;
        private TextView _tvItemAlias;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvSales = itemView.findViewById(R.id.tv_sales);
            _tvDate = itemView.findViewById(R.id.tv_date);
            _tvSoCode = itemView.findViewById(R.id.tv_so_code);
            _tvItemAlias = itemView.findViewById(R.id.tv_item_alias);

        }

        public void bind(DirectSales directSales){

            // Both values go through %s, so alias "A" with MSISDN "B" shows as "A (B)", and a null
            // field prints as "null".
            String itemAlias = String.format("%s (%s)", directSales.itemAlias, directSales.snMsisdn);

            // The raw date goes through DateUtil.universalDateFormat before display.
            _tvDate.setText(DateUtil.universalDateFormat(directSales.date));
            _tvSoCode.setText(directSales.soCode);
            _tvItemAlias.setText(itemAlias);
            _tvSales.setText(directSales.salesName);

            // The listener is set again on every bind, so a recycled row reports the record it now
            // shows. _listener must be non-null by the time a row is tapped.
            itemView.setOnClickListener(view -> {
                _listener.OnClick(directSales);
            });
        }
    }

    public interface Listener{
        void OnClick(DirectSales directSales);
    }
}
