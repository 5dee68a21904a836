/*
 * Shows NGRS outlet counts by activity status, plus a growth amount, for the user's own area or
 * for a chosen cluster. Data is fetched when the view is created and again whenever a cluster is
 * picked in the bottom sheet. The sheet's callback stores the cluster before fetching again. The
 * four status counts are underlined, and each opens the outlet search filtered by its status key
 * and the current cluster. Growth is shown as a rupiah amount and has no click handler. The bottom
 * sheet is recreated on resume and destroyed on pause and on destroy.
 */
package com.app.smssiap.modules.performance.trx_la_ngrs.fragment;

import com.app.smssiap.util.constant.SalesLevelConst;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.outlet.SearchOutlet;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.performance.bottomsheet.BottomSheetPerformance;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.app.smssiap.util.query.report.QueryReportUtil;

import org.json.JSONObject;

public class NgrsFragment extends BaseFragment implements QueryResponseListener {

    private TextView tvCluster;
    /**
     * tvGrowth is the only label here that gets formatted text and no click handler.
     */
    private TextView tvInactive, tvActiveDown, tvActiveStable, tvActiveUp, tvGrowth;
    private LinearLayout llMain;
    /**
     * Stays null until a cluster is picked. While it is null, the unfiltered query runs and taps
     * send null as the cluster.
     */
    private Cluster cluster;

    private BottomSheetPerformance bottomSheet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ngrs, container, false);
        // Needed so that onCreateOptionsMenu is called and the filter action can appear.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Stores the cluster before getData, so both the new query and later taps use the same
     * selection.
     */
    private void onClusterSelected(Cluster cluster) {
        this.cluster = cluster;
        bottomSheet.dismiss();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause destroys the sheet, so a fresh instance is needed each time the fragment comes
        // back.
        bottomSheet = BottomSheetPerformance.getInstance(getContext(), this::onClusterSelected);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The filter is offered only from GM level upward. Lower levels always see their own
        // area's data.
        if (mPref.getLevel() >= SalesLevelConst.GM)
            inflater.inflate(R.menu.menu_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            bottomSheet.show(getParentFragmentManager(), getTag());
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        bottomSheet.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bottomSheet.destroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shimmer = view.findViewById(R.id.sfl_main);
        llMain = view.findViewById(R.id.ll_main);
        tvCluster = view.findViewById(R.id.tv_cluster);
        // The area name stays as the title until a filtered response parses successfully.
        tvCluster.setText(mPref.getUserAreaName());

        bottomSheet = BottomSheetPerformance.getInstance(getContext(), this::onClusterSelected);

        tvInactive = view.findViewById(R.id.tv_innactive);
        tvActiveDown = view.findViewById(R.id.tv_down);
        tvActiveStable = view.findViewById(R.id.tv_stable);
        tvActiveUp = view.findViewById(R.id.tv_active);
        tvGrowth = view.findViewById(R.id.tv_growth);
        getData();
    }

    private void getData() {
        showShimmer(llMain);
        // A null cluster runs the user's own area query. A set cluster scopes the report query to
        // it.
        if (cluster == null)
            QueryUtil.getPerformanceNgrs(getContext(), this);
        else
            QueryReportUtil.getPerformanceNgrs(getContext(), cluster, this);
    }

    @Override
    public void onSuccessResponse(String response) {
        try {
            // The shimmer is hidden before any parsing, so it is removed even when parsing fails
            // below.
            hideShimmer(llMain);

            // All five keys must be present. A missing one throws before any label is updated.
            JSONObject root = new JSONObject(response).getJSONObject("data");

            String inactive = root.getString("innactive");
            String down = root.getString("active_down");
            String stable = root.getString("active_stable");
            String active = root.getString("active_up");
            String growth = root.getString("growth");

            tvInactive.setText(inactive);
            tvActiveDown.setText(down);
            tvActiveStable.setText(stable);
            tvActiveUp.setText(active);

            // Long.valueOf throws NumberFormatException on a non-integer string such as a decimal.
            // That exception is caught below after the four counts are already shown, so the
            // listeners and the title keep their previous state.
            long l_growth = Long.valueOf(growth);
            // The sign is removed before truncateNumber and put back in front. For example,
            // -2500000 becomes "Rp -" followed by truncateNumber(2500000).
            if (l_growth < 0) {
                tvGrowth.setText("Rp -" + Utils.truncateNumber(l_growth * -1));
            } else {
                tvGrowth.setText("Rp " + Utils.truncateNumber(l_growth));
            }

            tvInactive.setPaintFlags(tvInactive.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvActiveDown.setPaintFlags(tvActiveDown.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvActiveStable.setPaintFlags(tvActiveStable.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvActiveUp.setPaintFlags(tvActiveUp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            tvInactive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SearchOutletResultActivity.class);
                    SearchOutlet request = new SearchOutlet();
                    // The filter value is the same key the count was read from. cluster is read at
                    // tap time, so it follows the latest selection.
                    request.setRequestPerformance("ngrs", "0", "innactive", cluster);
                    intent.putExtra("request", request);
                    startActivity(intent);
                }
            });

            tvActiveDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SearchOutletResultActivity.class);
                    SearchOutlet request = new SearchOutlet();
                    request.setRequestPerformance("ngrs", "0", "active_down", cluster);
                    intent.putExtra("request", request);
                    startActivity(intent);
                }
            });

            tvActiveStable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SearchOutletResultActivity.class);
                    SearchOutlet request = new SearchOutlet();
                    request.setRequestPerformance("ngrs", "0", "active_stable", cluster);
                    intent.putExtra("request", request);
                    startActivity(intent);
                }
            });

            tvActiveUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SearchOutletResultActivity.class);
                    SearchOutlet request = new SearchOutlet();
                    request.setRequestPerformance("ngrs", "0", "active_up", cluster);
                    intent.putExtra("request", request);
                    startActivity(intent);
                }
            });
            // This runs only after every step above succeeds, so the title and the shown data
            // match.
            if (cluster != null)
                tvCluster.setText(cluster.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMessage) {
        hideShimmer(llMain);
        // The message from the failed query is shown exactly as given.
        showAlert(errorMessage);
    }
}
