/*
 * Lists SOByu items, one row each, showing the alias, the price formatted by Utils.getRupiah and a
 * quantity. The quantity is the number of serial numbers the item holds. Tapping a row hands the
 * whole SOByu to the OnSelected callback. countGrandTotal works separately from binding: it sums
 * price times serial count over the list and writes the result straight into the static
 * SOByuSummaryActivity.tvGrandTotal. It therefore relies on that field already holding a view.
 */
package com.app.smssiap.modules.salesorder.byu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.byu.SOByu;
import com.app.smssiap.modules.salesorder.byu.SOByuSummaryActivity;
import com.app.smssiap.util.Utils;

import java.util.List;

public class SummaryByuAdapter extends RecyclerView.Adapter<SummaryByuAdapter.ViewHolder> {

    private Context context;
    private List<SOByu> byuList;
    private OnSelected listener;

    public SummaryByuAdapter(Context context, List<SOByu> byuList, OnSelected listener){
        this.context = context;
        this.byuList = byuList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_list_summary_byu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SOByu byu = byuList.get(position);
        holder.bind(byu);
    }

    /**
     * The total is price times serial count, summed over every item. For example, items at 5000
     * with 3 serials and at 2000 with 1 serial give 15000 + 2000 = 17000, shown through
     * Utils.getRupiah. The sum is int arithmetic, so totals past Integer.MAX_VALUE wrap.
     */
    public void countGrandTotal(){
        int total = 0;
        for (int i = 0; i < byuList.size(); i++){
            SOByu item = byuList.get(i);
            int sub = item.getItemPrice()*item.getSerialNumber().size();
            total = total + sub;
        }
        SOByuSummaryActivity.tvGrandTotal.setText(Utils.getRupiah(total));
    }

    @Override
    public int getItemCount() {
        return byuList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvItemName, tvItemPrice, tvItemQty;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvItemPrice = itemView.findViewById(R.id.tv_item_price);
            tvItemQty = itemView.findViewById(R.id.tv_item_qty);
        }

        public void bind(SOByu soByu){
            // The quantity is not stored; it is derived from the serial list size, so it changes
            // as soon as serials are added or removed.
            String qty = String.valueOf(soByu.getSerialNumber().size());
            tvItemName.setText(soByu.getItemAlias());
            tvItemPrice.setText(Utils.getRupiah(soByu.getItemPrice()));
            tvItemQty.setText("x "+qty);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // The SOByu captured at bind time is passed on, so the caller gets the object
                // itself rather than an index.
                listener.onClick(soByu);
                }
            });
        }
    }

   public interface OnSelected{
        void onClick(SOByu soByu);
    }
}
