/*
 * Lists the lines of a perdana order. Each row shows the item type, its unit price in rupiah, the
 * quantity written as "x3", and the line total. The total is computed at bind time from the price
 * and the quantity, not read from the data. The adapter keeps the given list itself, so the row
 * count always follows that list's current size.
 */
package com.app.smssiap.modules.salesorder.perdana.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.perdana.OrderPerdanaItemData;
import com.app.smssiap.util.Utils;

import java.util.List;

public class SOPerdanaOrderItemAdapter extends RecyclerView.Adapter<SOPerdanaOrderItemAdapter.MyViewHolder> {
    private Context mContext;
    private List<OrderPerdanaItemData> mList;

    public SOPerdanaOrderItemAdapter(Context context, List<OrderPerdanaItemData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_perdana_order_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The row count is written to the debug log every time RecyclerView asks for it.
        Log.d("anu", String.valueOf(mList.size()));
        return mList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderPerdanaItemData data = mList.get(position);

        // The type field acts as the row's display name.
        holder.txtName.setText(data.type);
        holder.txtPrice.setText(Utils.getRupiah(data.price));
        holder.txtQty.setText("x" + data.qty);
        // The line total is price times quantity, so a price of 15000 with qty 3 shows the rupiah
        // form of 45000.
        holder.txtTotalPrice.setText(Utils.getRupiah(data.price * data.qty));
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtPrice, txtQty, txtTotalPrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtQty = itemView.findViewById(R.id.txtQty);
            txtTotalPrice = itemView.findViewById(R.id.txtTotalPrice);
        }
    }
}
