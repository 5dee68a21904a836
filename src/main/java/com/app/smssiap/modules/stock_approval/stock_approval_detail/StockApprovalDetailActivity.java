/*
 * Shows one stock request for approval. The header passed in the intent fills the top fields, the
 * view model loads the request's item lines and the recommendations for the header's sales id into
 * two lists, and approve and reject call ApiManager directly. The order in onCreate matters: views
 * are found first, then the header, view model observers, adapters and recommendation sheet are
 * set up, then listeners that use those sheets are attached, and only then do the two loads start.
 * Tapping an item shows the recommendations with a matching id in a bottom sheet, while the
 * floating button shows all of them. A successful approve or reject opens a dialog whose button
 * closes the screen.
 */
package com.app.smssiap.modules.stock_approval.stock_approval_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemPaket;
import com.app.smssiap.data.model.request_stock.RequestStockHeader;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.stock_approval.stock_approval_detail.adapter.StockApprovalDetailAdapter;
import com.app.smssiap.modules.stock_approval.stock_approval_detail.viewmodel.StockApprovalDetailViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockApprovalDetailActivity extends BaseActivity {

    private RecyclerView rvList;
    /**
     * Full recommendation list, cleared and refilled in place by its observer rather than
     * replaced.
     */
    private List<ItemPaket> recommendationList = new ArrayList<>();
    private StockApprovalDetailAdapter recommendationAdapter;
    private BottomSheetDialog bottomSheetRecommendation;
    private FloatingActionButton fabRecommendation;
    private StockApprovalDetailAdapter adapter;
    /**
     * Shared by reference with adapter, so it is cleared and refilled rather than reassigned.
     */
    private List<ItemPaket> detailList = new ArrayList<>();
    private StockApprovalDetailViewModel viewModel;
    private ApiManager apiManager;
    private RequestStockHeader stockHeader;
    private TextView tvRequestCode, tvSalesName, tvStatus;
    private Button btnApprove, btnReject;
    private BottomSheetDialog bottomSheetReject;
    private LinearLayout llSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail);

        initView();
        initData();
        initEvent();
        getData();
    }

    /**
     * Needs stockHeader, apiManager and viewModel from initData; the results come back through the
     * LiveData observers registered there.
     */
    private void getData() {
        viewModel.getDetails(apiManager, stockHeader.getId());
        viewModel.getRecommendation(apiManager, stockHeader.getSalesId());
    }

    private void initEvent() {
        fabRecommendation.setOnClickListener(view -> {
            if (!bottomSheetRecommendation.isShowing()) {
                // An item tap may have left the adapter showing a filtered list, so the full list
                // is set again before the sheet opens.
                recommendationAdapter.setDetailList(recommendationList);
                bottomSheetRecommendation.show();
            }
        });
        btnApprove.setOnClickListener(view -> approve());
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button comes back once scrolling settles, so after a fling down and then up
                // it reappears when the list stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fabRecommendation.show();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any movement hides the button: a positive dy is downward scrolling, and upward
                // scrolling hides it only while it is still shown.
                if (dy > 0 || (dy < 0 && fabRecommendation.isShown())) {
                    fabRecommendation.hide();
                }
            }
        });
        btnReject.setOnClickListener(view -> {
            showRejectBottomSheet();
        });
    }

    private void initData() {
        // Read as a Serializable extra under the key stock_header; the fields below and both loads
        // in getData rely on it.
        stockHeader = (RequestStockHeader) getIntent().getSerializableExtra("stock_header");
        tvSalesName.setText(stockHeader.getSalesName());
        tvRequestCode.setText(stockHeader.getStockRequestCode());
        tvStatus.setText(stockHeader.getStatusText());

        // The bar hidden in initView appears only when the header's status allows approval.
        if (stockHeader.isStatusApprovable()) {
            llSave.setVisibility(View.VISIBLE);
        }

        apiManager = new ApiManager(this);
        viewModel = new ViewModelProvider(this).get(StockApprovalDetailViewModel.class);
        // LiveData delivers to these observers only once the activity is started, and by then
        // onCreate has also built adapter and recommendationAdapter below.
        viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showWait();
            } else {
                hideWait();
            }
        });
        // A null list is ignored, and the current rows stay in place.
        viewModel.itemLiveData.observe(this, items -> {
            if (items != null) {
                detailList.clear();
                detailList.addAll(items);
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.recommendationLiveData.observe(this, items -> {
            if (items != null) {
                recommendationList.clear();
                recommendationList.addAll(items);
                recommendationAdapter.notifyDataSetChanged();
            }
        });
        // A tap collects every recommendation whose id equals the tapped item's id. For example,
        // tapping id 7 when the recommendations have ids 7, 7 and 9 shows two rows, and when
        // nothing matches an alert appears instead of an empty sheet.
        adapter = new StockApprovalDetailAdapter(this, detailList, paket -> {
            List<ItemPaket> recommendations = new ArrayList<>();
            for (ItemPaket p : recommendationList) {
                if (paket.getId() == p.getId()) {
                    recommendations.add(p);
                }
            }
            if (recommendations.size() > 0) {
                recommendationAdapter.setDetailList(recommendations);
                if (!bottomSheetRecommendation.isShowing()) {
                    bottomSheetRecommendation.show();
                }
            } else {
                showAlert("Rekomendasi tidak ditemukan");
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        rvList.setHasFixedSize(false);
        rvList.setAdapter(adapter);

        initBottomSheetRecommendation();
    }

    private void initView() {
        rvList = findViewById(R.id.rv_list);
        fabRecommendation = findViewById(R.id.fab_recommendation);
        tvSalesName = findViewById(R.id.tv_sales_name);
        tvRequestCode = findViewById(R.id.tv_request_code);
        btnApprove = findViewById(R.id.btn_approve);
        tvStatus = findViewById(R.id.tv_status);
        llSave = findViewById(R.id.ll_save);
        // Hidden by default so initData decides whether the approval actions appear.
        llSave.setVisibility(View.GONE);
        btnReject = findViewById(R.id.btn_reject);

        // The reject sheet is built once and reused; its inner button is wired each time the sheet
        // opens.
        bottomSheetReject = new BottomSheetDialog(this);
        bottomSheetReject.setContentView(R.layout.bottom_sheet_stock_reject);
    }

    private void initBottomSheetRecommendation() {
        // Recommendation rows ignore taps, so their callback does nothing.
        recommendationAdapter = new StockApprovalDetailAdapter(this, recommendationList, paket -> {});
        bottomSheetRecommendation = new BottomSheetDialog(this);
        bottomSheetRecommendation.setContentView(R.layout.bottom_sheet_stock_recommendation);
        RecyclerView rvRecommendation = bottomSheetRecommendation.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRecommendation.setHasFixedSize(false);
        rvRecommendation.setLayoutManager(linearLayoutManager);
        rvRecommendation.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        rvRecommendation.setAdapter(recommendationAdapter);
    }

    public void approve() {
        showWait();
        // Sends only the header id. The wait indicator is hidden in both callbacks, and the
        // success text uses the request code from the header the server returns.
        apiManager.approveRequestStock(stockHeader.getId(), new Callback<BaseResponse<RequestStockHeader>>() {
            @Override
            public void onResponse(Call<BaseResponse<RequestStockHeader>> call, Response<BaseResponse<RequestStockHeader>> response) {
                hideWait();
                // An HTTP error has no parsed body, so only the status message is shown then.
                if (response.body() == null) {
                    showAlert(response.message());
                } else if (response.body().isSuccess()) {
                    // Pressing the dialog button finishes the activity.
                    showSimpleDialogWithListener2("Berhasil", response.body().getData().getStockRequestCode() + " berhasil disetujui", (dialog, which) -> {
                        finish();
                    });
                } else {
                    showAlert(response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<RequestStockHeader>> call, Throwable t) {
                hideWait();
            }
        });
    }

    public void reject(String reason) {
        showWait();
        // Same response handling as approve, with the reason sent along with the header id.
        apiManager.rejectRequestStock(stockHeader.getId(), reason, new Callback<BaseResponse<RequestStockHeader>>() {
            @Override
            public void onResponse(Call<BaseResponse<RequestStockHeader>> call, Response<BaseResponse<RequestStockHeader>> response) {
                hideWait();
                if (response.body() == null) {
                    showAlert(response.message());
                } else if (response.body().isSuccess()) {
                    showSimpleDialogWithListener2("Berhasil",  response.body().getData().getStockRequestCode() + " berhasil ditolak", (dialog, which) -> {
                        finish();
                    });
                } else {
                    showAlert(response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<RequestStockHeader>> call, Throwable t) {
                hideWait();
            }
        });
    }

    private void showRejectBottomSheet() {
        // The guard stops a second tap from reopening or rewiring a sheet that is already on
        // screen.
        if (!bottomSheetReject.isShowing()) {
            TextInputEditText etReason = bottomSheetReject.findViewById(R.id.et_reject);
            Button btnReject = bottomSheetReject.findViewById(R.id.btn_reject);
            bottomSheetReject.show();
            // setOnClickListener replaces any listener from an earlier opening, so each press
            // sends one reject call with the reason as typed at that moment.
            btnReject.setOnClickListener(view -> reject(etReason.getText().toString().trim()));
        }
    }
}
