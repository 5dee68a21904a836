/*
 * Shows PjpRecap entries as a table whose first row is a fixed header of column titles, followed
 * by one row per entry. Positions are shifted by one: getItemCount adds the header row, and
 * onBindViewHolder maps position i to list index i - 1. Tapping a data row hands its entry to the
 * OnClickListener given at construction; the header row takes no taps.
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

public class PjpRecapAdapter extends RecyclerView.Adapter<PjpRecapAdapter.ViewHolder> {
    private List<PjpRecap> mList = new ArrayList<>();
    private Context mContext;
    private OnClickListener listener;

    public PjpRecapAdapter(Context context, OnClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Keeps the given list by reference, as replaceDataList does, so later changes to it appear
     * after the next notify.
     */
    public PjpRecapAdapter(Context context, List<PjpRecap> mList, OnClickListener listener) {
        this.mContext = context;
        this.mList = mList;
        this.listener = listener;
    }

    public void replaceDataList(List<PjpRecap> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PjpRecapAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_pjp_recap, viewGroup, false);
        return new PjpRecapAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PjpRecapAdapter.ViewHolder viewHolder, int i) {
        // Position 0 is the header; with three entries getItemCount returns 4 and positions 1 to 3
        // read indexes 0 to 2.
        if (i == 0) {
            viewHolder.tvProduct.setText("Produk");
            viewHolder.tvOmzet.setText("Omzet");
            viewHolder.tvProfit.setText("Profit");
            viewHolder.tvQty.setText("Qty");
            viewHolder.tvProduct.setTextAppearance(R.style.textContainerTitle);
            viewHolder.tvOmzet.setTextAppearance(R.style.textContainerTitle);
            viewHolder.tvProfit.setTextAppearance(R.style.textContainerTitle);
            viewHolder.tvQty.setTextAppearance(R.style.textContainerTitle);
            // Row views are recycled, so a header bound into a view that was once a data row must
            // drop that row's click listener.
            viewHolder.itemView.setOnClickListener(null);
        } else {
            PjpRecap pjpRecap = mList.get(i - 1);
            viewHolder.tvProduct.setText(pjpRecap.getProduct());
            viewHolder.tvOmzet.setText(pjpRecap.getOmzetStr());
            viewHolder.tvProfit.setText(pjpRecap.getProfitStr());
            viewHolder.tvQty.setText(pjpRecap.getQty());
            // The listener captures this row's entry, so a tap reports the entry bound at that
            // time rather than looking it up by position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnSelected(pjpRecap);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Never below 1, so the header shows even when the list is empty.
        return mList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvProduct, tvOmzet, tvProfit, tvQty;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProduct = itemView.findViewById(R.id.tv_product);
            tvOmzet = itemView.findViewById(R.id.tv_omzet);
            tvProfit = itemView.findViewById(R.id.tv_profit);
            tvQty = itemView.findViewById(R.id.tv_qty);
            tvQty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback for a tapped data row; receives the entry bound to that row.
     */
    public interface OnClickListener{
        void OnSelected(PjpRecap pjpRecap);
    }
}
