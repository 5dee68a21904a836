/*
 * Shows omzet leaders in a RecyclerView. Each row gets a rank taken from its list position, the
 * sales name, and the total formatted as rupiah. setData can swap the list later, and that redraws
 * every row.
 */
package com.app.smssiap.modules.performance.point.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.point.OmzetSalesTopLeader;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class OmzetLeaderboardAdapter extends RecyclerView.Adapter<OmzetLeaderboardAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. It may be null, in which case getItemCount reports zero rows.
     */
    private List<OmzetSalesTopLeader> data;

    public OmzetLeaderboardAdapter(List<OmzetSalesTopLeader> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_omzet_leaderboard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OmzetSalesTopLeader item = data.get(position);
        // The rank comes only from order: position 0 shows 1, position 4 shows 5. The list must
        // therefore arrive already sorted.
        int rank = position + 1;
        holder.tvRankNumber.setText(String.valueOf(rank));
        holder.tvSalesName.setText(item.sales_name);
        holder.tvTotalOmzet.setText(formatRupiah(item.total_omzet));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setData(List<OmzetSalesTopLeader> newData) {
        this.data = newData;
        // Every row is redrawn because no comparison of the old and new lists is made.
        notifyDataSetChanged();
    }

    /**
     * Uses the Indonesian currency format, then adds a space after the symbol and drops the
     * zero-decimal suffix. For 1500000, a formatter output of Rp1.500.000,00 becomes Rp 1.500.000.
     */
    private String formatRupiah(long amount) {
        // return Rp. formatnya
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
        String rupiah = numberFormat.format(amount);
        return rupiah.replace("Rp", "Rp ").replace(",00", "");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRankNumber;
        TextView tvSalesName;
        TextView tvTotalOmzet;

        ViewHolder(View itemView) {
            super(itemView);
            tvRankNumber = itemView.findViewById(R.id.tv_rank_number);
            tvSalesName = itemView.findViewById(R.id.tv_sales_name);
            tvTotalOmzet = itemView.findViewById(R.id.tv_total_omzet);
        }
    }
}
