/*
 * Lists BattleGroundHistory entries in a RecyclerView, one row per entry showing its date,
 * reformatted through DateUtil.universalDateFormat, and its fb share value. It has no click
 * handling. The list is held by reference, so the owner fills or clears it and then calls a notify
 * method to refresh the rows.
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
import com.app.smssiap.data.model.battle_ground.BattleGroundHistory;
import com.app.smssiap.util.DateUtil;

import java.util.List;

public class BattleGroundBsAdapter extends RecyclerView.Adapter<BattleGroundBsAdapter.ViewHolder> {

    private Context _context;
    /**
     * Kept by reference; BattleGroundBottomSheet passes its own list here and then mutates that
     * same object, which is how new data reaches this adapter.
     */
    private List<BattleGroundHistory> _list;

    public BattleGroundBsAdapter(Context _context, List<BattleGroundHistory> _list) {
        this._context = _context;
        this._list = _list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_battle_ground_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding only writes text, so a recycled row is fully overwritten and nothing from the
        // previous item remains.
        holder.bind(_list.get(position));
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView _tvDate;
        private final TextView _tvFbShare;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvDate = itemView.findViewById(R.id.tv_date);
            _tvFbShare = itemView.findViewById(R.id.tv_fb_share);
        }

        private void bind(BattleGroundHistory model) {
            // The raw date string goes through DateUtil.universalDateFormat, so the displayed form
            // depends on that helper, not on the stored value.
            _tvDate.setText(DateUtil.universalDateFormat(model.date));
            _tvFbShare.setText(model.getFbShare());
        }
    }
}
