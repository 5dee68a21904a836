/*
 * Collects a back-checking filter (TAP, sales, item and date range) and, on search, asks the view
 * model for sales share, stock share, their win details and outlet counts for the stored cluster.
 * onCreate builds the views first, then registers LiveData observers and starts the TAP fetch,
 * then creates the spinners, filter bar and bottom sheets. One shared StockSalesShareRequest is
 * changed by every selection callback and sent whole on each search. Detail results feed two
 * bottom sheets, and their win, draw or lose choices open an outlet list screen.
 */
package com.app.smssiap.modules.back_checking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.app.smssiap.modules.back_checking.viewmodel.BackCheckingViewModel;
import com.app.smssiap.modules.stock_sales_share.StockSalesShareData;
import com.app.smssiap.modules.stock_sales_share.StockSalesShareListActivity;
import com.app.smssiap.modules.stock_sales_share.bottomsheet.StockSalesShareBottomSheet;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BackCheckingResultActivity extends BaseActivity {

    private View _layoutFilter, _layoutSalesShare, _layoutStockShare;
    private TextView _tvNotFoundSalesShare, _tvNotFoundStockShare;
    private TextView _tvSalesShare, _tvStockShare;
    /**
     * Two wrappers, each bound in _initView to its own layout and filled by the summary observers
     * in _initData.
     */
    private StockSalesShareData _stockShareData, _salesShareData;
    private StockSalesShareBottomSheet _stockBottomSheet, _salesBottomSheet;
    private BackCheckingViewModel _viewModel;
    /**
     * Single request object that every selection callback writes into; its cluster id is set once
     * in _initData, and all five view model calls in _getStockSalesShare receive this same
     * instance.
     */
    private StockSalesShareRequest _request;
    private ApiManager _apiManager;
    private DateRangeUtil _dateRangeUtil;
    private FilterUtil _filterUtil;

    private SearchableSpinnerUtil _tdcSpinner, _salesSpinner, _itemSpinner;

    /**
     * The filtered lists are the exact instances handed to the spinners, so they are cleared and
     * refilled in place and never reassigned, since a new list would not reach the spinner; when
     * filled, each starts with an id 0 "all" entry.
     */
    private List<Tdc> _filteredTdcList = new ArrayList<>();
    private List<Sales> _filteredSalesList = new ArrayList<>();
    /**
     * Full lists without the "all" entry, used as the source when a search constraint rebuilds the
     * filtered lists.
     */
    private List<Tdc> _tdcList = new ArrayList<>();
    private List<Sales> _salesList = new ArrayList<>();
    
    /**
     * Fixed item choices added in _initView; the chosen entry's param goes into the request.
     */
    private List<StockSalesShareItem> _item = new ArrayList<>();


    /**
     * Last non-null details received; a share label opens its bottom sheet only once the matching
     * field is set.
     */
    private StockSalesShareDetail _stockShareDetail;
    private StockSalesShareDetail _salesShareDetail;

    private TextView _tvCSurvey, _tvCDigipos, _tvCDevice, _tvCTelco, _tvCNonTelco, _tvCStockTsel, _tvCSalesTsel;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_checking_result);

        // LiveData delivers values only after the activity is started, which happens after
        // onCreate returns, so observers in _initData already find the bottom sheets and filter
        // built by _initEvent.
        _initView();
        _initData();
        _initEvent();
    }

    private void _initView() {
        getSupportActionBar().setSubtitle(mPref.getUrlData().getName());

        _layoutFilter = findViewById(R.id.layout_filter);
        _layoutSalesShare = findViewById(R.id.layout_sales_share);
        _layoutStockShare = findViewById(R.id.layout_stock_share);

        _salesShareData = new StockSalesShareData(_layoutSalesShare);
        _stockShareData = new StockSalesShareData(_layoutStockShare);

        _tvNotFoundSalesShare = findViewById(R.id.tv_sales_share_notfound);
        _tvNotFoundStockShare = findViewById(R.id.tv_stock_share_notfound);

        _tvStockShare = findViewById(R.id.tv_stock_share);
        _tvSalesShare = findViewById(R.id.tv_sales_share);

        // Both sections start hidden with the not-found text showing until a non-null summary
        // arrives.
        _hideSalesShareData();
        _hideStockShareData();

        // Two entries only: param "sp" shown as "Perdana" and "vf" shown as "Voucher".
        _item.add(new StockSalesShareItem("sp", "Perdana"));
        _item.add(new StockSalesShareItem("vf", "Voucher"));

        _tvCSurvey = findViewById(R.id.tv_c_survey);
        _tvCDigipos = findViewById(R.id.tv_c_digipos);
        _tvCDevice = findViewById(R.id.tv_c_device);
        _tvCTelco = findViewById(R.id.tv_c_telco);
        _tvCNonTelco = findViewById(R.id.tv_c_non_telco);
        _tvCStockTsel = findViewById(R.id.tv_c_stock_tsel);
        _tvCSalesTsel = findViewById(R.id.tv_c_sales_tsel);

    }

    private void _hideSalesShareData() {
        _layoutSalesShare.setVisibility(View.GONE);
        _tvNotFoundSalesShare.setVisibility(View.VISIBLE);
    }

    private void _showSalesShareData() {
        _layoutSalesShare.setVisibility(View.VISIBLE);
        _tvNotFoundSalesShare.setVisibility(View.GONE);
    }

    private void _hideStockShareData() {
        _layoutStockShare.setVisibility(View.GONE);
        _tvNotFoundStockShare.setVisibility(View.VISIBLE);
    }

    private void _showStockShareData() {
        _layoutStockShare.setVisibility(View.VISIBLE);
        _tvNotFoundStockShare.setVisibility(View.GONE);
    }

    private void _initData() {

        _apiManager = new ApiManager(this);

        _viewModel = new ViewModelProvider(this).get(BackCheckingViewModel.class);
        // Hiding first and showing only for non-null means a null result leaves the not-found text
        // visible instead of stale data.
        _viewModel.salesLiveData.observe(this, share -> {
            _hideSalesShareData();
            if(share != null) {
                _showSalesShareData();
                _salesShareData.setData(share);
            }
        });
        _viewModel.stockLiveData.observe(this, share -> {
            _hideStockShareData();
            if(share != null) {
                _showStockShareData();
                _stockShareData.setData(share);
            }
        });

        _viewModel.isLoading.observe(this, isLoading -> {
            if(isLoading) showWait();
            else hideWait();
        });

        // Clears both lists, then for non-null input puts "Semua TAP" with id 0 only in the
        // filtered list; three TAPs give a filtered size of 4 and a full size of 3.
        _viewModel.tdcLiveData.observe(this, tdc -> {
            _tdcList.clear();
            _filteredTdcList.clear();
            if(tdc != null) {
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(tdc);
                _tdcList.addAll(tdc);
            }
        });

        _viewModel.salesTdcLiveData.observe(this, sales -> {
            _filteredSalesList.clear();
            _salesList.clear();
            if(sales != null) {
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                _filteredSalesList.addAll(sales);
                _salesList.addAll(sales);
            }
        });

        // A non-null detail goes to the bottom sheet and is kept for the label click; the count
        // shows the win list size, so 12 winning outlets read "... : 12", and a null value keeps
        // the previous count.
        _viewModel.stockDetailLiveData.observe(this, stockShareDetail -> {
            if(stockShareDetail != null) {
                _stockBottomSheet.setDetail(stockShareDetail);
                _stockShareDetail = stockShareDetail;

                _tvCStockTsel.setText(String.format("%s : %d", "Jumlah Outlet Menang Stok Tsel", stockShareDetail.win.size()));
            }
        });

        _viewModel.salesDetailLiveData.observe(this, stockShareDetail -> {
            if(stockShareDetail != null) {
                _salesBottomSheet.setDetail(stockShareDetail);
                _salesShareDetail = stockShareDetail;

                _tvCSalesTsel.setText(String.format("%s : %d", "Jumlah Outlet Menang Sales Tsel", stockShareDetail.win.size()));
            }
        });

        // Each count uses %s, so whatever type the result field has is shown through its string
        // form as "label : value".
        _viewModel.backCheckingLiveData.observe(this, backCheckingResult -> {
            if(backCheckingResult != null) {
                _tvCSurvey.setText(String.format("%s : %s", "Jumlah Outlet disurvey", backCheckingResult.cSurvey));
                _tvCDigipos.setText(String.format("%s : %s", "Outlet Berdigipos", backCheckingResult.hasDigipos));
                _tvCDevice.setText(String.format("%s : %s", "Jumlah Outlet Device", backCheckingResult.cOutletDevice));
                _tvCTelco.setText(String.format("%s : %s", "Jumlah Outlet Telco", backCheckingResult.cOutletTelco));
                _tvCNonTelco.setText(String.format("%s : %s", "Jumlah Outlet Non Telco", backCheckingResult.cOutletNonTelco));
            }
        });

        // The request exists before any selection callback can fire; the cluster id comes from the
        // same stored data used for the subtitle.
        _request = new StockSalesShareRequest();
        _request.setClusterId(mPref.getUrlData().getId());
        _viewModel.getTdc(mPref.getUrlData(), _apiManager);
    }

    private void _initEvent() {

        // The date callback shows the chosen range text and stores start and end as yyyy-MM-dd
        // strings, which are what the date check before a search looks at.
        _dateRangeUtil = new DateRangeUtil(this, (start, end, text) -> {
            _filterUtil.tvDate.setText(text);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            _request.startDate = sdf.format(start.getTime());
            _request.endDate = sdf.format(end.getTime());
        });

        // Choosing a TAP resets the sales id to 0 and the label to "Pilih Sales", so search stays
        // blocked until sales are chosen again; the sales lists keep only "Semua Sales", and sales
        // are fetched only for a real TAP, not the id 0 entry.
        _tdcSpinner = new SearchableSpinnerUtil<>(this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence constraint) {
                filteredTdcList(constraint);
            }

            @Override
            public void onSelected(Object item) {
                Tdc tdc = (Tdc) item;
                _request.setTdcId(tdc.getId());
                _request.setSalesId(0);

                _filterUtil.setTdcText(tdc.getTdcName());
                _filterUtil.setSalesText("Pilih Sales");

                _filteredSalesList.clear();
                _salesList.clear();
                _filteredSalesList.add(new Sales(0, "Semua Sales"));

                if(tdc.getId() != 0) _getSalesTdc();
            }
        });

        _salesSpinner = new SearchableSpinnerUtil<>(this, _filteredSalesList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence constraint) {
                filteredSalesList(constraint);
            }

            @Override
            public void onSelected(Object item) {
                Sales sales = (Sales) item;
                // The sales id arrives as a string and is parsed to the int the request stores;
                // the "Semua Sales" entry gives 0.
                _request.setSalesId(Integer.parseInt(sales.getId()));
                _filterUtil.setSalesText(sales.getName());
            }
        });

        // The item list has two fixed entries, so its search box is hidden and onFiltered does
        // nothing.
        _itemSpinner = new SearchableSpinnerUtil<>(this, _item, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence constraint) {

            }

            @Override
            public void onSelected(Object item) {
                StockSalesShareItem shareItem = (StockSalesShareItem) item;
                _request.setParam(shareItem.param);
                _filterUtil.setItemText(shareItem.item);
            }
        });
        _itemSpinner.hideSearch();

        // Built after the spinners and date dialog that its callbacks use; the date callback above
        // reads _filterUtil only when fired, after this assignment. OnCluster and OnSalesType do
        // nothing here.
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnCluster() {

            }

            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnSales() {
                _salesSpinner.showDialog("Pilih Sales");
            }

            @Override
            public void OnSalesType() {

            }

            @Override
            public void OnItem() {
                _itemSpinner.showDialog("Pilih Item");
            }

            @Override
            public void OnDate() {
                // The isShowing check keeps a second tap from opening another date dialog on top
                // of the first.
                if (!_dateRangeUtil.isShowing()) _dateRangeUtil.show();
            }

            @Override
            public void OnSearch() {
                _getStockSalesShare();
            }
        });
        _filterUtil.showTdcSalesItemDate();

        // Both sheets share one listener shape and differ only by the title prefix; choosing win
        // in this sheet opens a list titled "Stok Share Menang".
        _stockBottomSheet = new StockSalesShareBottomSheet(this, new StockSalesShareBottomSheet.StockSalesShareListener() {

            String title = "Stok Share";
            @Override
            public void onWinSelect(List<OutletProfile> listOutlet) {
                _gotoListOutlet(listOutlet, String.format("%s Menang", title));
            }

            @Override
            public void onDrawSelect(List<OutletProfile> listOutlet) {
                _gotoListOutlet(listOutlet, String.format("%s Imbang", title));
            }

            @Override
            public void onLoseSelect(List<OutletProfile> listOutlet) {
                _gotoListOutlet(listOutlet, String.format("%s Kalah", title));
            }
        });

        _salesBottomSheet = new StockSalesShareBottomSheet(this, new StockSalesShareBottomSheet.StockSalesShareListener() {

            String title = "Sales Share";
            @Override
            public void onWinSelect(List<OutletProfile> listOutlet) {
                _gotoListOutlet(listOutlet, String.format("%s Menang", title));
            }

            @Override
            public void onDrawSelect(List<OutletProfile> listOutlet) {
                _gotoListOutlet(listOutlet, String.format("%s Imbang", title));
            }

            @Override
            public void onLoseSelect(List<OutletProfile> listOutlet) {
                _gotoListOutlet(listOutlet, String.format("%s Kalah", title));
            }
        });

        // Clicks do nothing until a detail has arrived, since the sheet has nothing to show before
        // that.
        _tvStockShare.setOnClickListener(view -> {
            if(_stockShareDetail != null) {
                _stockBottomSheet.setTitle("Stok Share");
                _stockBottomSheet.show();
            }
        });

        _tvSalesShare.setOnClickListener(view -> {
            if(_salesShareDetail != null) {
                _salesBottomSheet.setTitle("Sales Share");
                _salesBottomSheet.show();
            }
        });

    }

    /**
     * An empty list opens nothing; otherwise the list is cast to Serializable and passed under
     * "outletList" with the title under "title", so the List it receives must be serializable or
     * the cast fails.
     */
    private void _gotoListOutlet(List<OutletProfile> listOutlet, String title) {
        if(listOutlet.size() > 0) {

            Intent intent = new Intent(this, StockSalesShareListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("outletList", (Serializable) listOutlet);
            bundle.putString("title", title);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Validation reads the filter labels: a label still containing "Pilih" counts as unselected,
     * and the first failing check shows its alert and sends nothing; after a TAP change the sales
     * label reads "Pilih Sales", so "Sales harus dipilih" appears.
     */
    private void _getStockSalesShare() {

        String tdc = _filterUtil.tvTdc.getText().toString();
        String sales = _filterUtil.tvSales.getText().toString();
        String item = _filterUtil.tvItem.getText().toString();
        if(tdc.contains("Pilih")) {
            showAlert("TAP harus dipilih");
        } else if(sales.contains("Pilih")) {
            showAlert("Sales harus dipilih");
        } else if(item.contains("Pilih")) {
            showAlert("Item harus dipilih");
        } else if(TextUtils.isEmpty(_request.startDate) || TextUtils.isEmpty(_request.endDate)) {
            showAlert("Tanggal harus dipilih");
        } else {
            // All five requests share the same request object and each result comes back through
            // its own LiveData observer.
            _viewModel.getSalesShare(_apiManager, _request);
            _viewModel.getStockShare(_apiManager, _request);
            _viewModel.getSalesShareDetail(_apiManager, _request);
            _viewModel.getStockShareDetail(_apiManager, _request);
            _viewModel.getBackChecking(_apiManager, _request);
        }
    }

    /**
     * Rebuilds the filtered list in place: "Semua TAP" first, then TAPs whose lower-cased name
     * contains the lower-cased constraint, so "ban" matches "Bandung"; the list always holds the
     * "all" entry, so notifySpinner runs on every call.
     */
    private void filteredTdcList(CharSequence constraint) {
        _filteredTdcList.clear();
        _filteredTdcList.add(new Tdc(0, "Semua TAP"));
        for(Tdc tdc : _tdcList) {
            if(tdc.getTdcName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                _filteredTdcList.add(tdc);
            }
        }
        if(!_filteredTdcList.isEmpty()) {
            _tdcSpinner.notifySpinner();
        }
    }

    /**
     * Same rebuild as the TAP filter, matching sales by name behind a leading "Semua Sales" entry.
     */
    private void filteredSalesList(CharSequence constraint) {
        _filteredSalesList.clear();
        _filteredSalesList.add(new Sales(0, "Semua Sales"));
        for(Sales sales : _salesList) {
            if(sales.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                _filteredSalesList.add(sales);
            }
        }
        if(!_filteredSalesList.isEmpty()) {
            _salesSpinner.notifySpinner();
        }
    }

    /**
     * Fetches sales for the TAP id just stored in the request; the result reaches the lists
     * through the salesTdcLiveData observer.
     */
    private void _getSalesTdc() {
        _viewModel.getSalesTdc(_apiManager, _request.tdcId);
    }

}
