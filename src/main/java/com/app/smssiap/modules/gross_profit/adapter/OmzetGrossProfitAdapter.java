/*
 * Shows a list of GrossProfit rows in a RecyclerView, one row per list element, using the omzet
 * fields of each item. onCreateViewHolder inflates item_list_omzet_gross_profit, and ViewHolder
 * looks up its eight TextViews once per inflated row. onBindViewHolder fills the text through
 * _bind, then picks a growth icon for each growth column from the sign of that growth string, but
 * only for items with a non-zero id. The constructor keeps the caller's list as given, so whoever
 * owns that list must call a notify method after changing it.
 */
package com.app.smssiap.modules.gross_profit.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.gross_profit.GrossProfit;
import com.app.smssiap.util.Utils;

import java.util.List;

public class OmzetGrossProfitAdapter extends RecyclerView.Adapter<OmzetGrossProfitAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to resolve the tint colours for the growth icons.
     */
    private final Context _context;
    /**
     * Shared with the caller; getItemCount and onBindViewHolder read it directly, so its contents
     * must match what the adapter was last notified about.
     */
    private final List<GrossProfit> _list;

    public OmzetGrossProfitAdapter(Context context, List<GrossProfit> list) {
        this._context = context;
        this._list = list;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView _tvItemMonster;
        private final TextView _tvFmMin1;
        private final TextView _tvDailyMin1;
        private final TextView _tvFmMtd;
        private final TextView _tvDailyMtd;
        private final TextView _tvToday;
        private final TextView _tvDailyGrowth;
        private final TextView _tvTodayGrowth;

        public ViewHolder(View view) {
            super(view);

            _tvItemMonster = view.findViewById(R.id.tv_item_monster);
            _tvFmMin1 = view.findViewById(R.id.tv_fm_min_1);
            _tvDailyMin1 = view.findViewById(R.id.tv_daily_min_1);
            _tvFmMtd = view.findViewById(R.id.tv_fm_mtd);
            _tvDailyMtd = view.findViewById(R.id.tv_daily_mtd);
            _tvToday = view.findViewById(R.id.tv_today);
            _tvDailyGrowth = view.findViewById(R.id.tv_daily_mtd_growth);
            _tvTodayGrowth = view.findViewById(R.id.tv_today_growth);
        }

        /**
         * Sets all eight columns from the omzet fields: the five amount columns go through
         * Utils.getNumber and the two growth columns through Utils.getDecimalFormat. Gravity is
         * reapplied on every bind, so the numeric columns stay end-aligned on recycled views too.
         */
        private void _bind(GrossProfit grossProfit) {
            _tvItemMonster.setText(grossProfit.itemMonster);
            _tvFmMin1.setText(Utils.getNumber(grossProfit.fmMin1Omzet));
            _tvDailyMin1.setText(Utils.getNumber(grossProfit.dailyMin1Omzet));
            _tvFmMtd.setText(Utils.getNumber(grossProfit.fmMtdOmzet));
            _tvDailyMtd.setText(Utils.getNumber(grossProfit.dailyMtdOmzet));
            _tvToday.setText(Utils.getNumber(grossProfit.todayOmzet));
            _tvDailyGrowth.setText(Utils.getDecimalFormat(grossProfit.dailyGrowthOmzet));
            _tvTodayGrowth.setText(Utils.getDecimalFormat(grossProfit.todayGrowthOmzet));

            _tvFmMin1.setGravity(Gravity.END);
            _tvDailyMin1.setGravity(Gravity.END);
            _tvFmMtd.setGravity(Gravity.END);
            _tvDailyMtd.setGravity(Gravity.END);
            _tvToday.setGravity(Gravity.END);
            _tvDailyGrowth.setGravity(Gravity.END);
            _tvTodayGrowth.setGravity(Gravity.END);
        }
    }

    @NonNull
    @Override
    public OmzetGrossProfitAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View _view = LayoutInflater.from(_context).inflate(R.layout.item_list_omzet_gross_profit, parent, false);
        return new ViewHolder(_view);
    }

    @Override
    public void onBindViewHolder(@NonNull OmzetGrossProfitAdapter.ViewHolder holder, int position) {
        // The position is always in the range from 0 to getItemCount() minus one, so it indexes
        // the shared list directly.
        GrossProfit item = _list.get(position);
        holder._bind(item);

        // The growth icons are only set for items whose id is non-zero. For id 0, both growth
        // views have their compound drawables cleared.
        if (item.id != 0) {
            // The sign of the parsed string picks the icon: "2.5" gives a green double-up, "-1.2"
            // a red double-down, and "0", "0.00" or "-0" fall through to the orange rule. A null
            // or non-numeric string makes parseDouble throw.
            if (Double.parseDouble(item.dailyGrowthOmzet) > 0) {
                // Index 0 of getCompoundDrawables is the start drawable set on the line before, so
                // the tint lands on this icon only.
                holder._tvDailyGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_up, 0, 0,
                        0);
                //noinspection DataFlowIssue
                holder._tvDailyGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.green));
            } else if (Double.parseDouble(item.dailyGrowthOmzet) < 0) {
                holder._tvDailyGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_down, 0, 0,
                        0);
                //noinspection DataFlowIssue
                holder._tvDailyGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.red));
            } else {
                holder._tvDailyGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_horizontal_rule, 0, 0, 0);
                //noinspection DataFlowIssue
                holder._tvDailyGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.orange));
            }

            // The same three-way test runs on the today growth value independently of the daily
            // result, so the two icons can differ within one row.
            if (Double.parseDouble(item.todayGrowthOmzet) > 0) {
                holder._tvTodayGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_up, 0, 0,
                        0);
                //noinspection DataFlowIssue
                holder._tvTodayGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.green));
            } else if (Double.parseDouble(item.todayGrowthOmzet) < 0) {
                holder._tvTodayGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_down, 0, 0,
                        0);
                //noinspection DataFlowIssue
                holder._tvTodayGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.red));
            } else {
                holder._tvTodayGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_horizontal_rule, 0, 0, 0);
                //noinspection DataFlowIssue
                holder._tvTodayGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.orange));
            }
        } else {
            // Holders are recycled, so without this a row with id 0 could keep an icon left by a
            // previously bound row.
            holder._tvDailyGrowth.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder._tvTodayGrowth.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size.
        return _list.size();
    }
}
