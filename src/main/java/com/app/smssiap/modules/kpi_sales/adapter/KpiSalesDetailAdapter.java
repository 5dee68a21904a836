/*
 * Binds sales-person KPI rows into list items: a rank, the sales name, the TAP name and four
 * achievement texts. There is no click handling. The list is read by reference, so the owner must
 * notify the adapter after changing it in place.
 */
package com.app.smssiap.modules.kpi_sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.kpi.KpiSales;

import java.util.List;

public class KpiSalesDetailAdapter extends RecyclerView.Adapter<KpiSalesDetailAdapter.ViewHolder> {

    private Context _context;
    private List<KpiSales> _listData;

    public KpiSalesDetailAdapter(Context context, List<KpiSales> listData) {
        this._context = context;
        this._listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(_context);
        View view = inflater.inflate(R.layout.item_list_kpi_sales_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return _listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView _tvRank, _tvSales, _tvTdc, _tvAchOa, _tvAchQty, _tvAchProfit, _tvAchTotal;
        private ImageView _ivRank;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Position here is within the list as currently filtered, not within the full list.
         */
        private void bind(int position) {
            final KpiSales model = _listData.get(position);
            // The rank is filled from the position on first bind and then kept. For example, if
            // filtering puts a rank-0 row first, it gets rank 1 permanently and still shows 1
            // after the filter is cleared.
            if (model.rank == 0)
                model.rank = position + 1;

            // Views are looked up again on each bind, since the holder's constructor stores
            // nothing.
            _tvRank = itemView.findViewById(R.id.tv_rank);
            _ivRank = itemView.findViewById(R.id.iv_rank);
            _tvTdc = itemView.findViewById(R.id.tv_tdc);
            _tvAchOa = itemView.findViewById(R.id.tv_ach_oa);
            _tvAchQty = itemView.findViewById(R.id.tv_ach_qty);
            _tvAchProfit = itemView.findViewById(R.id.tv_ach_profit);
            _tvAchTotal = itemView.findViewById(R.id.tv_ach_total);
            _tvSales = itemView.findViewById(R.id.tv_sales);

            _tvRank.setText(String.valueOf(model.rank));
            _tvSales.setText(model.salesName);
            _tvTdc.setText(model.tdcName);
            _tvAchOa.setText(model.achOa);
            _tvAchQty.setText(model.achQty);
            _tvAchProfit.setText(model.achProfit);
            _tvAchTotal.setText(model.achTotal);

            // The colour follows position among the rows shown now, so filtering gives gold to
            // whichever row comes first.
            switch (position + 1){
                case 1:
                    _ivRank.setColorFilter(_context.getColor(R.color.gold));
                    break;

                case 2:
                    _ivRank.setColorFilter(_context.getColor(R.color.silver));
                    break;

                case 3:
                    _ivRank.setColorFilter(_context.getColor(R.color.bronze));
                    break;

                default:
                    _ivRank.setColorFilter(_context.getColor(R.color.grey));
                    break;
            }
        }
    }

}
