/*
 * Binds each OutstandingAr to a row showing the remaining AR as rupiah, the sales name, the status
 * and the sales id. A tap passes the row's object to the listener interface.
 */
package com.app.smssiap.modules.outstanding_ar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outstanding_ar.OutstandingAr;
import com.app.smssiap.util.Utils;

import java.util.List;

public class OutstandingArAdapter extends RecyclerView.Adapter<OutstandingArAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list object, so rows the activity appends show up after it calls
     * notifyDataSetChanged.
     */
    private List<OutstandingAr> mList;
    OutstandingArAdapterInterface mInterface;

    public OutstandingArAdapter(Context context, List<OutstandingAr> list, OutstandingArAdapterInterface listener) {
        mContext = context;
        mList = list;
        mInterface = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_outstanding_ar, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final OutstandingAr ar = mList.get(position);

        holder.tvSisaAr.setText(Utils.getRupiahStr(ar.getSisaAr()));
        holder.tvSalesName.setText(ar.getSalesName());
        holder.tvStatus.setText("Status Sales : "+ar.getStatus());
        holder.tvId.setText("ID Sales : "+ar.getArSalesIdStr());

        // The bound object is also stored as the row's tag.
        holder.itemView.setTag(ar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the `ar` bound at this position, so a recycled row reports whatever it
                // was bound to most recently.
                mInterface.onItemClicked(ar);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMinDuedate, tvMaxDueDate, tvSisaAr, tvSalesName,tvStatus,tvId;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvMinDuedate = itemView.findViewById(R.id.tv_min_duedate);
            tvMaxDueDate = itemView.findViewById(R.id.tv_max_duedate);
            tvSisaAr = itemView.findViewById(R.id.tv_sisa_ar);
            tvSalesName = itemView.findViewById(R.id.tv_sales);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvId = itemView.findViewById(R.id.tv_id_sales);
        }
    }

    /**
     * Implemented by the activity, which opens the SO screen for the clicked entry.
     */
    public interface OutstandingArAdapterInterface {
        void onItemClicked(OutstandingAr data);
    }
}
