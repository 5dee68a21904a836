/*
 * Binds OutletSales rows into the same list_sale_performance_outlet layout as
 * OutletProfileAdapter, but shows the package name and has no click handling or style changes.
 * Figures are prices or quantities according to the isRupiah flag set through setRupiah.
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

public class OutletProfileDetailAdapter extends RecyclerView.Adapter<OutletProfileDetailAdapter.ViewHolder> {

    private Context context;
    private List<OutletSales> outletSalesList;
    /**
     * False until setRupiah is called, so rows show quantities by default.
     */
    private boolean isRupiah;

    public OutletProfileDetailAdapter(Context context, List<OutletSales> outletSalesList) {
        this.context = context;
        this.outletSalesList = outletSalesList;
    }

    /**
     * Does not redraw existing rows; only rows bound after the call use the new value, so a caller
     * changing it must also notify the adapter.
     */
    public void setRupiah(boolean isRupiah) {
        this.isRupiah = isRupiah;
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
            // Same formatting as OutletProfileAdapter: prices get an "Rp " prefix, quantities go
            // through String.valueOf before Utils.truncateNumber.
            String curr_month = isRupiah
                    ? "Rp " + Utils.truncateNumber(data.getCurrMonthPrice())
                    : Utils.truncateNumber(String.valueOf(data.getCurrMonthQty()));
            String last_month = isRupiah
                    ? "Rp " + Utils.truncateNumber(data.getLastMonthPrice())
                    : Utils.truncateNumber(String.valueOf(data.getLastMonthQty()));
            this.tvItem.setText(data.getPaketName());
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
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list passed in, which is kept by reference, so items the caller
        // adds appear after a notify.
        return outletSalesList.size();
    }
}
