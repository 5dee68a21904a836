/*
 * Shows the serial-numbered items of a consignment in a RecyclerView, one row per ItemSn with its
 * serial, alias and price in rupiah. A tap on a row and a tap on its clear icon both go to
 * Listener. A tap on the price goes to an optional PriceListener that is set after construction.
 * The clear icon is hidden when the adapter is built as non-deletable or has no Listener.
 */
package com.app.smssiap.modules.konsinyasi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemSn;
import com.app.smssiap.util.Utils;

import java.util.List;

public class ItemKonsinyasiAdapter extends RecyclerView.Adapter<ItemKonsinyasiAdapter.ViewHolder> {

    private Context _context;
    /**
     * This is the caller's own list, which getItemCount and bind read directly, so the caller must
     * notify the adapter after changing it.
     */
    private List<ItemSn> _list;
    /**
     * Defaults to true, so the three-argument constructor gives each row a clear icon unless no
     * Listener is given.
     */
    private boolean _isDeletable = true;
    private Listener _listener;
    private PriceListener _priceListener;

    public ItemKonsinyasiAdapter(Context context, List<ItemSn> list, Listener listener) {
        this._context = context;
        this._list = list;
        this._listener = listener;
    }

    public ItemKonsinyasiAdapter(Context context, List<ItemSn> list, boolean isDeletable, Listener listener) {
        this._context = context;
        this._list = list;
        this._listener = listener;
        this._isDeletable = isDeletable;
    }

    /**
     * Must be set before rows are bound; a holder bound earlier gets no price click handler until
     * it is bound again.
     */
    public void setPriceListener(PriceListener priceListener) {
        this._priceListener = priceListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_konsinyasi_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(_list.get(position));
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView _tvSn;
        private TextView _tvItem;
        private TextView _tvItemPrice;
        private ImageView _ivClear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvSn = itemView.findViewById(R.id.tv_sn);
            _tvItem = itemView.findViewById(R.id.tv_item);
            _tvItemPrice = itemView.findViewById(R.id.tv_item_price);
            _ivClear = itemView.findViewById(R.id.iv_clear);

            // Read once, when the holder is created, so the icon stays hidden for that holder
            // through every later bind.
            if (!_isDeletable) {
                _ivClear.setVisibility(View.GONE);
            }
        }

        public void bind(ItemSn itemSn) {
            _tvSn.setText(String.valueOf(itemSn.getSnString()));
            _tvItem.setText(itemSn.itemAlias);
            _tvItemPrice.setText(Utils.getRupiah(itemSn.itemPrice));

            // Handlers are set again on every bind because holders are reused for other items.
            // Each lambda captures this bind's item, so a click reports the row now shown.
            if (_listener != null) {
                itemView.setOnClickListener(view -> _listener.onItemClick(itemSn));
                _ivClear.setOnClickListener(view -> _listener.onDeleteClick(itemSn));
            } else {
                // With no Listener the clear icon could not report a click, so it is hidden
                // instead.
                _ivClear.setVisibility(View.GONE);
            }

            // Added only when a PriceListener exists; otherwise this adapter gives the price text
            // no click handler.
            if (_priceListener != null) {
                _tvItemPrice.setOnClickListener(view -> {
                    _priceListener.onClick(itemSn);
                });
            }
        }
    }

    public interface Listener {
        void onItemClick(ItemSn itemSn);

        void onDeleteClick(ItemSn itemSn);
    }

    public interface PriceListener {
        void onClick(ItemSn itemSn);
    }
}
