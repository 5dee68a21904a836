/*
 * Binds point leaderboard entries into RecyclerView rows. Each row shows a rank taken from its
 * position, the sales name, the tdc_name and the total point, and the date view is always hidden.
 * updateData refills the held list in place and redraws all rows.
 */
package com.app.smssiap.modules.performance.point.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.point.PointSalesTopLeader;

import java.util.List;

public class RankPointAdapter extends RecyclerView.Adapter<RankPointAdapter.ViewHolder> {

    private Context context;
    /**
     * The same list instance passed to the constructor is kept, then cleared and refilled by
     * updateData, so the caller's list changes with it. It must not be null, since getItemCount
     * reads its size directly.
     */
    private List<PointSalesTopLeader> rankPointList;

    public RankPointAdapter(Context context, List<PointSalesTopLeader> rankPointList) {
        this.context = context;
        this.rankPointList = rankPointList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_rank_point, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The rank shown is position + 1, so the list order decides it: the third entry always
        // shows 3, whatever its points.
        PointSalesTopLeader rank = rankPointList.get(position);
        
        // Ranking otomatis (index + 1)
        int rankNumber = position + 1;
        holder.tvRank.setText(String.valueOf(rankNumber));
        
        holder.tvSalesName.setText(rank.sales_name);
        holder.tvTdcName.setText(rank.tdc_name);
        holder.tvTotalPoint.setText(rank.total_point);
        
        // Date disembunyikan
        holder.tvDate.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return rankPointList.size();
    }

    public void updateData(List<PointSalesTopLeader> data) {
        rankPointList.clear();
        rankPointList.addAll(data);
        // After the in-place refill, every row is redrawn, and the rank numbers follow the new
        // order.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRank, tvSalesName, tvTdcName, tvTotalPoint, tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.tv_rank);
            tvSalesName = itemView.findViewById(R.id.tv_sales_name);
            tvTdcName = itemView.findViewById(R.id.tv_tdc_name);
            tvTotalPoint = itemView.findViewById(R.id.tv_total_point);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
