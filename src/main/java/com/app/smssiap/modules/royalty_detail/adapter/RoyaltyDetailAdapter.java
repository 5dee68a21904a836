/*
 * Binds a caller-owned list of royalty item lines to rows of one layout, one row per list element.
 * The adapter keeps the reference it was given, so the caller changes rows by editing that list
 * and notifying the adapter; getItemCount and bind read it at each call.
 */
package com.app.smssiap.modules.royalty_detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.royalty.RoyaltyItem;
import com.app.smssiap.util.Utils;

import java.util.List;

/**
 * Shows the item lines of one royalty from a list owned by the caller.
 */
public class RoyaltyDetailAdapter extends RecyclerView.Adapter<RoyaltyDetailAdapter.ViewHolder> {
    private Context _context;
    private List<RoyaltyItem> _list;

    public RoyaltyDetailAdapter(Context context, List<RoyaltyItem> list) {
        _context = context;
        _list = list;
    }

    /**
     * Inner, not static, so bind can read the adapter's _list; the six views are looked up once
     * per inflated row and reused whenever the holder is rebound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView _tvSoCode, _tvItem, _tvQty, _tvPrice, _tvPoint, _tvTotalPoint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            _tvSoCode = itemView.findViewById(R.id.tv_so_code);
            _tvItem = itemView.findViewById(R.id.tv_item);
            _tvQty = itemView.findViewById(R.id.tv_qty);
            _tvPrice = itemView.findViewById(R.id.tv_price);
            _tvPoint = itemView.findViewById(R.id.tv_point);
            _tvTotalPoint = itemView.findViewById(R.id.tv_total_point);
        }

        public void bind(int position) {
            RoyaltyItem item = _list.get(position);

            _tvSoCode.setText(item.soCode);
            _tvItem.setText(item.itemAlias);
            // Quantity, point and total point go through Utils.getNumber and the price through
            // Utils.getRupiah, so only the price carries the currency format.
            _tvQty.setText(Utils.getNumber(item.itemQty));
            _tvPrice.setText(Utils.getRupiah(item.itemPrice));
            _tvPoint.setText(Utils.getNumber(item.itemPoint));
            _tvTotalPoint.setText(Utils.getNumber(item.itemTotalPoint));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout's parameters are applied.
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_royalty_detail, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }
}
