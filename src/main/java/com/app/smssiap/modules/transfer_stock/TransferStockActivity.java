/*
 * Shows the signed-in sales user's recent stock transfers and offers three actions: showing a QR
 * code of the user id, opening the scan screen, or opening the full list. onCreate runs initView,
 * initEvent and initData in that order. initView builds the QR bottom sheet that the QR click in
 * initEvent shows. initData wires the adapter and then asks TransferStockItemViewModel for the
 * list. The reply and the loading flag come back through LiveData observers, which refill the rows
 * and toggle the wait indicator.
 */
package com.app.smssiap.modules.transfer_stock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.transfer_stock.TransferStock;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.transfer_stock.adapter.TransferStockAdapter;
import com.app.smssiap.modules.transfer_stock.viewmodel.TransferStockItemViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.ArrayList;
import java.util.List;

public class TransferStockActivity extends BaseActivity {

    private RecyclerView _rvSm;
    private TextView _tvSales;
    private TextView _tvQr, _tvTransfer, _tvMore, _tvNotFound;

    private TransferStockItemViewModel _viewModel;
    private ApiManager _apiManager;
    private List<TransferStock> _list = new ArrayList<>();
    private TransferStockAdapter _adapter;
    private BottomSheetDialog qrBottomSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_stock);

        initView();
        initEvent();
        initData();
    }

    private void initView() {
        // Runs first so qrBottomSheet exists before initEvent attaches the click that shows it.
        generateQr();

        _rvSm = findViewById(R.id.rv_sm);
        _tvSales = findViewById(R.id.tv_sales);
        _tvQr = findViewById(R.id.tv_qr);
        _tvTransfer = findViewById(R.id.tv_transfer);
        _tvMore = findViewById(R.id.tv_more);
        _tvNotFound = findViewById(R.id.tv_no_data);

        _tvSales.setText(mPref.getSalesName());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        _rvSm.setLayoutManager(layoutManager);
        _rvSm.setHasFixedSize(false);
        // The divider follows the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager.
        _rvSm.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
    }

    private void initEvent() {
        _tvQr.setOnClickListener(view -> qrBottomSheet.show());

        _tvTransfer.setOnClickListener(view -> scanQrCode());

        _tvMore.setOnClickListener(view -> {
            Intent intent = new Intent(TransferStockActivity.this, TransferStockListActivity.class);
            startActivity(intent);
        });
    }

    private void scanQrCode() {
        Intent intent = new Intent(TransferStockActivity.this, TransferStockScanActivity.class
        );
        startActivity(intent);
    }

    private void initData() {
        _apiManager = new ApiManager(TransferStockActivity.this);
        _viewModel = new ViewModelProvider(TransferStockActivity.this)
                .get(TransferStockItemViewModel.class);

        _adapter = new TransferStockAdapter(TransferStockActivity.this,
                _list,
                transferStock -> {
                    Intent intent = new Intent(TransferStockActivity.this, TransferStockDetailActivity.class);
                    intent.putExtra("data", transferStock);
                    startActivity(intent);
                });
        _rvSm.setAdapter(_adapter);

        // Requested before the observers are attached; LiveData keeps the latest value and
        // delivers it once the activity is started, so an early reply is not lost.
        _viewModel.getTransferStockList(_apiManager, 10);

        _viewModel.transferStockMutableLiveData.observe(this, transferStockList -> {
            // The no-data label is shown by default and hidden only for a non-null list, so a null
            // emission leaves the previous rows in place with the label visible.
            _tvNotFound.setVisibility(View.VISIBLE);
            if (transferStockList != null) {
                _tvNotFound.setVisibility(View.GONE);

                // Results replace the current rows, so an emission repeated after a
                // configuration change does not add the same rows twice.
                _list.clear();
                _list.addAll(transferStockList);
                _adapter.notifyDataSetChanged();
            }
        });

        // Each change of the view model's loading flag toggles between showWait and hideWait.
        _viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showWait();
            } else {
                hideWait();
            }
        });
    }

    private void generateQr() {
        qrBottomSheet = new BottomSheetDialog(TransferStockActivity.this);
        qrBottomSheet.setContentView(R.layout.bottom_sheet_qr);

        // The QR encodes only the user id from preferences, at 400 by 400 pixels, while the
        // sheet's title shows the sales name.
        String salesId = mPref.getUserId();
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            BitMatrix matrix = writer.encode(salesId, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = encoder.createBitmap(matrix);

            ImageView ivQr = qrBottomSheet.findViewById(R.id.iv_qr);
            TextView tvTitle = qrBottomSheet.findViewById(R.id.tv_title);

            ivQr.setImageBitmap(bitmap);
            tvTitle.setText(mPref.getSalesName());
        } catch (Exception e) {
            showAlert("QR gagal dibuat");
        }
    }
}
