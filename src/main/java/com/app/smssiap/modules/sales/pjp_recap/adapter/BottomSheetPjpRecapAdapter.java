/*
 * Renders PjpRecap entries in a bottom sheet, one row per entry with the customer name and
 * labelled quantity, omzet and profit text. The adapter keeps the list object it is constructed
 * with, so setList empties and refills that same object in place and then redraws every row; any
 * other holder of that list sees the new contents too.
 */
package com.app.smssiap.modules.sales.pjp_recap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.pjp_recap.PjpRecap;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetPjpRecapAdapter extends RecyclerView.Adapter<BottomSheetPjpRecapAdapter.ViewHolder> {

    private List<PjpRecap> list = new ArrayList<>();
    private Context context;

    public BottomSheetPjpRecapAdapter(List<PjpRecap> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_bottom_sheet_pjp_recap, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.bind(list.get(i));
    }

    /**
     * Copies the entries into the held list instead of keeping the argument, then
     * notifyDataSetChanged redraws all rows because no per-item change is computed.
     */
    public void setList(List<PjpRecap> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOutlet, tvQty, tvOmzet, tvProfit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOutlet = itemView.findViewById(R.id.tv_outlet_name);
            tvQty = itemView.findViewById(R.id.tv_qty);
            tvOmzet = itemView.findViewById(R.id.tv_omzet);
            tvProfit = itemView.findViewById(R.id.tv_profit);
        }

        /**
         * Quantity, omzet and profit get a label prefix, e.g. a quantity of 3 shows as "Qty : 3";
         * the outlet name is shown as returned.
         */
        public void bind(PjpRecap pjpRecap) {
            tvOutlet.setText(pjpRecap.getCustomerName());
            tvQty.setText("Qty : " + pjpRecap.getQty());
            tvOmzet.setText("Omzet : " + pjpRecap.getOmzetStr());
            tvProfit.setText("Profit : " + pjpRecap.getProfitStr());
        }
    }
}
