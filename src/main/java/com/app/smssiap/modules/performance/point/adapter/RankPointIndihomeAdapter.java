/*
 * Renders a top and bottom point leaderboard in a RecyclerView. getItemViewType reads each entry's
 * posisi and ranking to pick one of four view types. onCreateViewHolder maps the two header types
 * to their own layouts and the rest to the plain row layout. onBindViewHolder then fills rank,
 * name, work area and points, toggles the header text and sets row margins. The rank shown is the
 * entry's own ranking field, not its position, so a list built by the ranking view model shows 1
 * upward twice, once per block.
 */
package com.app.smssiap.modules.performance.point.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.point.IndihomePointRank;

import java.util.List;

public class RankPointIndihomeAdapter extends RecyclerView.Adapter<RankPointIndihomeAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference and refilled in place by updateData. It must be non-null, since
     * getItemCount reads its size directly.
     */
    private List<IndihomePointRank> rankPointList;
    
    // Constant untuk view type top dan bottom
    private static final int VIEW_TYPE_TOP = 1;
    /**
     * These values are only compared with each other. VIEW_TYPE_TOP and VIEW_TYPE_BOTTOM both fall
     * through to the plain row layout.
     */
    private static final int VIEW_TYPE_TOP_HEADER = 0;
    private static final int VIEW_TYPE_BOTTOM_HEADER = 2;
    private static final int VIEW_TYPE_BOTTOM = 3;

    public RankPointIndihomeAdapter(Context context, List<IndihomePointRank> rankPointList) {
        this.context = context;
        this.rankPointList = rankPointList;
    }

    @Override
    public int getItemViewType(int position) {
        IndihomePointRank rank = rankPointList.get(position);
        
        // Only the first row can get the top header layout, and only if it is a TOP entry. Any
        // BOTTOM entry with ranking 1 gets the bottom header. For TOP1, TOP2, TOP3, BOTTOM1,
        // BOTTOM2 the types are 0, 1, 1, 2, 3. A posisi that is neither TOP nor BOTTOM, including
        // null, falls to VIEW_TYPE_BOTTOM.
        if (position == 0 && "TOP".equalsIgnoreCase(rank.posisi)) {
            return VIEW_TYPE_TOP_HEADER;
        } else if ("TOP".equalsIgnoreCase(rank.posisi)) {
            return VIEW_TYPE_TOP;
        } else if ("BOTTOM".equalsIgnoreCase(rank.posisi) && rank.ranking == 1) {
            return VIEW_TYPE_BOTTOM_HEADER;
        } else {
            return VIEW_TYPE_BOTTOM;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TOP_HEADER) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_rank_point_top_header, parent, false);
            return new ViewHolder(view);
        } else if (viewType == VIEW_TYPE_BOTTOM_HEADER) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_rank_point_bottom_header, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_rank_point, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IndihomePointRank rank = rankPointList.get(position);
        
        // Shows the ranking field from the data, so the numbers restart at 1 in the bottom block.
        holder.tvRank.setText(String.valueOf(rank.ranking));
        holder.tvSalesName.setText(rank.sales_name);

        // The work area text is set to empty when wilayah_operasional_kerja is null or empty, so
        // the row never keeps text from an entry bound earlier.
        String location = "";
        if (rank.wilayah_operasional_kerja != null && !rank.wilayah_operasional_kerja.isEmpty()) {
            location += rank.wilayah_operasional_kerja;
        }
        holder.tvTdcName.setText(location);

        holder.tvTotalPoint.setText(rank.total_point);
        holder.tvDate.setVisibility(View.GONE);

        if ("TOP".equalsIgnoreCase(rank.posisi)) {
            if (rank.ranking == 1) {
            } else if (rank.ranking == 2) {
            } else {
            }
        } else if ("BOTTOM".equalsIgnoreCase(rank.posisi)) {
        }
        
        // The header text is shown for both header types and hidden for the others. Both steps are
        // skipped while tvHeader is null.
        if (getItemViewType(position) == VIEW_TYPE_TOP_HEADER || getItemViewType(position) == VIEW_TYPE_BOTTOM_HEADER) {
            if (holder.tvHeader != null) {
                holder.tvHeader.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.tvHeader != null) {
                holder.tvHeader.setVisibility(View.GONE);
            }
        }
        
        if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            
            // Margins are raw pixel values. The first row and the bottom header get 16 above them,
            // which separates the two blocks; every other row gets 8 above. All rows get 8 below.
            // Setting the params back on the view applies the change.
            if (position == 0 || getItemViewType(position) == VIEW_TYPE_BOTTOM_HEADER) {
                params.topMargin = 16;
            } else {
                params.topMargin = 8;
            }
            params.bottomMargin = 8;
            holder.itemView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return rankPointList.size();
    }

    public void updateData(List<IndihomePointRank> data) {
        rankPointList.clear();
        rankPointList.addAll(data);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRank, tvSalesName, tvTdcName, tvTotalPoint, tvDate, tvHeader;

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
