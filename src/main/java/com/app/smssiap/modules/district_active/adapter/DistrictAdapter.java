/*
 * Shows District objects in the same row layout used for district activity: the district name and
 * its formatted count. A tap passes the District itself to ClickListener. The list is held by
 * reference, so whoever owns it must notify the adapter after changing it.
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
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.util.Utils;

import java.util.List;

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.ViewHolder> {
    private Context _context;
    private List<District> _list;
    private ClickListener _listener;

    public DistrictAdapter(Context context, List<District> list, ClickListener listener) {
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
        holder.bind(_list.get(position));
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

        public void bind(District district) {
            _tvParam.setText(district.getKecamatanName());
            _tvCount.setText(Utils.getNumber(district.count));
            // The listener gets the District object and not its position, so callers don't need to
            // look it up again in the list.
            itemView.setOnClickListener(view -> _listener.onClick(district));
        }
    }

    /**
     * Called once per row tap with that row's District.
     */
    public interface ClickListener {
        void onClick(District district);
    }
}
