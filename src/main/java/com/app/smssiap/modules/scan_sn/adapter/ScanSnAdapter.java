/*
 * Shows a list of serial-number strings, one row each with the text and a clear icon, and forwards
 * row taps and clear taps to a Listener along with that row's string. The adapter keeps the
 * caller's list reference rather than its own copy. The owner must therefore call a notify method
 * after each change so positions and counts stay in step.
 */
package com.app.smssiap.modules.scan_sn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;

import java.util.List;

public class ScanSnAdapter extends RecyclerView.Adapter<ScanSnAdapter.ViewHolder> {

    private Context _context;
    private List<String> _list;
    private Listener _listener;

    /**
     * Callbacks receive the row's string, not its position, so the owner decides how to find and
     * remove it.
     */
    public interface Listener {
        void onItemClick(String sn);
        void onDelete(String sn);
    }

    public ScanSnAdapter(Context context, List<String> list, Listener listener) {
        this._context = context;
        this._list = list;
        this._listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_serial_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes the owner's live list, which stays valid only if the owner notifies
        // after each change.
        String item = _list.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView _tvSn;
        private ImageView _ivClear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvSn = itemView.findViewById(R.id.tv_sn);
            _ivClear = itemView.findViewById(R.id.iv_clear);
        }

        /**
         * Both listeners are set again on each bind, so a recycled holder reports the string it
         * now shows rather than the one it showed earlier.
         */
        public void bind(String item) {
            _tvSn.setText(item);
            itemView.setOnClickListener(view -> _listener.onItemClick(item));
            _ivClear.setOnClickListener(view -> _listener.onDelete(item));
        }
    }
}
