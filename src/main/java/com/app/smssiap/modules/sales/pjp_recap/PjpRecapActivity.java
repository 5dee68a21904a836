/*
 * Shows the PJP recap screen: three outlet counts, a summary table built with OutletPjpAdapter,
 * and a list of PjpRecap items. onCreate runs initView, initData and initEvent in that order
 * because the observers and the click handler use the adapters and text views that initView
 * creates. Tapping a summary cell opens SearchOutletResultActivity with the tapped column and
 * fixed PJP flags. Tapping a recap item loads its outlets and shows them in a bottom sheet.
 */
package com.app.smssiap.modules.sales.pjp_recap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletSummary;
import com.app.smssiap.data.model.pjp.PJPListChecked;
import com.app.smssiap.data.model.pjp_recap.PjpRecap;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.modules.sales.pjp.adapter.OutletPjpAdapter;
import com.app.smssiap.modules.sales.pjp_recap.adapter.PjpRecapAdapter;
import com.app.smssiap.modules.sales.pjp_recap.bottom_sheet.BottomSheetPjpRecap;
import com.app.smssiap.modules.sales.pjp_recap.viewmodel.PjpRecapViewModel;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PjpRecapActivity extends BaseActivity {
    private RecyclerView rvTypeMonster, rvListItem;
    private PjpRecapViewModel viewModel;
    private PjpRecapAdapter itemAdapter;
    private OutletPjpAdapter typeMonsterAdapter;
    private BottomSheetPjpRecap bottomSheetPjpRecap;
    private TextView tvNoDataTypeMonster, tvNoDataItem, tvTarget, tvActual, tvEffective;
    private List<OutletSummary> typeMonsterList = new ArrayList<>();
    private List<PjpRecap> itemList = new ArrayList<>();
    private ApiManager apiManager;
    /**
     * These fixed flags are copied into every outlet result intent from the summary table. The
     * type summary request in initData passes the same values as literals.
     */
    private final boolean isPjp = true, isCurrentDay = true, isAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjp_recap);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        // Opens the outlet result screen with no extras, unlike summary taps, which add the flags
        // and the selected row id.
        tvTarget.setOnClickListener(view -> {
            Intent intent = new Intent(this, SearchOutletResultActivity.class);
            startActivity(intent);
        });
    }

    private void initData() {
        apiManager = new ApiManager(this);
        viewModel = new ViewModelProvider(this).get(PjpRecapViewModel.class);
        // Observed on the activity lifecycle. A non-empty result hides the no-data text and is
        // appended to itemList, which itemAdapter reads. A null or empty result shows the text and
        // leaves earlier rows in place.
        viewModel.itemLiveData.observe(this, data -> {
            if (data != null && data.size() >= 1) {
                tvNoDataItem.setVisibility(View.GONE);
                itemList.addAll(data);
                itemAdapter.notifyDataSetChanged();
            } else {
                tvNoDataItem.setVisibility(View.VISIBLE);
            }
        });


        // Same pattern for the type summary table, appending to typeMonsterList, which
        // typeMonsterAdapter reads.
        viewModel.typeMonsterLiveData.observe(this, data -> {
            if (data != null && data.size() >= 1) {
                tvNoDataTypeMonster.setVisibility(View.GONE);
                typeMonsterList.addAll(data);
                typeMonsterAdapter.notifyDataSetChanged();
            } else {
                tvNoDataTypeMonster.setVisibility(View.VISIBLE);
            }
        });
        // show type monster
        viewModel.getTypeMonster(apiManager, mPref.getUrlData().getId(), true, true, false);
        // show product
        viewModel.getItem(apiManager);
    }

    private void initView() {
        tvNoDataTypeMonster = findViewById(R.id.tv_no_data_type_monster);
        tvNoDataItem = findViewById(R.id.tv_no_data_item);
        // Both labels start hidden and become visible only when an observer sees a null or empty
        // result.
        tvNoDataTypeMonster.setVisibility(View.GONE);
        tvNoDataItem.setVisibility(View.GONE);

        // A single bottom sheet instance is created here, and getOutletList refills it before each
        // show.
        bottomSheetPjpRecap = BottomSheetPjpRecap.newInstance();

        // inisialisasi recyclerview item (product)
        rvListItem = findViewById(R.id.rv_list_item);
        rvListItem.setHasFixedSize(false);
        rvListItem.setLayoutManager(new LinearLayoutManager(this));
        rvListItem.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // inisialisasi textview target, aktual, dan efective
        tvTarget = findViewById(R.id.tv_target);
        tvActual = findViewById(R.id.tv_actual);
        tvEffective = findViewById(R.id.tv_effective);

        itemAdapter = new PjpRecapAdapter(this, itemList, new PjpRecapAdapter.OnClickListener() {
            @Override
            public void OnSelected(PjpRecap pjpRecap) {
                // The tapped item's id selects which outlets to query, and its product text
                // becomes the bottom sheet title.
                getOutletList(pjpRecap.getId(), pjpRecap.getProduct());
            }
        });
        // set itemAdapter ke rvListItem
        rvListItem.setAdapter(itemAdapter);

        typeMonsterAdapter = new OutletPjpAdapter(
                this,
                typeMonsterList,
                new OutletPjpAdapter.OnSelect() {
                    // Created once for this listener and reused by all three callbacks. Each tap
                    // overwrites "param", and gotoOutletResultList rewrites the other extras, so
                    // the extras always match the latest tap.
                    Intent intent = new Intent(PjpRecapActivity.this, SearchOutletResultActivity.class);

                    @Override
                    public void onSelectedCurrMonth(OutletSummary outletSummary) {
                        intent.putExtra("param", "c_curr_month");
                        gotoOutletResultList(intent, outletSummary);
                    }

                    @Override
                    public void onSelectedLastMonth(OutletSummary outletSummary) {
                        intent.putExtra("param", "c_last_month");
                        gotoOutletResultList(intent, outletSummary);
                    }

                    @Override
                    public void onSelectedNotShopped(OutletSummary outletSummary) {
                        intent.putExtra("param", "c_not_shopped");
                        gotoOutletResultList(intent, outletSummary);
                    }
                }
        );

        rvTypeMonster = findViewById(R.id.rv_type_monster);
        rvTypeMonster.setLayoutManager(new LinearLayoutManager(this));
        rvTypeMonster.setHasFixedSize(false);
        rvTypeMonster.setAdapter(typeMonsterAdapter);
        rvTypeMonster.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        // Called only after the count text views are found, because its success callback writes
        // into them.
        getCount();
    }

    private void gotoOutletResultList(Intent intent, OutletSummary outletSummary) {
        intent.putExtra("is_pjp", isPjp);
        intent.putExtra("is_current_day", isCurrentDay);
        intent.putExtra("is_outlet_summary", true);
        intent.putExtra("is_all", isAll);
        intent.putExtra("item_monster", outletSummary.getId());
        startActivity(intent);
    }

    private void getCount() {
        // The response's "data" object is mapped onto PJPListChecked with Gson, and its three
        // fields fill target, actual and effective. Any parse or mapping exception is printed and
        // the counts stay as they were. A query error shows a fixed alert instead.
        QueryUtil.getCountOutletPJP(this, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response).getJSONObject("data");
                    PJPListChecked pjpList = new Gson().fromJson(object.toString(), PJPListChecked.class);
                    tvTarget.setText(pjpList.jumlah_outlet);
                    tvActual.setText(pjpList.jumlah_selesai);
                    tvEffective.setText(pjpList.jumlah_outlet_order);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String message) {
                showAlert("Outlet PJP Tidak ditemukan");
            }
        });
    }

    private void getOutletList(int id, String title) {
        // The wait indicator is hidden in both callbacks before parsing, so it closes even when
        // parsing fails. In that case no sheet appears and no alert is shown.
        showWait();
        QueryUtil.getPJPRecapOutlet(this, id, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                hideWait();
                try {
                    JSONArray array = new JSONObject(response).getJSONArray("data");
                    // A TypeToken keeps the generic element type, which Gson needs to build
                    // PjpRecap objects rather than generic maps.
                    Type type = new TypeToken<List<PjpRecap>>() {}.getType();
                    List<PjpRecap> data = new Gson().fromJson(array.toString(), type);
                    bottomSheetPjpRecap.setList(data, title);
                    bottomSheetPjpRecap.show(getSupportFragmentManager(), TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String message) {
                hideWait();
                showAlert(message);
            }
        });
    }
}
