/*
 * Binds KPI rows for TAP units into list items: a rank, the TAP name and four achievement texts.
 * Taps on a row are reported through Listener. The adapter reads the caller's list directly, so
 * the caller must notify it after changing that list.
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
import com.app.smssiap.data.model.kpi.KpiTdc;

import java.util.List;

public class KpiSalesAdapter extends RecyclerView.Adapter<KpiSalesAdapter.ViewHolder> {

    private Context _context;
    private List<KpiTdc> _listData;
    private Listener _listener;

    public KpiSalesAdapter(Context context, List<KpiTdc> listData, Listener listener) {
        this._context = context;
        this._listData = listData;
        this._listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(_context);
        View view = inflater.inflate(R.layout.item_list_kpi_sales, parent, false);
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

        private TextView _tvRank, _tvTdc, _tvAchOa, _tvAchQty, _tvAchProfit, _tvAchTotal;
        private ImageView _ivRank;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Views are looked up on every bind instead of being cached in the constructor.
         */
        private void bind(int position) {
            final KpiTdc model = _listData.get(position);

            // A rank of 0 is replaced by the 1-based position and written back into the model. For
            // example, a rank-0 row bound at position 2 shows rank 3 and keeps 3 on later binds,
            // even at another position.
            if (model.rank == 0) model.rank = position + 1;

            _tvRank = itemView.findViewById(R.id.tv_rank);
            _ivRank = itemView.findViewById(R.id.iv_rank);
            _tvTdc = itemView.findViewById(R.id.tv_tdc);
            _tvAchOa = itemView.findViewById(R.id.tv_ach_oa);
            _tvAchQty = itemView.findViewById(R.id.tv_ach_qty);
            _tvAchProfit = itemView.findViewById(R.id.tv_ach_profit);
            _tvAchTotal = itemView.findViewById(R.id.tv_ach_total);


            _tvRank.setText(String.valueOf(model.rank));
            _tvTdc.setText(model.tdcName);
            _tvAchOa.setText(model.achOa);
            _tvAchQty.setText(model.achQty);
            _tvAchProfit.setText(model.achProfit);
            _tvAchTotal.setText(model.achTotal);

            // The medal colour follows list position, not model.rank. Positions 0, 1 and 2 get
            // gold, silver and bronze, and all others grey, so a row ranked 5 that appears first
            // is still gold.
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

            // Set again on every bind, so a recycled view reports the model it shows now, not an
            // earlier one.
            itemView.setOnClickListener(v -> {
                _listener.onClick(model);
            });
        }
    }

    /**
     * Callback for row taps; it receives the bound KpiTdc.
     */
    public interface Listener{
        void onClick(KpiTdc kpiTdc);
    }
}
