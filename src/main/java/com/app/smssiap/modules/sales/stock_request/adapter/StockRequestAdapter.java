/*
 * Shows a list of ItemPaket rows with package name and quantity, and in editable mode adds a trash
 * icon and click handling. The list is held by reference, so the owner changes it and notifies the
 * adapter. The flag set by setEditable is read on every bind, and clicks go back to the owner
 * through the OnClick callback along with the row's item.
 */
package com.app.smssiap.modules.sales.stock_request.adapter;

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

public class StockRequestAdapter extends RecyclerView.Adapter<StockRequestAdapter.ViewHolder> {

    private Context context;

    /**
     * Read in bind, so a change only reaches rows bound after it. Rows already on screen keep
     * their icon and listeners until they are rebound.
     */
    private boolean isEditable = false;
    private List<ItemPaket> itemPaketList;
    private OnClick onClick;

    public StockRequestAdapter( Context context, List<ItemPaket> itemPaketList, OnClick onClick){
        this.context=context;
        this.itemPaketList=itemPaketList;
        this.onClick=onClick;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_stock_request_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.bind(itemPaketList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemPaketList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvItemName, tvItemQty;
        private ImageView ivTrash;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvItemQty = itemView.findViewById(R.id.tv_item_qty);
            ivTrash = itemView.findViewById(R.id.iv_trash);
        }

        public void bind(ItemPaket item){
            tvItemName.setText(item.getPaketName());
            tvItemQty.setText(String.valueOf(item.getQty()));
            // Rows are recycled, so the trash icon is hidden on every bind and shown again below
            // only when editable. Otherwise a row reused from an editable bind would still show
            // it.
            ivTrash.setVisibility(View.GONE);
            // Listeners are cleared first for the same reason, so a recycled row does not keep a
            // click listener from an earlier editable bind.
            itemView.setOnClickListener(null);
            ivTrash.setOnClickListener(null);
            if (isEditable){
                ivTrash.setVisibility(View.VISIBLE);
                // Each lambda captures the item bound here, so a click reports the item the row
                // shows now, not one it held before it was recycled.
                itemView.setOnClickListener(view -> onClick.onItemClick(item));
                ivTrash.setOnClickListener(view -> onClick.onTrashClick(item));
            }
        }
    }

    public interface OnClick{
        void onItemClick(ItemPaket item);
        void onTrashClick(ItemPaket item);
    }
}
