/*
 * Screen for building and submitting a stock request of item packages for a chosen date. onCreate
 * runs initView, initData, getData and initEvent in that order: the bottom sheet must exist before
 * the item observer feeds it, and the view model must exist before getData calls it. Items picked
 * in StockRequestBottomSheet go into itemPaketSubmitList, which the adapter shows by reference and
 * saveRequest sends. The status loaded for the date decides whether the list can still be changed,
 * and the FAB, the save button and the scroll handling all follow it.
 */
package com.app.smssiap.modules.sales.stock_request;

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
import com.app.smssiap.data.model.request_stock.RequestStock;
import com.app.smssiap.data.model.request_stock.RequestStockHeader;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales.stock_request.adapter.StockRequestAdapter;
import com.app.smssiap.modules.sales.stock_request.viewmodel.StockRequestViewModel;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.bottomsheet.BottomSheetDateUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class StockRequestActivity extends BaseActivity {

    private RecyclerView rvList;
    private Button btnSave;
    private FloatingActionButton fabAdd;
    private TextInputLayout tilDate;
    private LinearLayout llSave, llStatus;
    private TextView tvStatus, tvRequestCode;
    //master
    private ApiManager apiManager;
    /**
     * Master list of packages from the server; the FAB opens the sheet only once this has entries.
     */
    private List<ItemPaket> itemPaketList = new ArrayList<>();
    /**
     * Items chosen for the request; the adapter holds this same list, so every change here is
     * followed by notifyDataSetChanged.
     */
    private List<ItemPaket> itemPaketSubmitList = new ArrayList<>();
    private StockRequestAdapter adapter;
    private StockRequestBottomSheet bottomSheet;

    private StockRequestViewModel viewModel;
    private String date;
    /**
     * Last status for the selected date, or null when none was returned; the scroll listener reads
     * it to decide whether the FAB may come back.
     */
    private RequestStockHeader requestStockH = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_request);
        initView();
        initData();
        getData();
        initEvent();
    }

    private void initData() {
        apiManager = new ApiManager(this);
        date = DateUtil.getCurrentDate();
        tilDate.getEditText().setText(date);


        adapter = new StockRequestAdapter(this, itemPaketSubmitList, new StockRequestAdapter.OnClick() {
            @Override
            public void onItemClick(ItemPaket itemPaket) {
                updateItem(itemPaket);
            }

            @Override
            public void onTrashClick(ItemPaket itemPaket) {
                // Removes by id, so every entry sharing the tapped item's id goes, not only the
                // tapped object.
                itemPaketSubmitList.removeIf(paket -> paket.getId() == itemPaket.getId());
                adapter.notifyDataSetChanged();
            }
        });

        viewModel = new ViewModelProvider(this).get(StockRequestViewModel.class);
        viewModel.isLoading.observe(this, aBoolean -> {
            if (aBoolean)
                showWait();
            else
                hideWait();
        });

        viewModel.itemPaketLiveData.observe(this, itemPakets -> {
            if (itemPakets != null) {
                itemPaketList.clear();
                itemPaketList.addAll(itemPakets);
                // Each arrival rebuilds the sheet's searchable picker over the new list.
                bottomSheet.setItemPaketList(itemPakets);
            }
        });

        viewModel.requestResult.observe(this, requestStockHeader -> {
            if (requestStockHeader != null){
                // Shows the new request code; confirming the dialog closes the screen.
                showSimpleDialogWithListener2("Berhasil", requestStockHeader.getStockRequestCode(), ((dialog, which) -> finish()));
            }
        });

        viewModel.detailLiveData.observe(this, requestStockDetails -> {
            if (requestStockDetails != null) {
                // Replaces, rather than merges, the picked items with the details returned for the
                // date.
                itemPaketSubmitList.clear();
                itemPaketSubmitList.addAll(requestStockDetails);
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.requestStatus.observe(this, requestStockH -> {
            // Hidden first so that a date without a status shows no leftover code or status text.
            llStatus.setVisibility(View.GONE);
            this.requestStockH = requestStockH;

            if(requestStockH != null){
                adapter.setEditable(requestStockH.isStatusEditable());
                llStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(this.requestStockH.getStatusText());
                tvRequestCode.setText(this.requestStockH.getStockRequestCode());
                if (!this.requestStockH.isStatusEditable()) {
                    fabAdd.hide();
                    btnSave.setVisibility(View.GONE);
                } else {
                    fabAdd.show();
                    btnSave.setVisibility(View.VISIBLE);
                }
            }else {
                // With no status the list is editable and both add and save are offered.
                adapter.setEditable(true);
                fabAdd.show();
                btnSave.setVisibility(View.VISIBLE);
            }

        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setHasFixedSize(false);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        rvList.setAdapter(adapter);
    }

    private void updateItem(ItemPaket itemPaket) {
        bottomSheet.setSelectedItemPaket(itemPaket);
        bottomSheet.setUpdate(true);
        bottomSheet.show();
    }

    private void getData() {
        viewModel.getItemPaket(apiManager);
        viewModel.getStatus(apiManager, date);
    }

    private void initView() {
        rvList = findViewById(R.id.rv_list);
        btnSave = findViewById(R.id.btn_save);
        fabAdd = findViewById(R.id.fab_add);
        tilDate = findViewById(R.id.til_date);
        llSave = findViewById(R.id.ll_save);
        llStatus = findViewById(R.id.ll_status);
        tvStatus = findViewById(R.id.tv_status);
        tvRequestCode = findViewById(R.id.tv_request_code);


        bottomSheet = new StockRequestBottomSheet(this, (itemPaket, isUpdate) -> {
            // Three cases: a new id in add mode is appended, update mode changes the quantity of
            // the entry already listed, and a repeated id in add mode only raises an alert.
            if (!isDuplicateItem(itemPaket.getId()) && !isUpdate) {
                itemPaketSubmitList.add(itemPaket);
                adapter.notifyDataSetChanged();
            } else if (isUpdate) {
                // indexOf uses ItemPaket equality, so the edited object must equal an entry of
                // this list for the index to be valid.
                int index = itemPaketSubmitList.indexOf(itemPaket);
                itemPaketSubmitList.get(index).setQty(itemPaket.getQty());
                adapter.notifyDataSetChanged();
            } else {
                showAlert("Item sudah ditambahkan");
            }
        });
    }

    /**
     * Linear scan; duplicates are judged by id alone, not by object.
     */
    private boolean isDuplicateItem(int id) {
        for (ItemPaket itemPaket : itemPaketSubmitList) {
            if (itemPaket.getId() == id) {
                return true;
            }
        }
        return false;
    }

    private void initEvent() {
        btnSave.setOnClickListener(v -> {
            saveRequest();
        });

        fabAdd.setOnClickListener(v -> {
            // Nothing happens until the master list has loaded; add mode also makes the sheet
            // clear its quantity field when shown.
            if (itemPaketList.size() > 0) {
                bottomSheet.setUpdate(false);
                bottomSheet.show();
            }
        });

        tilDate.setEndIconOnClickListener(v -> {
            showDateDialog();
        });

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Read as dy > 0 || (dy < 0 && shown): scrolling down always hides the FAB and
                // scrolling up hides it only if shown, e.g. dy = 12 hides it while dy = 0 does
                // nothing.
                if (dy > 0 || dy < 0 && fabAdd.isShown()) {
                    fabAdd.hide();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops the FAB returns unless a loaded status says the request is
                // not editable.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(requestStockH != null){
                        if(requestStockH.isStatusEditable()){
                            fabAdd.show();
                        }
                    }else {
                        fabAdd.show();
                    }
                }

            }
        });
    }

    private void showDateDialog() {
        BottomSheetDateUtil.newInstance(date, date -> {
            this.date = date;
            tilDate.getEditText().setText(date);
            // Reloading the status for the new date also updates editability through the
            // requestStatus observer.
            viewModel.getStatus(apiManager, this.date);

            // Compared as strings with DateUtil.getCurrentDate(), so the save area appears only
            // when the picker's date string matches today's in that format.
            if (this.date.equals(DateUtil.getCurrentDate())) {
                llSave.setVisibility(View.VISIBLE);
            } else {
                llSave.setVisibility(View.GONE);
            }
        }).show(getSupportFragmentManager(), TAG);
    }

    private void saveRequest() {
        // An empty selection is rejected with an alert; otherwise the submit list itself is placed
        // in the request.
        if (itemPaketSubmitList.size() > 0) {
            RequestStock requestStock = new RequestStock();
            requestStock.setItemPaketList(itemPaketSubmitList);
            viewModel.createRequestStock(apiManager, requestStock);
        } else {
            showAlert("Item belum ditambahkan");
        }
    }
}
