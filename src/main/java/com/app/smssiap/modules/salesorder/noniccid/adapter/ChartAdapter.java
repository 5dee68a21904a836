/*
 * Adapter for a RecyclerView that lists ItemNonIccid rows, each showing the name, "qty @ unit
 * price" and the line total. Rows show a clear icon only when an OnClick callback was given; the
 * icon reports the row position to that callback. addList, setList and removeList change the
 * internal list and redraw every row. getTotal sums quantity times unit price over the same list.
 */
package com.app.smssiap.modules.salesorder.noniccid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.noniccid.ItemNonIccid;
import com.app.smssiap.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ViewHolder> {
    private Context context;
    private List<ItemNonIccid> list = new ArrayList<>();
    /**
     * Set only by the second constructor. When it is null, every row hides its clear icon.
     */
    private OnClick onClick;

    public ChartAdapter(Context context) {
        this.context = context;
    }

    public ChartAdapter(Context context, OnClick onClick) {
        this.context = context;
        this.onClick = onClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_list_chart, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed along so the clear icon can report which row it belongs to.
        holder.bind(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItem, tvQty, tvPrice;
        private ImageView ivClear;

        public ViewHolder(View itemView) {
            super(itemView);

            tvItem = itemView.findViewById(R.id.tv_item_name);
            tvQty = itemView.findViewById(R.id.tv_item_qty);
            tvPrice = itemView.findViewById(R.id.tv_item_price);

            ivClear = itemView.findViewById(R.id.iv_clear);
        }

        public void bind(ItemNonIccid item, int position) {

            // For qty 2 and price 15000 this gives "2 @ " followed by 15000 formatted by
            // Utils.getRupiah.
            String val = String.format("%s @ %s", item.getQty(), Utils.getRupiah(item.getItemPrice()));

            tvItem.setText(item.getItemName());
            tvQty.setText(val);
            // The line total comes from the model's getTotalPriceStr and is not recomputed here.
            tvPrice.setText(Utils.getRupiahStr(item.getTotalPriceStr()));

            if (onClick == null)
                ivClear.setVisibility(View.GONE);
            ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. Every list change calls
                    // notifyDataSetChanged, so rows are rebound and keep current positions.
                    onClick.onClear(position);
                }
            });
        }
    }

    public void addList(ItemNonIccid item) {
        list.add(item);
        notifyDataSetChanged();
    }

    /**
     * The adapter keeps its own copy, so clearing it never empties a list the caller still holds.
     */
    public void setList(List<ItemNonIccid> items) {
        items = new ArrayList<>(items);
        list.clear();
        list = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, not a copy, so a caller's changes show up in the adapter.
     */
    public List<ItemNonIccid> getList() {
        return list;
    }

    /**
     * The position must be in range, or ArrayList throws IndexOutOfBoundsException.
     */
    public void removeList(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public interface OnClick {
        void onClear(int position);
    }

    public String getTotal() {
        int total = 0;
        for (ItemNonIccid item : list) {
            // Integer arithmetic. For 2 × 15000 plus 1 × 5000 the total is 35000 before
            // formatting.
            total += (item.getQty() * item.getItemPrice());
        }
        return Utils.getRupiah(total);
    }
}
