/*
 * Binds OutletSales rows into the list_sale_performance_outlet layout, showing the type name,
 * update date and this month's and last month's figures, either as rupiah prices or as quantities
 * depending on the isRupiah flag fixed at construction. A row whose update date is not "-" gets
 * the primary text appearance and reports taps on its item name to the OnClick listener.
 */
package com.app.smssiap.modules.sales.outlet_profile.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletSales;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.Utils;

import java.util.List;

public class OutletProfileAdapter extends RecyclerView.Adapter<OutletProfileAdapter.ViewHolder> {

    private Context context;
    private List<OutletSales> outletSalesList;
    private OnClick listener;
    /**
     * Fixed for the adapter's lifetime: true shows prices with an "Rp " prefix, false shows
     * quantities.
     */
    private boolean isRupiah;

    public OutletProfileAdapter(Context context, List<OutletSales> outletSalesList, boolean isRupiah, OnClick listener) {
        this.context = context;
        this.outletSalesList = outletSalesList;
        this.isRupiah = isRupiah;
        this.listener = listener;
    }

    public interface OnClick {
        void OnItemClick(OutletSales val);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItem, tvLastMonth, tvCurrMonth, tvUpdatedDate;

        public ViewHolder(View view) {
            super(view);
            this.tvItem = view.findViewById(R.id.tv_item);
            this.tvLastMonth = view.findViewById(R.id.tv_last_month);
            this.tvCurrMonth = view.findViewById(R.id.tv_curr_month);
            this.tvUpdatedDate = view.findViewById(R.id.tv_updated_date);
        }

        public void bind(int position) {
            OutletSales data = outletSalesList.get(position);
            // Price values go straight to Utils.truncateNumber, while quantities are turned into
            // strings with String.valueOf first.
            String curr_month = isRupiah
                    ? "Rp " + Utils.truncateNumber(data.getCurrMonthPrice())
                    : Utils.truncateNumber(String.valueOf(data.getCurrMonthQty()));
            String last_month = isRupiah
                    ? "Rp " + Utils.truncateNumber(data.getLastMonthPrice())
                    : Utils.truncateNumber(String.valueOf(data.getLastMonthQty()));

            this.tvItem.setText(data.getTypeName());
            // Appearance and click listener are reset on every bind because RecyclerView reuses
            // holders; without the reset, a holder once bound to a dated row would keep its
            // primary style and listener when reused for a "-" row.
            this.tvItem.setTextAppearance(R.style.textContainer);
            this.tvItem.setOnClickListener(null);
            // Only rows with a real update date, not "-", become clickable, and the listener
            // receives the OutletSales bound to this row.
            if (!data.getUpdateDate().equals("-")) {
                this.tvItem.setTextAppearance(R.style.textContainerPrimary);
                this.tvItem.setOnClickListener(view -> {
                    listener.OnItemClick(data);
                });
            }
            // The raw date, "-" included, goes through DateUtil.universalDateFormat for display.
            this.tvUpdatedDate.setText(DateUtil.universalDateFormat(data.getUpdateDate()));
            this.tvCurrMonth.setText(curr_month);
            this.tvLastMonth.setText(last_month);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(context).inflate(R.layout.list_sale_performance_outlet, parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the position argument, which matches the data set being bound.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return outletSalesList.size();
    }
}
