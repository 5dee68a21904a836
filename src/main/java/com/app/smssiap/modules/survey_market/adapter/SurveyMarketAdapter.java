/*
 * Backs a RecyclerView with a list of SurveyList records, one row each. onCreateViewHolder
 * inflates the row and the Viewholder looks up its five text views once. onBindViewHolder then
 * hands the record at that position to bind, which copies five fields into those views.
 * setDataList swaps in a new list and redraws every row.
 */
package com.app.smssiap.modules.survey_market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.survey_sales.SurveyList;

import java.util.List;

public class SurveyMarketAdapter extends RecyclerView.Adapter<SurveyMarketAdapter.Viewholder> {

    private Context context;
    private List<SurveyList> list;

    public SurveyMarketAdapter(Context context, List<SurveyList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(context).inflate(R.layout.item_list_survey_market, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Assigns the given list reference rather than copying it, and notifyDataSetChanged rebinds
     * all rows because no finer change is known.
     */
    public void setDataList(List<SurveyList> surveyList) {
        list = surveyList;
        notifyDataSetChanged();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        private TextView tvDigipos, tvOutlet, tvSales, tvTdc, tvDate;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            tvDigipos = itemView.findViewById(R.id.tv_digipos);
            tvOutlet = itemView.findViewById(R.id.tv_outlet);
            tvSales = itemView.findViewById(R.id.tv_sales);
            tvTdc = itemView.findViewById(R.id.tv_tdc);
            tvDate = itemView.findViewById(R.id.tv_date);
        }

        public void bind(SurveyList item) {
            tvDigipos.setText(item.getIdDigipos());
            tvOutlet.setText(item.getOutletName());
            tvSales.setText(item.getSalesName());
            tvTdc.setText(item.getTdc());
            tvDate.setText(item.getDate());
        }
    }

}
