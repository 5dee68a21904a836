/*
 * Screen for querying sales share and stock share. The user picks a TAP, a sales person and an
 * item (Perdana or Voucher), then searches. Each spinner selection writes into the shared
 * `_request`. The search checks the filter labels, then fires four ViewModel requests with that
 * one request object. LiveData observers fill the two summary panels and the two bottom sheets.
 * Tapping a share label opens its sheet, and choosing win, draw or lose there opens
 * StockSalesShareListActivity with the matching outlets. onCreate must keep the order initView,
 * initEvent, initData, because the later steps use views, spinners and sheets created by the
 * earlier ones.
 */
package com.app.smssiap.modules.stock_sales_share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareDetail;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareItem;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareRequest;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.stock_sales_share.bottomsheet.StockSalesShareBottomSheet;
import com.app.smssiap.modules.stock_sales_share.viewmodel.StockSalesShareViewModel;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockSalesShareActivity extends BaseActivity {

    private ApiManager _apiManager;
    private StockSalesShareViewModel _viewModel;

    private View _layoutFilter, _layoutSalesShare, _layoutStockShare;
    /**
     * Wrappers around the two result layouts; setData fills them from the observed summaries.
     */
    private StockSalesShareData _salesShareData, _stockShareData;
    private TextView _tvNotFoundSalesShare, _tvNotFoundStockShare, _tvSearchResult, _tvStockShare, _tvSalesShare;

    private FilterUtil _filterUtil;
    private SearchableSpinnerUtil _tdcSpinner, _salesSpinner, _itemSpinner;

    /**
     * These exact list instances are handed to the spinners, so they are cleared and refilled in
     * place and must never be reassigned.
     */
    private List<Tdc> _filteredTdcList = new ArrayList<>();
    private List<Sales> _filteredSalesList = new ArrayList<>();

    /**
     * Unfiltered source lists used for text search; unlike the filtered lists they never hold the
     * synthetic id-0 "Semua" entry.
     */
    private List<Tdc> _tdcList = new ArrayList<>();
    private List<Sales> _salesList = new ArrayList<>();
    private List<StockSalesShareItem> _item = new ArrayList<>();

    /**
     * Created in initData, after the spinner callbacks are registered in initEvent. Those
     * callbacks only run on user taps, so `_request` exists by then.
     */
    private StockSalesShareRequest _request;
    /**
     * Set only by the detail observers, and used as the gate for opening the bottom sheets.
     */
    private StockSalesShareDetail _stockShareDetail, _salesShareDetail;
    private StockSalesShareBottomSheet _stockBottomSheet, _salesBottomSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_stock_share);
        // initData must come after initEvent because its detail observers call methods on the
        // bottom sheets built in initEvent.
        initView();
        initEvent();
        initData();
    }

    private void initView(){
        // The same URL data object supplies the cluster id of the request in initData.
        getSupportActionBar().setSubtitle(mPref.getUrlData().getName());

        _layoutFilter = findViewById(R.id.layout_filter);
        _layoutSalesShare = findViewById(R.id.layout_sales_share);
        _layoutStockShare = findViewById(R.id.layout_stock_share);

        _salesShareData = new StockSalesShareData(_layoutSalesShare);
        _stockShareData = new StockSalesShareData(_layoutStockShare);

        _tvNotFoundSalesShare = findViewById(R.id.tv_sales_share_notfound);
        _tvNotFoundStockShare = findViewById(R.id.tv_stock_share_notfound);
        _tvSearchResult = findViewById(R.id.tv_search_result);
        _tvStockShare = findViewById(R.id.tv_stock_share);
        _tvSalesShare = findViewById(R.id.tv_sales_share);


        // Both panels start hidden with their not-found text showing until a search returns data.
        _hideSalesShareData();
        _hideStockShareData();

        // Each choice pairs the param code sent to the server with the label shown in the filter.
        _item.add(new StockSalesShareItem("sp","Perdana"));
        _item.add(new StockSalesShareItem("vf","Voucher"));
    }

    private void _hideSalesShareData(){
        _layoutSalesShare.setVisibility(View.GONE);
        _tvNotFoundSalesShare.setVisibility(View.VISIBLE);
    }

    private void _showSalesShareData(){
        _layoutSalesShare.setVisibility(View.VISIBLE);
        _tvNotFoundSalesShare.setVisibility(View.GONE);
    }

    private void _hideStockShareData(){
        _layoutStockShare.setVisibility(View.GONE);
        _tvNotFoundStockShare.setVisibility(View.VISIBLE);
    }

    private void _showStockShareData(){
        _layoutStockShare.setVisibility(View.VISIBLE);
        _tvNotFoundStockShare.setVisibility(View.GONE);
    }

    private void initEvent(){
        _tdcSpinner = new SearchableSpinnerUtil(this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence s) {
                filteredTdcList(s);
            }

            @Override
            public void onSelected(Object obj) {
                Tdc t = (Tdc) obj;
                // A new TAP resets the sales id to 0 and the label back to the placeholder, so the
                // search check forces the sales to be picked again. The sales list shrinks to the
                // single "Semua Sales" entry.
                _request.setTdcId(t.getId());
                _request.setSalesId(0);
                _filterUtil.setTdcText(t.getTdcName());
                _filterUtil.setSalesText("Pilih Sales");
                _filteredSalesList.clear();
                _salesList.clear();
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                // Sales are fetched only for a specific TAP. With "Semua TAP" (id 0) only the
                // "Semua Sales" entry remains.
                if(t.getId() != 0){
                    _getSalesTdc();
                }
            }
        });

        _salesSpinner = new SearchableSpinnerUtil(this, _filteredSalesList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence s) {
                filteredSalesList(s);
            }

            @Override
            public void onSelected(Object obj) {
                Sales s = (Sales) obj;
                // The sales id is read as a String and parsed, so a non-numeric id throws
                // NumberFormatException here.
                _request.setSalesId(Integer.parseInt(s.getId()));
                _filterUtil.setSalesText(s.getName());
            }
        });

        // Fixed two-entry list, so search is hidden and onFiltered does nothing.
        _itemSpinner = new SearchableSpinnerUtil(this, _item, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence s) {

            }

            @Override
            public void onSelected(Object obj) {
                StockSalesShareItem s = (StockSalesShareItem) obj;
                StockSalesShareActivity.this._request.setParam(s.param);
                StockSalesShareActivity.this._filterUtil.setItemText(s.item);
            }
        });
        _itemSpinner.hideSearch();

        // Only the TAP, sales, item and search callbacks act; the date, sales-type and cluster
        // callbacks are empty.
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnSales() {
                _salesSpinner.showDialog("Pilih Sales");
            }

            @Override
            public void OnDate() {

            }

            @Override
            public void OnItem() {
                _itemSpinner.showDialog("Pilih Item");
            }

            @Override
            public void OnSearch() {
                _getStockSalesShare();
            }

            @Override
            public void OnSalesType() {

            }

            @Override
            public void OnCluster() {

            }
        });
        _filterUtil.showTdcSalesItem();

        // The two sheets differ only in the title prefix. For example, a win choice on this sheet
        // opens the list titled "Stok Share Menang".
        _stockBottomSheet = new StockSalesShareBottomSheet(this, new StockSalesShareBottomSheet.StockSalesShareListener() {
            String title = "Stok Share";
            @Override
            public void onWinSelect(List<OutletProfile> data) {
                _gotoListOutlet(data, String.format("%s Menang", title));
            }

            @Override
            public void onDrawSelect(List<OutletProfile> data) {
                _gotoListOutlet(data, String.format("%s Imbang", title));
            }

            @Override
            public void onLoseSelect(List<OutletProfile> data) {
                _gotoListOutlet(data, String.format("%s Kalah", title));
            }
        });
        _salesBottomSheet = new StockSalesShareBottomSheet(this, new StockSalesShareBottomSheet.StockSalesShareListener() {
            String title = "Sales Share";
            @Override
            public void onWinSelect(List<OutletProfile> data) {
                _gotoListOutlet(data, String.format("%s Menang", title));
            }

            @Override
            public void onDrawSelect(List<OutletProfile> data) {
                _gotoListOutlet(data, String.format("%s Imbang", title));
            }

            @Override
            public void onLoseSelect(List<OutletProfile> data) {
                _gotoListOutlet(data, String.format("%s Kalah", title));
            }
        });

        // The sheet opens only after a stock-share detail has arrived; before the first successful
        // search, taps do nothing.
        _tvStockShare.setOnClickListener(view -> {
            if(_stockShareDetail != null){
                _stockBottomSheet.setTitle("Stok Share");
                _stockBottomSheet.show();
            }
        });

        _tvSalesShare.setOnClickListener(view -> {
            if(_salesShareDetail != null){
                _salesBottomSheet.setTitle("Sales Share");
                _salesBottomSheet.show();
            }
        });
    }

    /**
     * An empty outlet list opens nothing. The cast requires the list's runtime class to be
     * Serializable, or it throws ClassCastException.
     */
    private void _gotoListOutlet(List<OutletProfile> data, String title){
        if(data.size() > 0){
            Intent i = new Intent(this, StockSalesShareListActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("outletList", (Serializable) data);
            b.putString("title", title);
            i.putExtras(b);
            startActivity(i);
        }
    }

    private void initData(){
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(StockSalesShareViewModel.class);
        // Hiding first and showing only on non-null means a null result leaves the not-found text
        // visible.
        _viewModel.salesLiveData.observe(this, stockSalesShare -> {
            _hideSalesShareData();
            if(stockSalesShare != null){
                _showSalesShareData();
                _salesShareData.setData(stockSalesShare);
            }
        });

        _viewModel.stockLiveData.observe(this, stockSalesShare -> {
            _hideStockShareData();
            if(stockSalesShare != null){
                _showStockShareData();
                _stockShareData.setData(stockSalesShare);
            }
        });

        _viewModel.isLoading.observe(this, aBoolean -> {
            if(aBoolean){
                showWait();
            }else{
                hideWait();
            }
        });

        // On a null list both lists end up empty, so the TAP dialog then lacks even the "Semua
        // TAP" entry.
        _viewModel.tdcLiveData.observe(this, tdcs -> {
            _tdcList.clear();
            _filteredTdcList.clear();
            if(tdcs != null){
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(tdcs);
                _tdcList.addAll(tdcs);
            }
        });

        _viewModel.salesTdcLiveData.observe(this, saleses -> {
            _filteredSalesList.clear();
            _salesList.clear();
            if(saleses != null){
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                _filteredSalesList.addAll(saleses);
                _salesList.addAll(saleses);
            }
        });

        // Null details are ignored, so a failed detail request leaves the previous detail in the
        // sheet and in `_stockShareDetail`.
        _viewModel.stockDetailLiveData.observe(this, stockSalesShareDetail -> {
            if(stockSalesShareDetail != null){
                _stockBottomSheet.setDetail(stockSalesShareDetail);
                _stockShareDetail = stockSalesShareDetail;
            }
        });
        _viewModel.salesDetailLiveData.observe(this, stockSalesShareDetail -> {
            if(stockSalesShareDetail != null){
                _salesBottomSheet.setDetail(stockSalesShareDetail);
                _salesShareDetail = stockSalesShareDetail;
            }
        });
        // The cluster id is fixed for the screen; the TAP and sales ids and the param are filled
        // in later by the spinner selections.
        _request = new StockSalesShareRequest();
        _request.setClusterId(mPref.getUrlData().getId());
        _viewModel.getTdc(mPref.getUrlData(), _apiManager);
    }

    private void _getStockSalesShare(){
        String tdc = _filterUtil.tvTdc.getText().toString();
        String sales = _filterUtil.tvSales.getText().toString();
        String item = _filterUtil.tvItem.getText().toString();
        // Labels still holding the "Pilih ..." placeholder mean nothing was selected yet
        if(tdc.contains("Pilih")){
            showAlert("TAP harus dipilih"); return;
        }
        if(sales.contains("Pilih")){
            showAlert("Sales harus dipilih"); return;
        }
        if(item.contains("Pilih")){
            showAlert("Item harus dipilih"); return;
        }
        // All four requests read the same `_request`, and their results arrive independently
        // through the observers registered in initData.
        _viewModel.getSalesShare(_apiManager,_request);
        _viewModel.getStockShare(_apiManager,_request);
        _viewModel.getSalesShareDetail(_apiManager,_request);
        _viewModel.getStockShareDetail(_apiManager,_request);
        // Built from the current labels, for example "Hasil Pencarian : TAP A/Semua
        // Sales/Perdana".
        _tvSearchResult.setText(String.format("Hasil Pencarian : %s/%s/%s",
                _filterUtil.tvTdc.getText().toString(),
                _filterUtil.tvSales.getText().toString(),
                _filterUtil.tvItem.getText().toString()
        ));
    }

    /**
     * Rebuilds the list from `_tdcList` with "Semua TAP" always first, using a case-insensitive
     * substring match; typing "ja" keeps "Jakarta".
     */
    private void filteredTdcList(CharSequence s){
        _filteredTdcList.clear();
        _filteredTdcList.add(new Tdc(0, "Semua TAP"));
        for(Tdc t : _tdcList){
            if(t.getTdcName().toLowerCase().contains(s.toString().toLowerCase())){
                _filteredTdcList.add(t);
            }
        }
        if(!_filteredTdcList.isEmpty()){
            _tdcSpinner.notifySpinner();
        }
    }

    /**
     * Same rebuild for sales names, with "Semua Sales" always kept first.
     */
    private void filteredSalesList(CharSequence s){
        _filteredSalesList.clear();
        _filteredSalesList.add(new Sales(0, "Semua Sales"));
        for(Sales ss : _salesList){
            if(ss.getName().toLowerCase().contains(s.toString().toLowerCase())){
                _filteredSalesList.add(ss);
            }
        }
        if(!_filteredSalesList.isEmpty()){
            _salesSpinner.notifySpinner();
        }
    }

    private void _getSalesTdc(){
        // Reads the TAP id that the TAP selection has just stored in `_request`.
        _viewModel.getSalesTdc(_apiManager, _request.tdcId);
    }
}
