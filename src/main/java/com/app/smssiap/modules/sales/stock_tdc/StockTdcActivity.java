/*
 * Loads stock for a chosen cluster and TAP and shows it in five category lists (SA, PV, BYU,
 * Modem, Segel), each with its own adapter, progress bar and detail list, plus a running total
 * cost. onCreate calls initView, then initData (which creates the ViewModel, wires observers and
 * requests the TAP list), then initEvent. Picking a cluster resets the TAP choice and reloads the
 * TAP list, and picking a TAP stores its id. Tapping search empties every list and the total, then
 * asks the ViewModel for stock; each category's LiveData appends its rows and adds to the total.
 * Tapping a row opens a BottomSheetDetail with that category's details for the row's paket id.
 */
package com.app.smssiap.modules.sales.stock_tdc;

import com.app.smssiap.util.constant.SalesLevelConst;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.stock_tdc.Details;
import com.app.smssiap.data.model.stock_tdc.GroupBy;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.performance.bottomsheet.BottomSheetPerformance;
import com.app.smssiap.modules.performance.bottomsheet.ClusterSelectListener;
import com.app.smssiap.modules.sales.stock_tdc.adapter.StockTdcAdapter;
import com.app.smssiap.modules.sales.stock_tdc.viewmodel.StockTdcViewModel;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class StockTdcActivity extends BaseActivity {
    private RecyclerView rvSa, rvPv, rvSegel, rvByu, rvOrbit;
    private StockTdcAdapter saAdapter, pvAdapter, segelAdapter, orbitAdapter, byuAdapter;
    /**
     * These group rows back the adapters. Each is filled by its category observer and emptied by
     * clearAdapter.
     */
    private List<GroupBy> saList = new ArrayList<>();
    private List<GroupBy> pvList = new ArrayList<>();
    private List<GroupBy> segelList = new ArrayList<>();
    private List<GroupBy> orbitList = new ArrayList<>();
    private List<GroupBy> byuList = new ArrayList<>();
    /**
     * Holds the choices for the searchable TAP spinner. initData puts an id-0 entry first, and
     * each TAP reload puts it first again.
     */
    private List<Tdc> tdcList = new ArrayList<>();
    private TextView tvTotal, tvTdc;
    private TextView tvCluster;
    /**
     * Each category's detail rows are kept here so a tapped group can be filtered locally without
     * another request.
     */
    private List<Details> saDetailList = new ArrayList<>();
    private List<Details> pvDetailList = new ArrayList<>();
    private List<Details> segelDetailList = new ArrayList<>();
    private List<Details> orbitDetailList = new ArrayList<>();
    private List<Details> byuDetailList = new ArrayList<>();
    /**
     * The selected TAP id sent to getStock. It is 0 at start and after every cluster change,
     * matching the id of the first spinner entry.
     */
    private int tdcId = 0;
    /**
     * The sum of getTotalCost over every group received since the last search, reset to 0 in
     * getData.
     */
    private long totalPrice = 0;
    /**
     * Stays null until the user picks a cluster; while it is null, getData uses ApiManager(this).
     */
    private Cluster selectedCluster = null;
    private StockTdcViewModel viewModel;
    private BottomSheetPerformance bottomSheetCluster;
    private SearchableSpinnerUtil searchableSpinnerUtil;
    private TextView tvSearch;
    private ProgressBar pbSa, pbPv, pbSegel, pbByu, pbOrbit;
    private List<Tdc> tdcDetailList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_tdc);
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        tvTdc = findViewById(R.id.tv_tdc);
        tvTotal = findViewById(R.id.tv_total);
        tvSearch = findViewById(R.id.tv_search);
        tvCluster = findViewById(R.id.tv_cluster);
        rvSa = findViewById(R.id.rv_sa);
        rvPv = findViewById(R.id.rv_pv);
        rvSegel = findViewById(R.id.rv_segel);
        rvByu = findViewById(R.id.rv_byu);
        rvOrbit = findViewById(R.id.rv_orbit);
        pbSa = findViewById(R.id.pb_sa);
        pbPv = findViewById(R.id.pb_pv);
        pbSegel = findViewById(R.id.pb_segel);
        pbByu = findViewById(R.id.pb_byu);
        pbOrbit = findViewById(R.id.pb_orbit);
        bottomSheetCluster = BottomSheetPerformance.getInstance(this, new ClusterSelectListener() {
            @Override
            public void onSelect(Cluster cluster) {
                selectedCluster = cluster;
                tvCluster.setText(selectedCluster.getName());
                bottomSheetCluster.dismiss();
                // The TAP list belongs to the previous cluster, so the label and tdcId reset
                // before the new cluster's list is requested.
                tvTdc.setText("Pilih TAP");
                tdcId = 0;
                viewModel.getTdc(selectedCluster, new ApiManager(selectedCluster));
            }
        });
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvSa.setHasFixedSize(false);
        rvSa.setLayoutManager(manager);
        rvSa.addItemDecoration(new DividerItemDecoration(this, manager.getOrientation()));

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        rvPv.setHasFixedSize(false);
        rvPv.setLayoutManager(manager2);
        rvPv.addItemDecoration(new DividerItemDecoration(this, manager2.getOrientation()));

        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        rvSegel.setHasFixedSize(false);
        rvSegel.setLayoutManager(manager3);
        rvSegel.addItemDecoration(new DividerItemDecoration(this, manager3.getOrientation()));

        LinearLayoutManager manager4 = new LinearLayoutManager(this);
        rvByu.setHasFixedSize(false);
        rvByu.setLayoutManager(manager4);
        rvByu.addItemDecoration(new DividerItemDecoration(this, manager4.getOrientation()));

        LinearLayoutManager manager5 = new LinearLayoutManager(this);
        rvOrbit.setHasFixedSize(false);
        rvOrbit.setLayoutManager(manager5);
        rvOrbit.addItemDecoration(new DividerItemDecoration(this, manager5.getOrientation()));

        // The spinner starts on tdcList. Typing routes through filteredList, and picking an entry
        // stores its id in tdcId and shows its toString in tvTdc.
        searchableSpinnerUtil = new SearchableSpinnerUtil(this, tdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence charSequence) {
                filteredList(charSequence);
            }

            @Override
            public void onSelected(Object o) {
                Tdc tdc = (Tdc) o;
                tdcId = tdc.getId();
                tvTdc.setText(tdc.toString());
            }
        });

        // The cluster selector is hidden for levels below GM, so those users never set
        // selectedCluster and always use the default ApiManager.
        if (mPref.getLevel() < SalesLevelConst.GM) {
            tvCluster.setVisibility(View.GONE);
        }
    }

    private void initData() {
        viewModel = new ViewModelProvider(this).get(StockTdcViewModel.class);
        // This entry is added before any TAP response arrives, so the spinner has a choice from
        // the start.
        tdcList.add(new Tdc(0, "Semua TAP"));
        // A tapped group shows only the SA details with the same paket id; for example, a group
        // with paket id 5 lists only details whose getPaketId is 5. The other four adapters do the
        // same with their own detail lists.
        saAdapter = new StockTdcAdapter(this, "SA", saList, by -> {
            List<Details> filterDetails = saDetailList.stream().filter(x -> x.getPaketId() == by.getPaketId())
                    .collect(Collectors.toList());
            BottomSheetDetail bottomSheetDetail = new BottomSheetDetail(this);
            bottomSheetDetail.setData(by.getPaketName(), filterDetails);
            bottomSheetDetail.show();
        });
        pvAdapter = new StockTdcAdapter(this, "PV", pvList, by -> {
            List<Details> filterDetails = pvDetailList.stream().filter(pv -> pv.getPaketId() == by.getPaketId())
                    .collect(Collectors.toList());
            BottomSheetDetail bottomSheetDetail = new BottomSheetDetail(this);
            bottomSheetDetail.setData(by.getPaketName(), filterDetails);
            bottomSheetDetail.show();
        });
        byuAdapter = new StockTdcAdapter(this, "BYU", byuList, by -> {
            List<Details> filterDetails = byuDetailList.stream().filter(pv -> pv.getPaketId() == by.getPaketId())
                    .collect(Collectors.toList());
            BottomSheetDetail bottomSheetDetail = new BottomSheetDetail(this);
            bottomSheetDetail.setData(by.getPaketName(), filterDetails);
            bottomSheetDetail.show();
        });
        orbitAdapter = new StockTdcAdapter(this, "Modem", orbitList, by -> {
            List<Details> filterDetails = orbitDetailList.stream().filter(pv -> pv.getPaketId() == by.getPaketId())
                    .collect(Collectors.toList());
            BottomSheetDetail bottomSheetDetail = new BottomSheetDetail(this);
            bottomSheetDetail.setData(by.getPaketName(), filterDetails);
            bottomSheetDetail.show();
        });
        segelAdapter = new StockTdcAdapter(this, "Segel", segelList, by -> {
            List<Details> filterDetails = segelDetailList.stream().filter(pv -> pv.getPaketId() == by.getPaketId())
                    .collect(Collectors.toList());
            BottomSheetDetail bottomSheetDetail = new BottomSheetDetail(this);
            bottomSheetDetail.setData(by.getPaketName(), filterDetails);
            bottomSheetDetail.show();
        });

        rvSa.setAdapter(saAdapter);
        rvPv.setAdapter(pvAdapter);
        rvByu.setAdapter(byuAdapter);
        rvOrbit.setAdapter(orbitAdapter);
        rvSegel.setAdapter(segelAdapter);
        // Each category's loading flag shows or hides only that category's progress bar.
        viewModel.isSaLoading.observe(this, loading -> loadingInit(loading, pbSa));
        viewModel.isPvLoading.observe(this, loading -> loadingInit(loading, pbPv));
        viewModel.isSegelLoading.observe(this, loading -> loadingInit(loading, pbSegel));
        viewModel.isByuLoading.observe(this, loading -> loadingInit(loading, pbByu));
        viewModel.isOrbitLoading.observe(this, loading -> loadingInit(loading, pbOrbit));

        // The observer appends rather than replaces, so getData must clear the lists before a new
        // request or rows would be doubled. A null value is ignored.
        viewModel.saLiveData.observe(this, by -> {
            if (by != null) {
                saList.addAll(by.getGroupByList());
                saDetailList.addAll(by.getDetailList());
                saAdapter.notifyDataSetChanged();
                // Adds only this category's costs, so the total shown grows as each of the five
                // categories arrives.
                totalCount(by.getGroupByList());
            }
        });
        // TAP list loading drives showWait and hideWait instead of a per-list progress bar.
        viewModel.isTdcLoading.observe(this, loading -> {
            if (loading) {
                showWait();
            } else {
                hideWait();
            }
        });

        viewModel.pvLiveData.observe(this, by -> {
            if (by != null) {
                pvList.addAll(by.getGroupByList());
                pvDetailList.addAll(by.getDetailList());
                pvAdapter.notifyDataSetChanged();
                totalCount(by.getGroupByList());
            }
        });
        viewModel.byuLiveData.observe(this, by -> {
            if (by != null) {
                byuList.addAll(by.getGroupByList());
                byuDetailList.addAll(by.getDetailList());
                byuAdapter.notifyDataSetChanged();
                totalCount(by.getGroupByList());
            }
        });
        viewModel.orbitLiveData.observe(this, by -> {
            if (by != null) {
                orbitList.addAll(by.getGroupByList());
                orbitDetailList.addAll(by.getDetailList());
                orbitAdapter.notifyDataSetChanged();
                totalCount(by.getGroupByList());
            }
        });
        viewModel.segelLiveData.observe(this, by -> {
            if (by != null) {
                segelList.addAll(by.getGroupByList());
                segelDetailList.addAll(by.getDetailList());
                segelAdapter.notifyDataSetChanged();
                totalCount(by.getGroupByList());

            }
        });
        // The list is rebuilt as the id-0 entry followed by the response, then handed to the
        // spinner; a null value leaves the previous list unchanged.
        viewModel.tdcLiveData.observe(this, tdcs -> {
            if (tdcs != null) {
                tdcList.clear();
                tdcList.add(new Tdc(0, "Semua TAP"));
                tdcList.addAll(tdcs);
                searchableSpinnerUtil.setList(tdcList);
            }
        });

        tvSearch.setOnClickListener(view -> {
            getData();
        });

        // The first TAP request runs while selectedCluster is still null, using ApiManager(this).
        viewModel.getTdc(selectedCluster, new ApiManager(this));
    }

    /**
     * Uses an ApiManager built from the chosen cluster when there is one, otherwise
     * ApiManager(this). The lists and total are cleared before the request because the observers
     * only append and add.
     */
    private void getData() {
        ApiManager api = new ApiManager(this);
        if (selectedCluster != null) {
            api = new ApiManager(selectedCluster);
        }
        clearAdapter();
        totalPrice = 0;
        viewModel.getStock(selectedCluster, tdcId, api);
    }

    /**
     * For every category, this clears both the group list and the detail list and notifies the
     * adapter, so the screen empties before new results come in.
     */
    private void clearAdapter() {
        segelDetailList.clear();
        segelList.clear();
        segelAdapter.notifyDataSetChanged();
        orbitDetailList.clear();
        orbitList.clear();
        orbitAdapter.notifyDataSetChanged();
        byuDetailList.clear();
        byuList.clear();
        byuAdapter.notifyDataSetChanged();
        pvDetailList.clear();
        pvList.clear();
        pvAdapter.notifyDataSetChanged();
        saDetailList.clear();
        saList.clear();
        saAdapter.notifyDataSetChanged();
    }

    private void initEvent() {
        tvTdc.setOnClickListener(view -> searchableSpinnerUtil.showDialog("Pilih TAP"));
        tvCluster.setOnClickListener(view -> {
            bottomSheetCluster.show(getSupportFragmentManager(), getLocalClassName());
        });
        tvSearch.setOnClickListener(view -> {
            getData();
        });
    }

    /**
     * Despite its name, the pbSa parameter is whichever category's progress bar the caller passes.
     */
    private void loadingInit(boolean loading, ProgressBar pbSa) {
        if (loading) {
            pbSa.setVisibility(View.VISIBLE);
        } else {
            pbSa.setVisibility(View.GONE);
        }
    }


    /**
     * For example, if totalPrice is 0 and the groups cost 1000 and 2500, totalPrice becomes 3500
     * and the text is "Rp " followed by Utils.truncateNumber("3500"). Because totalPrice is a
     * field, calls from several categories accumulate.
     */
    private void totalCount(List<GroupBy> by) {
        for (GroupBy groupBy : by) {
            totalPrice += groupBy.getTotalCost();
        }
        tvTotal.setText("Rp " + Utils.truncateNumber(Long.toString(totalPrice)));
    }

    /**
     * Matches a case-insensitive substring of getTdcName against every entry of tdcList; for
     * example, the query "ab" matches a name "Abc". When nothing matches, the spinner keeps the
     * list it last had.
     */
    private void filteredList(CharSequence charSequence) {
        List<Tdc> filteredList = new ArrayList<>();
        for (Tdc tdc : tdcList) {
            if (tdc.getTdcName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                filteredList.add(tdc);
            }
        }
        if (!filteredList.isEmpty()) {
            searchableSpinnerUtil.setList(filteredList);
        }

    }
}
