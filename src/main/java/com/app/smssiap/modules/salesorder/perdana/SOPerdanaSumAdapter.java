/*
 * Shows the summary rows built by SOPerdanaSumActivity, one per distinct item, with the alias, the
 * unit price and the quantity. The adapter keeps the given list itself, so later changes to that
 * list need a notify call before they appear.
 */
package com.app.smssiap.modules.salesorder.perdana;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.Item;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SOPerdanaSumAdapter extends RecyclerView.Adapter<SOPerdanaSumAdapter.MyViewHolder> {
    private Context mContext;
    private List<Item> mList;

    public SOPerdanaSumAdapter(Context context, List<Item> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_mkios_product_sum, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A formatter is made on each bind. The German locale groups with dots, so a price of
        // "25000" shows as "25.000".
        DecimalFormat currency = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);

        holder.textProductName.setText(mList.get(position).getItem_alias());
        // The price string must be an integer; Integer.valueOf throws on empty, decimal or null
        // text.
        holder.textProductPrice.setText(currency.format(Integer.valueOf(mList.get(position).getItem_price())));
        // The quantity string is shown as it is, with no grouping.
        holder.textProductQty.setText(mList.get(position).getItem_qty());
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The three views are looked up once per inflated row and reused each time the row is
         * bound.
         */
        TextView textProductName, textProductPrice, textProductQty;

        public MyViewHolder(View itemView) {
            super(itemView);

            textProductName = itemView.findViewById(R.id.textProductName);
            textProductPrice = itemView.findViewById(R.id.textProductPrice);
            textProductQty = itemView.findViewById(R.id.textProductQty);
        }
    }
}
