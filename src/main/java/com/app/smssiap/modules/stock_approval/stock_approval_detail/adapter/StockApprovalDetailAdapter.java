/*
 * Lists package items by name and quantity in a RecyclerView and passes a tapped item to OnClick,
 * with the row's trash icon kept hidden. setDetailList swaps in another list, after which the
 * adapter stops following the list given to the constructor, so later changes to that list no
 * longer show until it is set again.
 */
package com.app.smssiap.modules.stock_approval.stock_approval_detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemPaket;

import java.util.List;

public class StockApprovalDetailAdapter extends RecyclerView.Adapter<StockApprovalDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts as the caller's list reference; setDetailList replaces it.
     */
    private List<ItemPaket> detailList;
    private OnClick onClick;

    public StockApprovalDetailAdapter(Context context, List<ItemPaket> detailList, OnClick onClick) {
        this.context = context;
        this.detailList = detailList;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_stock_request_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(detailList.get(position));
    }

    public void setDetailList(List<ItemPaket> paketList) {
        this.detailList = paketList;
        // A full refresh is used because the new list may differ in every row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return detailList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItemName;
        private TextView tvItemQty;
        private ImageView ivTrash;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvItemQty = itemView.findViewById(R.id.tv_item_qty);
            ivTrash = itemView.findViewById(R.id.iv_trash);
            // Hidden once per created holder; bind never shows it, so it stays hidden when the
            // holder is reused.
            ivTrash.setVisibility(View.GONE);
        }

        public void bind(ItemPaket stockRequestPackage) {
            tvItemName.setText(stockRequestPackage.getPaketName());
            // Converted to a String so setText shows the quantity itself.
            tvItemQty.setText(String.valueOf(stockRequestPackage.getQty()));
            // Replaced on every bind so a recycled row reports the item now bound to it.
            itemView.setOnClickListener(view -> onClick.onItemClick(stockRequestPackage));
        }
    }

    public interface OnClick {
        void onItemClick(ItemPaket stockRequestPackage);
    }
}
