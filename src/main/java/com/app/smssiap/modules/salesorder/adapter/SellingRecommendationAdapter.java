/*
 * Binds a list of SellingRecommendation items into a RecyclerView, one row per item, showing the
 * type name as the title and the recommendation value as the subtitle.
 */
package com.app.smssiap.modules.salesorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.selling_recommendation.SellingRecommendation;

import java.util.List;

public class SellingRecommendationAdapter extends RecyclerView.Adapter<SellingRecommendationAdapter.Viewholder> {
    private Context context;
    private List<SellingRecommendation> recommendationList;
    public SellingRecommendationAdapter(Context context, List<SellingRecommendation> recommendationList){
        this.context=context;
        // Keeps the caller's list reference, so changes to that list appear only after the caller
        // notifies the adapter.
        this.recommendationList=recommendationList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_selling_recommendation, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
      holder.bind(recommendationList.get(position));
    }

    @Override
    public int getItemCount() {
        return recommendationList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
       private TextView tvTitle, tvSubtitle;
        /**
         * Looks up both text views once per inflated row, so bind can reuse them each time the
         * holder is recycled.
         */
        public Viewholder(View view){
            super(view);
            tvTitle=view.findViewById(R.id.tv_title);
            tvSubtitle=view.findViewById(R.id.tv_subtitle);
        }

        public void bind(SellingRecommendation rec){
            tvTitle.setText(rec.getTypeName());
            // String.valueOf turns the value into text. A bare int passed to setText would pick
            // the overload that treats it as a string resource id.
            tvSubtitle.setText(String.valueOf(rec.getRecommendation()));
        }
    }
}
