/*
 * Shows StockSalesShare entries, one row per entry, in the item_list_stock_sales_share layout: the
 * month plus four share values, each set as text straight from the model's getters without
 * formatting. The list is held by reference with no way to replace it, so the caller changes that
 * same list and notifies the adapter to update the rows.
 */
package com.app.smssiap.modules.sales.outlet_profile.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShare;

import java.util.List;

public class OutletProfileShareDataAdapter extends RecyclerView.Adapter<OutletProfileShareDataAdapter.ViewHolder> {

    private Context _context;
    private List<StockSalesShare> _list;

    public OutletProfileShareDataAdapter(Context context, List<StockSalesShare> ls) {
        this._context = context;
        this._list = ls;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * One TextView per column of the row layout; all five are looked up once in the
         * constructor and reused on every bind.
         */
        private TextView tvTsel, tvMonth, tvIsat, tvXl, tvSmartfren;

        public ViewHolder(View view) {
            super(view);
            this.tvTsel = view.findViewById(R.id.tv_tsel);
            this.tvMonth = view.findViewById(R.id.tv_month);
            this.tvIsat = view.findViewById(R.id.tv_isat);
            this.tvXl = view.findViewById(R.id.tv_xl);
            this.tvSmartfren = view.findViewById(R.id.tv_smartfren);
        }

        public void bind(int position) {
            StockSalesShare data = _list.get(position);
            this.tvTsel.setText(data.getTselByu());
            this.tvIsat.setText(data.getIsatTri());
            this.tvXl.setText(data.getXlAxis());
            this.tvSmartfren.setText(data.getSmartfrenShare());
            this.tvMonth.setText(data.getMonth());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(this._context).inflate(R.layout.item_list_stock_sales_share, parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // No header or footer rows: the count equals the list size, and an empty list shows
        // nothing.
        return this._list.size();
    }
}
