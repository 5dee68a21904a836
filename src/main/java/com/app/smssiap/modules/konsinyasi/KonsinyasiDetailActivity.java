/*
 * onCreate runs _initView, _initData and _initEvent in that order: the adapter needs the
 * RecyclerView found first, and the detail request starts in _initData once its observers are set.
 * Each detail that arrives goes through _showDetail, which stores it in _konsinyasi, refills
 * _itemSnList in place and reveals the buttons whose handlers read _konsinyasi. The update, sales
 * order and return screens are launched through _open with the consignment as the "konsinyasi"
 * extra; a RESULT_OK from any of them fetches the detail again with the same id, which redraws the
 * screen.
 */
package com.app.smssiap.modules.konsinyasi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemSn;
import com.app.smssiap.data.model.konsinyasi.Konsinyasi;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.konsinyasi.adapter.ItemKonsinyasiAdapter;
import com.app.smssiap.modules.konsinyasi.viewmodel.KonsinyasiViewModel;
import com.app.smssiap.modules.scan_sn.ScanSnActivity;
import com.app.smssiap.util.BluetoothPrinterUtil;
import com.app.smssiap.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One consignment of the checked-in outlet, read by its "id" extra: code, program, dates, status
 * and the items with their serial numbers. It prints the receipt and, while the consignment is new
 * ("00"), opens update, sales order and return (after scanning the returned serials); the detail
 * is read again after one succeeds.
 */
public class KonsinyasiDetailActivity extends BaseActivity {
    private TextView _tvCode, _tvDesc, _tvDate, _tvStatus, _tvCustomer, _tvTotal;
    private Button _btnPrint, _btnUpdate, _btnSo, _btnRetur;
    private RecyclerView _rvSn;
    private ItemKonsinyasiAdapter _itemAdapter;
    /**
     * One list shared by the adapter and the receipt printer; it is cleared and refilled rather
     * than replaced, so the adapter keeps seeing it.
     */
    private final List<ItemSn> _itemSnList = new ArrayList<>();

