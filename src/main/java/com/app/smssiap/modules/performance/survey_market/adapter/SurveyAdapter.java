/*
 * Two-column RecyclerView adapter that shows survey name/value pairs. The activity hands it a full
 * list through addList, which replaces the current rows and redraws them all.
 */
package com.app.smssiap.modules.performance.survey_market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.survey_sales.SurveySalesItem;

import java.util.ArrayList;
import java.util.List;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.ViewHolder> {

    /**
     * Owned by the adapter; addList copies entries into it, so later changes to the caller's list
     * do not change the rows shown.
     */
    private List<SurveySalesItem> mList = new ArrayList<>();
    private Context mContext;

    public SurveyAdapter(Context context){
        this.mContext = context;
    }

    public void addList(final List<SurveySalesItem> list){
        // Clear-then-addAll makes the call a full replacement; an empty input list empties the
        // screen.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false so the row gets the parent's layout params
        // while RecyclerView does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_survey,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        SurveySalesItem item = mList.get(i);
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvValue.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvName, tvValue;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused for each row it binds.
            tvName = itemView.findViewById(R.id.tv_name);
            tvValue = itemView.findViewById(R.id.tv_value);
        }
    }
}
