/*
 * Lists consignments in a RecyclerView, one row each showing the description, date, code, price in
 * rupiah and status text taken from Konsinyasi. A tap on a row passes that Konsinyasi to the
 * Listener given at construction. The list is read in place, so the caller must notify the adapter
 * after changing it.
 */
package com.app.smssiap.modules.konsinyasi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.konsinyasi.Konsinyasi;
import com.app.smssiap.util.Utils;

import java.util.List;

public class KonsinyasiAdapter extends RecyclerView.Adapter<KonsinyasiAdapter.ViewHolder> {

    private Context _context;
    private List<Konsinyasi> _list;
    /**
     * Used in every bind with no null check, so a Listener must be supplied to the constructor.
     */
    private Listener _listener;

    public KonsinyasiAdapter(Context context, List<Konsinyasi> list, Listener listener) {
        this._context = context;
        this._list = list;
        this._listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_konsinyasi, parent, false);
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

        private final TextView _tvDesc;
        private final TextView _tvDate;
        private final TextView _tvCode;
        private final TextView _tvPrice;
        private final TextView _tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvDesc = itemView.findViewById(R.id.tv_desc);
            _tvDate = itemView.findViewById(R.id.tv_date);
            _tvCode = itemView.findViewById(R.id.tv_code);
            _tvPrice = itemView.findViewById(R.id.tv_price);
            _tvStatus = itemView.findViewById(R.id.tv_status);
        }

        /**
         * The click handler is reset on each bind because holders are recycled, so the lambda
         * always carries the item currently shown in this row.
         */
        public void bind(Konsinyasi konsinyasi) {
            _tvDesc.setText(konsinyasi.socDesc);
            // The date and status text come from Konsinyasi methods rather than raw fields, so
            // their formatting is decided there.
            _tvDate.setText(konsinyasi.getDate());
            _tvCode.setText(konsinyasi.socCode);
            _tvPrice.setText(Utils.getRupiah(konsinyasi.socPrice));
            _tvStatus.setText(konsinyasi.getStatusText());
            itemView.setOnClickListener(view -> _listener.OnClick(konsinyasi));
        }
    }

    public interface Listener {
        void OnClick(Konsinyasi konsinyasi);
    }
}