    private int _id;
    /**
     * Null until the first detail arrives; the hidden buttons keep the click handlers from reading
     * it before then.
     */
    private Konsinyasi _konsinyasi;
    private OutletProfile _outletProfile;
    private ApiManager _apiManager;
    private KonsinyasiViewModel _viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konsinyasi_detail);
        setTitle("Detail Konsinyasi");
        _initView();
        _initData();
        _initEvent();
    }

    private void _initView() {
        _tvCode = findViewById(R.id.tv_code);
        _tvDesc = findViewById(R.id.tv_desc);
        _tvDate = findViewById(R.id.tv_date);
        _tvStatus = findViewById(R.id.tv_status);
        _tvCustomer = findViewById(R.id.tv_customer);
        _tvTotal = findViewById(R.id.tv_total);
        _btnPrint = findViewById(R.id.btn_print);
        _btnUpdate = findViewById(R.id.btn_update);
        _btnSo = findViewById(R.id.btn_so);
        _btnRetur = findViewById(R.id.btn_retur);
        _rvSn = findViewById(R.id.rv_sn);
        _rvSn.setLayoutManager(new LinearLayoutManager(this));
        // The actions need the loaded consignment, so they show once it arrives.
        _btnPrint.setVisibility(View.GONE);
        _showActions(View.GONE);
    }

    private void _initData() {
        // 0 when the extra is missing.
        _id = getIntent().getIntExtra("id", 0);
        // The customer line and the receipt use this stored outlet, not data from the consignment.
        _outletProfile = SalesPref.getInstance(this).getOutletProfile();
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(KonsinyasiViewModel.class);

        // Without a listener the rows are read-only and their clear icon stays hidden.
        _itemAdapter = new ItemKonsinyasiAdapter(this, _itemSnList, false, null);
        _rvSn.setAdapter(_itemAdapter);

        _viewModel.isLoading.observe(this, aBoolean -> {
            if (aBoolean) {
                showWait();
            } else {
                hideWait();
            }
        });
        _viewModel.detailKonsinyasiLiveData.observe(this, this::_showDetail);
        _viewModel.getDetailKonsinyasi(_id, _apiManager);
    }

    private void _initEvent() {
        // The receipt is built from the rows currently shown, as a background print job.
        _btnPrint.setOnClickListener(v -> printInBackground(() ->
                BluetoothPrinterUtil.writeSocReceipt(_itemSnList, _konsinyasi, mPref.getSalesName(), _outletProfile.getName())));
        _btnUpdate.setOnClickListener(v -> _open(new Intent(this, UpdateKonsinyasiActivity.class), _konsinyasi));
        // Sales order and return share SoKonsinyasiActivity; is_so true selects the sales order
        // and false the return.
        _btnSo.setOnClickListener(v -> _open(new Intent(this, SoKonsinyasiActivity.class).putExtra("is_so", true), _konsinyasi));
        _btnRetur.setOnClickListener(v -> _scanRetur());
    }

    /**
     * The goods coming back are scanned and checked against this consignment first; the return
     * screen then gets a copy of the consignment holding only the scanned items.
     */
    private void _scanRetur() {
        Intent intent = new Intent(this, ScanSnActivity.class);
        // The scanner gets the consignment's item type, the return mode and the consignment code,
        // so it can check the serials against this consignment.
        intent.putExtra("item_type", _konsinyasi.socItemType);
        intent.putExtra("type", ScanSnActivity.SN_RETUR);
        intent.putExtra("soc_code", _konsinyasi.socCode);
        activityLauncher.launch(intent, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Type type = new TypeToken<List<ItemSn>>() {}.getType();
                // The Gson round trip makes a separate object, so setting its detail leaves
                // _konsinyasi and the shown rows untouched.
                Konsinyasi retur = new Gson().fromJson(new Gson().toJson(_konsinyasi), Konsinyasi.class);
                // sn_result holds the scanned items as a JSON list of ItemSn.
                retur.detail = new Gson().fromJson(result.getData().getStringExtra("sn_result"), type);
                _open(new Intent(this, SoKonsinyasiActivity.class).putExtra("is_so", false), retur);
            }
        });
    }

    private void _showDetail(Konsinyasi konsinyasi) {
        // A null value leaves the screen as it was.
        if (konsinyasi == null) return;
        _konsinyasi = konsinyasi;
        _tvCode.setText(konsinyasi.socCode);
        _tvDesc.setText(konsinyasi.socDesc);
        _tvDate.setText(konsinyasi.getDate());
        _tvStatus.setText(konsinyasi.getStatusText());
        _tvCustomer.setText(String.format("[%s] %s", _outletProfile.getDigiposId(), _outletProfile.getName()));
        _tvTotal.setText(Utils.getRupiah(konsinyasi.socPrice));
        _itemSnList.clear();
        // A null detail shows an empty list.
        if (konsinyasi.detail != null) {
            _itemSnList.addAll(konsinyasi.detail);
        }
        _itemAdapter.notifyDataSetChanged();
        _btnPrint.setVisibility(View.VISIBLE);
        // Only status "00" shows update, sales order and return; any other value, null included,
        // hides them, while print stays available.
        _showActions("00".equals(konsinyasi.status) ? View.VISIBLE : View.GONE);
    }

    private void _showActions(int visibility) {
        _btnUpdate.setVisibility(visibility);
        _btnSo.setVisibility(visibility);
        _btnRetur.setVisibility(visibility);
    }

    private void _open(Intent intent, Konsinyasi konsinyasi) {
        intent.putExtra("konsinyasi", konsinyasi);
        activityLauncher.launch(intent, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // Reloads by id rather than using the child's result, so the screen shows the
                // server's state.
                _viewModel.getDetailKonsinyasi(_id, _apiManager);
            }
        });
    }
}
