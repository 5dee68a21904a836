/*
 * Shows a list of market-survey figures. The figures load once for the user's own area when the
 * screen opens. A user at or above the GM level gets a filter menu that opens a bottom sheet, and
 * choosing a cluster there reloads the figures for that cluster. The activity is the
 * QueryResponseListener for both query paths, so responses come back through onSuccessResponse or
 * onErrorResponse. There the "data" JSON object becomes thirteen labelled rows for SurveyAdapter.
 */
package com.app.smssiap.modules.performance.survey_market;

import com.app.smssiap.util.constant.SalesLevelConst;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.survey_sales.SurveySalesItem;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.performance.bottomsheet.BottomSheetPerformance;
import com.app.smssiap.modules.performance.survey_market.adapter.SurveyAdapter;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.app.smssiap.util.query.report.QueryReportUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SurveyActivity extends BaseActivity implements QueryResponseListener {

    /**
     * Created once in initUI and released in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private BottomSheetPerformance bottomSheet;
    private RecyclerView recyclerView;
    private SurveyAdapter adapter;
    /**
     * Null until the user picks a cluster; getData uses it to choose between the area query and
     * the cluster report query.
     */
    private Cluster cluster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        initUI();
    }

    private void initUI(){
        // The initial subtitle is the user's area; it is replaced by the cluster name only after a
        // cluster response parses.
        getSupportActionBar().setSubtitle(mPref.getUserAreaName());

        // Passing onClusterSelected as the callback links the sheet's choice back to this screen's
        // reload.
        bottomSheet = BottomSheetPerformance.getInstance(getApplicationContext(),this::onClusterSelected);

        recyclerView = findViewById(R.id.rv_survey);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new SurveyAdapter(this);
        recyclerView.setAdapter(adapter);

        // The first load runs with cluster still null, so it always uses the area-wide QueryUtil
        // path.
        getData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The filter menu is only offered from user level 4 upwards
        if (mPref.getLevel() >= SalesLevelConst.GM){
            getMenuInflater().inflate(R.menu.menu_filter, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bottomSheet.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter){
            // Returning true marks the filter click as handled, so the superclass does not process
            // it again.
            bottomSheet.show(getSupportFragmentManager(),TAG);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onClusterSelected(Cluster cluster){
        // The cluster must be stored before getData runs, otherwise the reload would repeat the
        // area query.
        this.cluster = cluster;
        bottomSheet.dismiss();
        getData();
    }

    private void getData(){
        if (cluster == null) {
            QueryUtil.getSurveyResult(this, this);
        }else {
            QueryReportUtil.getSurveyResult(this,cluster,this);
        }
    }

    @Override
    public void onSuccessResponse(String result) {
        try {
            List<SurveySalesItem> list = new ArrayList<>();
            // If "data" is missing or the text is not JSON, an exception jumps to the catch, and
            // the adapter keeps its previous rows.
            JSONObject jsonObject = new JSONObject(result).getJSONObject("data");

            // getString throws when any of these keys is absent, so one missing field drops the
            // whole update, not just that row; the order of the adds is the display order.
            list.add(new SurveySalesItem("Outlet Register", jsonObject.getString("outlet_register")));
            list.add(new SurveySalesItem("Outlet Survey Bulan Ini", jsonObject.getString("survey_current_month")));
            list.add(new SurveySalesItem("Total Outlet Survey per Kuartal", jsonObject.getString("outlet_kuartal")));
            list.add(new SurveySalesItem("Outlet Berdigipos", jsonObject.getString("has_digipos")));
            list.add(new SurveySalesItem("Outlet Non Digipos", jsonObject.getString("non_digipos")));
            list.add(new SurveySalesItem("Saldo < 100K", jsonObject.getString("saldo_bellow_100")));
            list.add(new SurveySalesItem("Saldo > 100K", jsonObject.getString("saldo_above_100")));
            list.add(new SurveySalesItem("Display Share", jsonObject.getString("display_share")));
            list.add(new SurveySalesItem("Posmat Share", jsonObject.getString("posmat_share")));
            list.add(new SurveySalesItem("Outlet Trx Omni", jsonObject.getString("penjualan_omni")));
            list.add(new SurveySalesItem("Outlet Trx SO Barcode", jsonObject.getString("penjualan_barcode")));
            list.add(new SurveySalesItem("Outlet Trx Perdana", jsonObject.getString("penjualan_perdana")));
            list.add(new SurveySalesItem("Outlet Trx VF", jsonObject.getString("penjualan_vf")));

            // The subtitle changes only after a cluster response has parsed, so a failed cluster
            // load leaves the old subtitle.
            if (cluster != null){
                getSupportActionBar().setSubtitle(cluster.getName());
            }
            // addList replaces rather than appends, so switching clusters does not stack results.
            adapter.addList(list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMessage) {
        // Shows a fixed alert whatever errorCode and errorMessage hold; the list keeps what it
        // showed before.
        showAlert("Data tidak ditemukan");
    }
}
