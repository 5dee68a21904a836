/*
 * Shows outlet summaries as a table. The first row is a fixed header, and each following row shows
 * one OutletSummary as a label plus three counts. The adapter reads the list it was given by
 * reference, so the owner adds items to that same list and then calls notifyDataSetChanged. Taps
 * on the three count cells go back to the owner through OnSelect, one method per column, and fire
 * only when that count is above zero.
 */
package com.app.smssiap.modules.sales.pjp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletSummary;

import java.util.List;

public class OutletPjpAdapter extends RecyclerView.Adapter<OutletPjpAdapter.ViewHolder> {
    private Context context;
    /**
     * Held as given and read on every bind, with adapter position p showing element p - 1.
     */
    private List<OutletSummary> outletSummaryList;
    private OnSelect onSelect;
    public OutletPjpAdapter(Context context, List<OutletSummary> outletSummaryList, OnSelect onSelect) {
        this.context = context;
        this.outletSummaryList = outletSummaryList;
        this.onSelect = onSelect;
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row itself. Header and
     * data rows share one layout and differ only in what bind writes into it.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_outlet_summary, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Row 0 is always the header.
        viewHolder.bind(i);
    }

    // one extra row for the header
    @Override
    public int getItemCount() {
        // An empty list still gives a count of 1, so the header row is shown with no data rows
        // under it.
        return outletSummaryList.size()+1;
    }

    /**
     * Each method serves one count column of a data row and receives that row's whole
     * OutletSummary. Header cells have no listener, so they never reach these methods.
     */
    public interface OnSelect {
        void onSelectedCurrMonth(OutletSummary outletSummary);
        void onSelectedLastMonth(OutletSummary outletSummary);
        void onSelectedNotShopped(OutletSummary outletSummary);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvParameter, tvCurrMonth, tvLastMonth, tvNotShopped;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvParameter = itemView.findViewById(R.id.tv_parameter);
            tvCurrMonth = itemView.findViewById(R.id.tv_curr_month);
            tvLastMonth = itemView.findViewById(R.id.tv_last_month);
            tvNotShopped = itemView.findViewById(R.id.tv_not_shopped);
        }

        public void bind(int pos) {
            // Recycled holders keep whatever appearance they had before. Header rows set the title
            // style and clear the click listeners.
            if (pos == 0) {
                tvParameter.setText("Parameter");
                tvCurrMonth.setText("Bulan Ini");
                tvLastMonth.setText("Bulan Lalu");
                tvNotShopped.setText("Belum Belanja");
                tvParameter.setTextAppearance(R.style.textContainerTitle);
                tvCurrMonth.setTextAppearance(R.style.textContainerTitle);
                tvLastMonth.setTextAppearance(R.style.textContainerTitle);
                tvNotShopped.setTextAppearance(R.style.textContainerTitle);
                tvCurrMonth.setOnClickListener(null);
                tvLastMonth.setOnClickListener(null);
                tvNotShopped.setOnClickListener(null);
            } else {
                // Subtracting one skips the header: position 1 maps to index 0, and position 3
                // maps to index 2.
                OutletSummary data = outletSummaryList.get(pos - 1);
                tvParameter.setText(data.getItemMonster());
                tvCurrMonth.setText(data.getcCurrMonth());
                tvLastMonth.setText(data.getcLastMonth());
                tvNotShopped.setText(data.getcNotShopped());

                // Each listener captures this row's data at bind time, and rebinding the holder to
                // another position replaces all three listeners. A count of zero makes the tap do
                // nothing, so empty cells never open a result screen.
                tvCurrMonth.setOnClickListener(view -> {
                    if (data.getcCurrMonthInt() > 0) {
                        onSelect.onSelectedCurrMonth(data);
                    }
                });

                tvLastMonth.setOnClickListener(view -> {
                    if (data.getcLastMonthInt() > 0) {
                        onSelect.onSelectedLastMonth(data);
                    }
                });

                tvNotShopped.setOnClickListener(view -> {
                    if (data.getcnotShoppedInt() > 0) {
                        onSelect.onSelectedNotShopped(data);
                    }
                });
            }
        }
    }
}
