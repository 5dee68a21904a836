/*
 * Binds each NotaDetail of the given list to an item_list_nota_detail row and reports row taps to
 * the listener. The list is held by reference, so its owner changes it and then notifies the
 * adapter.
 */
package com.app.smssiap.modules.nota.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.nota_outlet.NotaDetail;
import com.app.smssiap.data.model.nota_outlet.NotaSODetail;

import java.util.ArrayList;

/**
 * Lists the orders of one nota section: the order code, its item lines ("alias price * qty") or,
 * for a wallet top-up without lines, its number, and the order's price.
 */
public class NotaDetailAdapter extends RecyclerView.Adapter<NotaDetailAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<NotaDetail> mList;
    private final Listener mListener;

    public NotaDetailAdapter(Context context, ArrayList<NotaDetail> list, Listener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_nota_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows read mList directly, so changes show only after a notify call.
        NotaDetail item = mList.get(position);
        holder.tvSoCode.setText(item.getSoCode());
        // A null soDetail shows getNoRs instead; an empty but non-null list shows empty text.
        if (item.getSoDetail() != null) {
            StringBuilder lines = new StringBuilder();
            for (NotaSODetail detail : item.getSoDetail()) {
                // The newline goes only between lines, so there is no trailing break.
                if (lines.length() > 0) lines.append("\n");
                // For example, alias X, price 5000, qty 2 and total 10000 give "- X  5000 * 2 =
                // 10000".
                lines.append(String.format("- %s  %s * %s = %s", detail.getItemAlias(), detail.getSoItemPriceStr(), detail.getSoItemQtyStr(), detail.getTotalItemStr()));
            }
            holder.tvDetail.setText(lines.toString());
        } else {
            holder.tvDetail.setText(item.getNoRs());
        }
        holder.tvPrice.setText(item.getSoPriceStr());
        // The listener is called directly, so a non-null one must be given.
        holder.itemView.setOnClickListener(view -> mListener.onItemClicked(item));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per row view and reused when rows are recycled.
         */
        private final TextView tvSoCode, tvDetail, tvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSoCode = itemView.findViewById(R.id.tv_so_code);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    public interface Listener {
        void onItemClicked(NotaDetail item);
    }
}
