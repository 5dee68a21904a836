/*
 * Shows one row per GroupBy followed by a summary row labelled with the title, and reports taps on
 * group rows through OnSelect. The kind of row depends only on position: a position below
 * group.size() is a data row, and the single position after them is the summary. The total fields
 * are reset and refilled by walking the whole list each time the summary row is bound, so they
 * hold valid sums only after that bind.
 */
package com.app.smssiap.modules.sales.stock_tdc.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.stock_tdc.GroupBy;
import com.app.smssiap.util.Utils;

import java.util.List;

/**
 * Lists grouped stock rows and appends one summary row whose quantity and cost are the sums of all
 * groups.
 */
public class StockTdcAdapter extends RecyclerView.Adapter<StockTdcAdapter.ViewHolder> {

    private Context context;
    private List<GroupBy> group;
    /**
     * Appended to "Total " to label the summary row.
     */
    private String title;
    /**
     * Sums over all groups, computed when the summary row is bound.
     */
    private long totalPrice = 0;
    private long totalQty = 0;
    /**
     * Called with the GroupBy of a tapped data row.
     */
    public OnSelect onSelect;

    public interface OnSelect{
        void item(GroupBy item);
    }

    public StockTdcAdapter(Context context, String title, List<GroupBy> group, OnSelect onSelect) {
        this.context = context;
        this.group = group;
        this.title = title;
        this.onSelect = onSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_stock_tdc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * An empty list gives zero rows rather than a summary row alone. With 3 groups there are 4
     * rows, and position 3 is the summary.
     */
    @Override
    public int getItemCount() {
        // one extra row for the total
        return group.size() == 0 ? 0 : group.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvItem, tvQty, tvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_item);
            tvQty = itemView.findViewById(R.id.tv_qty);
            tvPrice = itemView.findViewById(R.id.tv_price);
            // Both branches of bind later set END gravity on these two views.
            tvQty.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
            tvPrice.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
        }

        /**
         * Each branch sets text, style, gravity and click listener again, because a holder
         * recycled from the other kind of row would otherwise keep the old primary style or the
         * old listener.
         */
        private void bind(int position){
            if(position < group.size()){
                GroupBy item = group.get(position);
                tvItem.setText(item.getPaketName());
                tvQty.setText(Utils.getNumber(String.valueOf(item.getTotalQty())));
                tvPrice.setText(Utils.truncateNumber(String.valueOf(item.getTotalCost())));
                tvItem.setTextAppearance(R.style.textContainer);

                tvPrice.setTextAppearance(R.style.textContainer);
                tvQty.setTextAppearance(R.style.textContainer);
                tvItem.setGravity(Gravity.CENTER);
                tvPrice.setGravity(Gravity.END);
                tvQty.setGravity(Gravity.END);
                // The listener is set only on data rows; the summary row clears it.
                itemView.setOnClickListener(view -> onSelect.item(item));
            }else{
                // Clearing the listener here stops a holder reused from a data row from still
                // reporting that row's group.
                tvItem.setText("Total " + title);
                itemView.setOnClickListener(null);
                // The totals are zeroed before the loop so that binding the summary row again does
                // not add to the old sums. For example, groups with quantities 3 and 5 and costs
                // 1000 and 2500 give 8 and 3500.
                totalPrice = 0;
                totalQty = 0;
                for (GroupBy g : group) {
                    totalPrice += g.getTotalCost();
                    totalQty += g.getTotalQty();
                }
                tvQty.setText(Utils.getNumber(String.valueOf(totalQty)));
                tvPrice.setText(Utils.truncateNumber(String.valueOf(totalPrice)));
                tvItem.setTextAppearance(R.style.textContainerPrimary);
                tvQty.setTextAppearance(R.style.textContainerPrimary);
                tvPrice.setTextAppearance(R.style.textContainerPrimary);
                tvItem.setGravity(Gravity.CENTER);
                tvPrice.setGravity(Gravity.END);
                tvQty.setGravity(Gravity.END);
            }
        }
    }
}
