/*
 * Shows a list of BattleGround records in a RecyclerView, inflating one row per item and filling
 * it with the district name, two fb share values, growth and a formatted count. Taps on the
 * district cell and on the count cell are forwarded, with that row's model, to the Listener given
 * at construction. The list is kept by reference and not copied, so the caller must change it and
 * then notify this adapter for rows to update.
 */
package com.app.smssiap.modules.battle_ground.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.battle_ground.BattleGround;
import com.app.smssiap.util.Utils;

import java.util.List;

public class BattleGroundAdapter extends RecyclerView.Adapter<BattleGroundAdapter.ViewHolder> {

    private final Context _context;
    /**
     * Same list object the caller passed in; getItemCount and onBindViewHolder both read it live,
     * so its size must not change without a matching notify call.
     */
    private final List<BattleGround> _list;
    private final Listener _listener;

    public BattleGroundAdapter(Context _context, List<BattleGround> _list, Listener listener) {
        this._context = _context;
        this._list = _list;
        this._listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_battle_ground, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position comes straight from RecyclerView and indexes the list, so it is only valid
        // while the list matches the last notified state.
        holder.bind(_list.get(position));
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView _tvDistrict;
        private final TextView _tvFbShare1;
        private final TextView _tvFbShare;
        private final TextView _tvGrowth;
        private final TextView _tvDs;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvDistrict = itemView.findViewById(R.id.tv_district);
            _tvFbShare1 = itemView.findViewById(R.id.tv_fb_share_1);
            _tvFbShare = itemView.findViewById(R.id.tv_fb_share);
            _tvGrowth = itemView.findViewById(R.id.tv_growth);
            _tvDs = itemView.findViewById(R.id.tv_ds);
        }

        public void bind(BattleGround model) {
            _tvDistrict.setText(model.kecamatanName);
            _tvFbShare1.setText(model.getFbShare1());
            _tvFbShare.setText(model.getFbShare());
            _tvGrowth.setText(model.getGrowth());
            // cDs is passed through Utils.getNumber rather than set directly, so this cell shows
            // that helper's formatted string, not the raw field.
            _tvDs.setText(Utils.getNumber(model.cDs));

            // Click listeners are reassigned on every bind because holders are recycled; the new
            // lambda replaces the old one, so a reused row reports its current model instead of
            // the one it showed before.
            _tvDs.setOnClickListener(v -> _listener.onDs(model));
            _tvDistrict.setOnClickListener(v -> _listener.onDistrict(model));
        }
    }

    /**
     * Callbacks the host implements; each receives the full model of the tapped row.
     */
    public interface Listener {
        void onDistrict(BattleGround model);
        void onDs(BattleGround model);
    }
}
