/*
 * Shows a list of GrossProfit rows in a RecyclerView using the profit fields of each item.
 * onCreateViewHolder inflates item_list_profit_gross_profit, and ViewHolder looks up its eight
 * TextViews once per inflated row. onBindViewHolder fills the text through _bind, then gives both
 * growth columns an icon chosen by the sign of the growth string. Unlike the omzet adapter, it has
 * no id check, so every row gets icons. The list is kept as passed in, so its owner must notify
 * the adapter after changing it.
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

public class ProfitGrossProfitAdapter extends RecyclerView.Adapter<ProfitGrossProfitAdapter.ViewHolder> {
    /**
     * Used to inflate rows and to resolve the icon tint colours.
     */
    private final Context _context;
    /**
     * Shared with the caller; getItemCount and onBindViewHolder read it directly.
     */
    private final List<GrossProfit> _list;

    public ProfitGrossProfitAdapter(Context context, List<GrossProfit> list) {
        this._context = context;
        this._list = list;
    }

    /**
     * Holds the row's views so lookups happen once per inflated row, not on each bind.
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
         * Fills every column from the profit fields: amounts through Utils.getNumber, the two
         * growth values through Utils.getDecimalFormat. Gravity is set again on each bind, so
         * recycled rows keep end alignment.
         */
        private void _bind(GrossProfit grossProfit) {
            _tvItemMonster.setText(grossProfit.itemMonster);
            _tvFmMin1.setText(Utils.getNumber(grossProfit.fmMin1Profit));
            _tvDailyMin1.setText(Utils.getNumber(grossProfit.dailyMin1Profit));
            _tvFmMtd.setText(Utils.getNumber(grossProfit.fmMtdProfit));
            _tvDailyMtd.setText(Utils.getNumber(grossProfit.dailyMtdProfit));
            _tvToday.setText(Utils.getNumber(grossProfit.todayProfit));
            _tvDailyGrowth.setText(Utils.getDecimalFormat(grossProfit.dailyGrowthProfit));
            _tvTodayGrowth.setText(Utils.getDecimalFormat(grossProfit.todayGrowthProfit));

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
    public ProfitGrossProfitAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View _view = LayoutInflater.from(_context).inflate(R.layout.item_list_profit_gross_profit, parent, false);
        return new ViewHolder(_view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfitGrossProfitAdapter.ViewHolder holder, int position) {
        // The position indexes the shared list and stays below getItemCount().
        GrossProfit item = _list.get(position);
        holder._bind(item);

        // The sign decides the icon: "3.1" gives a green double-up, "-0.4" a red double-down, and
        // "0" or "-0" the orange rule. Each branch sets a drawable, so a recycled row never keeps
        // the previous icon. A null or non-numeric string makes parseDouble throw.
        if (Double.parseDouble(item.dailyGrowthProfit) > 0) {
            // getCompoundDrawables()[0] is the start drawable just set, so the tint applies to
            // this icon.
            holder._tvDailyGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_up, 0, 0,
                    0);
            //noinspection DataFlowIssue
            holder._tvDailyGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.green));
        } else if (Double.parseDouble(item.dailyGrowthProfit) < 0) {
            holder._tvDailyGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_down, 0, 0,
                    0);
            //noinspection DataFlowIssue
            holder._tvDailyGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.red));
        } else {
            holder._tvDailyGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_horizontal_rule, 0, 0,
                    0);
            //noinspection DataFlowIssue
            holder._tvDailyGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.orange));
        }

        // Evaluated independently of the daily growth test, so the two columns can show different
        // icons.
        if (Double.parseDouble(item.todayGrowthProfit) > 0) {
            holder._tvTodayGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_up, 0, 0,
                    0);
            //noinspection DataFlowIssue
            holder._tvTodayGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.green));
        } else if (Double.parseDouble(item.todayGrowthProfit) < 0) {
            holder._tvTodayGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_down, 0, 0,
                    0);
            //noinspection DataFlowIssue
            holder._tvTodayGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.red));
        } else {
            holder._tvTodayGrowth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_horizontal_rule, 0, 0,
                    0);
            //noinspection DataFlowIssue
            holder._tvTodayGrowth.getCompoundDrawables()[0].setTint(_context.getColor(R.color.orange));
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the shared list's current size.
        return _list.size();
    }
}
