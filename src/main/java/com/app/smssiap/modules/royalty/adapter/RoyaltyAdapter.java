/*
 * Binds each royalty record in a list shared with the owning activity to a row. The row shows the
 * customer name, the timestamp and a status badge. The adapter keeps a reference to the caller's
 * list instead of a copy, so the caller must notify it after changing that list. A tap on a row
 * passes that row's record to the listener supplied at construction.
 */
package com.app.smssiap.modules.royalty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.royalty.Royalty;

import java.util.List;

public class RoyaltyAdapter extends RecyclerView.Adapter<RoyaltyAdapter.ViewHolder> {
    private Context _context;
    /**
     * Same list object the activity fills and clears; `getItemCount` and `bind` read it live.
     */
    private List<Royalty> _list;
    private RoyaltyAdapterListener _listener;

    public RoyaltyAdapter(Context context, List<Royalty> list, RoyaltyAdapterListener listener) {
        _context = context;
        _list = list;
        _listener = listener;
    }

    public interface RoyaltyAdapterListener {
        void OnClick(Royalty royalty);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView _tvCustomerName;
        private TextView _tvDate;
        private TextView _tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            _tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            _tvDate = itemView.findViewById(R.id.tv_date);
            _tvStatus = itemView.findViewById(R.id.tv_status);
        }

        public void bind(int position) {
            Royalty royalty = _list.get(position);

            _tvCustomerName.setText(royalty.customerName);
            _tvDate.setText(royalty.getTimestamp());

            // Redeemed records get a green "Redeem" badge, and all other records get a red "Aktif"
            // badge.
            if (royalty.isRedeemed()) {
                _tvStatus.setBackground(_context.getDrawable(R.drawable.bg_cardview_small_green));

                _tvStatus.setText("Redeem");
            } else {
                _tvStatus.setBackground(_context.getDrawable(R.drawable.bg_cardview_small_red));

                _tvStatus.setText("Aktif");
            }

            // The click listener is reattached on every bind, so a recycled row always reports the
            // record at its current position.
            itemView.setOnClickListener(v -> _listener.OnClick(royalty));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_royalty, parent,false);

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
