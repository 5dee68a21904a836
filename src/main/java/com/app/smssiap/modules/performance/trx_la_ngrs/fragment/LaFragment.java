/*
 * Shows LA balance figures for the user's own area or for a chosen cluster. The view is bound and
 * data is fetched as soon as the view is created. Picking a cluster in the bottom sheet stores it
 * and fetches again. The sisa_saldo counts from the response fill three underlined labels, and
 * each label opens the outlet search filtered to its balance band. The cluster field is shared by
 * the fetch, the click handlers and the title label, so one filter choice changes all three.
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
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.app.smssiap.util.query.report.QueryReportUtil;

import org.json.JSONObject;

/**
 * Query results arrive through onSuccessResponse and onErrorResponse, because getData passes this
 * fragment as the listener.
 */
public class LaFragment extends BaseFragment implements QueryResponseListener {
    private TextView tvCluster;
    private TextView tvOk, tvTopup, tvFollowup, tvInnactive;
    private TextView tvMin100, tv10050, tvMin50;
    private LinearLayout llMain;
    /**
     * Stays null until a cluster is picked in the bottom sheet. While it is null, the unfiltered
     * query is used and taps pass null to the outlet search.
     */
    private Cluster cluster;

    private BottomSheetPerformance bottomSheet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_la, container, false);
        // Without this call, onCreateOptionsMenu is never invoked and the filter action never
        // appears.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * The bottom sheet calls this back. It stores the choice before calling getData, so the new
     * query and any later taps both use it.
     */
    private void onClusterSelected(Cluster cluster) {
        this.cluster = cluster;
        bottomSheet.dismiss();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sheet is recreated here because onPause destroys the previous instance.
        // onViewCreated runs before onResume, so an instance already exists for the first resume.
        bottomSheet = BottomSheetPerformance.getInstance(getContext(), this::onClusterSelected);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only users at GM level or above get the filter menu, so lower levels always see their
        // own area's data.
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
        // This is the default title. It is replaced by the cluster name only after a successful
        // response while a cluster is set.
        tvCluster.setText(mPref.getUserAreaName());

        bottomSheet = BottomSheetPerformance.getInstance(getContext(), this::onClusterSelected);

        tvInnactive = view.findViewById(R.id.tv_innactive);

        tvMin100 = view.findViewById(R.id.tv_min_100);
        tv10050 = view.findViewById(R.id.tv_100_50);
        tvMin50 = view.findViewById(R.id.tv_min_50);
        getData();
    }

    private void getData() {
        showShimmer(llMain);
        // A null cluster means the user's own area through QueryUtil. Otherwise the report query
        // is scoped to the chosen cluster.
        if (cluster == null)
            QueryUtil.getPerformanceLa(getContext(), this);
        else
            QueryReportUtil.getPerformanceLa(getContext(), cluster, this);
    }

    @Override
    public void onSuccessResponse(String response) {
        hideShimmer(llMain);
        try {
            // getJSONObject and getString throw when a key is missing. That includes the
            // stock_days keys read first, so any missing key jumps to the catch block and leaves
            // the labels, listeners and title unchanged.
            JSONObject root = new JSONObject(response).getJSONObject("data");

            JSONObject stockDays = root.getJSONObject("stock_days");
            JSONObject saldo = root.getJSONObject("sisa_saldo");

            String ok = stockDays.getString("ok");
            String topup = stockDays.getString("push_topup");
            String followup = stockDays.getString("followup");
            String inactive = stockDays.getString("innactive");

            String s_min100 = saldo.getString("min_100");
            String s_100_50 = saldo.getString("100_50");
            String s_min50 = saldo.getString("min_50");
            tvMin100.setText(s_min100);
            tv10050.setText(s_100_50);
            tvMin50.setText(s_min50);

            tvMin100.setPaintFlags(tvMin100.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv10050.setPaintFlags(tv10050.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvMin50.setPaintFlags(tvMin50.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            tvMin100.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SearchOutletResultActivity.class);
                    SearchOutlet request = new SearchOutlet();
                    // The bands split on balance: 100000 and above here, 50000 up to 99999 in the
                    // middle label, and below 50000 in the last. A balance of 75000 therefore
                    // falls only in the middle band. The cluster is read when the label is tapped,
                    // not when the listener is made.
                    request.setRequestPerformance("la", "0", "saldo_la >= 100000", cluster);
                    intent.putExtra("request", request);
                    startActivity(intent);
                }
            });

            tv10050.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SearchOutletResultActivity.class);
                    SearchOutlet request = new SearchOutlet();
                    request.setRequestPerformance("la", "0", "saldo_la < 100000 AND saldo_la >= 50000", cluster);
                    intent.putExtra("request", request);
                    startActivity(intent);
                }
            });

            tvMin50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SearchOutletResultActivity.class);
                    SearchOutlet request = new SearchOutlet();
                    request.setRequestPerformance("la", "0", "saldo_la < 50000", cluster);
                    intent.putExtra("request", request);
                    startActivity(intent);
                }
            });
            // This runs last, so the title switches to the cluster name only after every field has
            // parsed.
            if (cluster != null)
                tvCluster.setText(cluster.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMessage) {
        hideShimmer(llMain);
        // A fixed message is shown for every error code, and the errorMessage passed in is
        // ignored.
        showAlert("Data Tidak Ditemukan");
    }
}
