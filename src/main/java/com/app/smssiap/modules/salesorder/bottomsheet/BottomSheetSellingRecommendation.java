/*
 * Builds a bottom sheet dialog around a list of selling recommendations: the constructor sets the
 * shared RecyclerView layout, its title and an adapter over the given list, so the sheet is ready
 * to show once constructed.
 */
package com.app.smssiap.modules.salesorder.bottomsheet;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.selling_recommendation.SellingRecommendation;
import com.app.smssiap.modules.salesorder.adapter.SellingRecommendationAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Shows the outlet's selling recommendations (item type and suggested quantity) when an order
 * screen opens.
 */
public class BottomSheetSellingRecommendation extends BottomSheetDialog {

    public BottomSheetSellingRecommendation(Context context, List<SellingRecommendation> list) {
        super(context);
        setContentView(R.layout.bottom_sheet_recyclerview);
        ((TextView) findViewById(R.id.tv_title)).setText("Rekomendasi Penjualan");
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        // The list goes to SellingRecommendationAdapter as given; the dialog keeps no reference of
        // its own and offers no way to replace it.
        rvList.setAdapter(new SellingRecommendationAdapter(context, list));
    }
}
