/*
 * Binds each DistrictActive to a row that shows its param label and formatted count, and passes
 * row taps out through ClickListener. The list is held by reference, so the activity refills it in
 * place and calls notifyDataSetChanged instead of handing over a new list.
 */
package com.app.smssiap.modules.district_active.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.district_active.DistrictActive;
import com.app.smssiap.util.Utils;

import java.util.List;

public class DistrictActiveAdapter extends RecyclerView.Adapter<DistrictActiveAdapter.ViewHolder> {
    private Context _context;
    private List<DistrictActive> _list;
    private ClickListener _listener;

    public DistrictActiveAdapter(Context context, List<DistrictActive> list, ClickListener listener) {
        _context = context;
        _list = list;
        _listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_district_active, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(_list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView _tvParam;
        private TextView _tvCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvParam = itemView.findViewById(R.id.tv_param);
            _tvCount = itemView.findViewById(R.id.tv_count);
        }

        public void bind(DistrictActive districtActive, int position) {
            _tvParam.setText(districtActive.param);
            _tvCount.setText(Utils.getNumber(districtActive.count));
            // The position is captured at bind time; only the row at position 0 reports isUp as
            // true, and every other row reports false.
            itemView.setOnClickListener(view -> _listener.onQty(districtActive, position == 0));
        }
    }

    /**
     * Gets the tapped row and whether it was the first row, which the activity treats as the "up"
     * case.
     */
    public interface ClickListener {
        void onQty(DistrictActive districtActive, boolean isUp);
    }
}
