/*
 * Shows one royalty record fetched by id. It displays header fields, a list of the record's items,
 * and either a QR code of the record's code or, once the record is redeemed, the redeeming outlet
 * with a check icon. `onCreate` sets up the views, then the data (view model, first fetch,
 * observers), then the pull-to-refresh event that repeats the same fetch. Each non-null record
 * refills the item list in place and redraws the header. A null record closes the screen.
 */
package com.app.smssiap.modules.royalty_detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.smssiap.R;
import com.app.smssiap.data.model.royalty.Royalty;
import com.app.smssiap.data.model.royalty.RoyaltyItem;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.royalty_detail.adapter.RoyaltyDetailAdapter;
import com.app.smssiap.modules.royalty_detail.viewmodel.RoyaltyDetailViewModel;
import com.app.smssiap.util.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.ArrayList;
import java.util.List;

public class RoyaltyDetailActivity extends BaseActivity {
    /**
     * Intent key for the record id. A missing extra reads as 0, and that value is still requested.
     */
    public static final String KEY_ID = "key_id";

    // Variables
    private int _id = 0;

    private RoyaltyDetailViewModel _viewModel;
    private ApiManager _apiManager;

    /**
     * The adapter holds this list by reference, so it is refilled in place rather than replaced.
     */
    private final List<RoyaltyItem> _detailList = new ArrayList<>();

    // View
    private LinearLayout _llRedeem;
    private TextView _tvOutletRedeem, _tvOutletRedeemAt, _tvQrText, _tvCustomer, _tvPoint, _tvCreatedAt, _tvSales;
    private ImageView _ivQr;
    private SwipeRefreshLayout _srlMain;
    private RecyclerView _rvItems;
    private RoyaltyDetailAdapter _detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_royalty_detail);

        _initView();
        _initData();
        _initEvent();
    }

    private void _initEvent() {
        // Pull-to-refresh repeats the fetch; the loading observer stops the spinner when loading
        // turns false.
        _srlMain.setOnRefreshListener(() -> _viewModel.getData(_apiManager, _id));
    }

    private void _initView() {
        _ivQr = findViewById(R.id.iv_qr);
        _llRedeem = findViewById(R.id.ll_redeem);
        _tvOutletRedeem = findViewById(R.id.tv_outlet_redeem);
        _tvOutletRedeemAt = findViewById(R.id.tv_outlet_redeem_at);
        _tvQrText = findViewById(R.id.tv_qr_text);
        _tvCustomer = findViewById(R.id.tv_customer);
        _tvPoint = findViewById(R.id.tv_point);
        _tvCreatedAt = findViewById(R.id.tv_created_at);
        _tvSales = findViewById(R.id.tv_sales);

        // The redeem panel stays hidden until a redeemed record arrives.
        _llRedeem.setVisibility(View.GONE);

        _srlMain = findViewById(R.id.srl_main);
        _rvItems = findViewById(R.id.rv_items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        _rvItems.setHasFixedSize(false);
        _rvItems.setLayoutManager(layoutManager);
    }

    private void _initData() {
        _id = getIntent().getIntExtra(KEY_ID, 0);

        _apiManager = new ApiManager(this);

        _viewModel = new ViewModelProvider(this).get(RoyaltyDetailViewModel.class);
        // The fetch starts before the observers are attached. LiveData delivers its latest value
        // when an observer becomes active, so a fast result is not lost.
        _viewModel.getData(_apiManager, _id);

        _viewModel.isLoading.observe(this, aBoolean -> {
            if (aBoolean) {
                showWait();
            } else {
                _srlMain.setRefreshing(false);
                hideWait();
            }
        });

        _viewModel.royaltyLiveData.observe(this, royalty -> {
            if (royalty != null) {
                _updateView(royalty);
            } else {
                finish();
            }
        });

        _detailAdapter = new RoyaltyDetailAdapter(this, _detailList);

        _rvItems.setAdapter(_detailAdapter);
    }

    private void _updateView(Royalty royalty) {
        // Hiding the panel first means that a refresh returning an unredeemed record does not
        // leave the redeem panel visible.
        _llRedeem.setVisibility(View.GONE);

        // The list is cleared before being refilled, so a refresh does not duplicate items.
        _detailList.clear();
        _detailList.addAll(royalty.items);

        if (royalty.isRedeemed()) {
            _tvQrText.setText("");
            _llRedeem.setVisibility(View.VISIBLE);
            // Shows the redeeming outlet as "name - id".
            _tvOutletRedeem.setText(String.format("%s - %s", royalty.royaltyWispayName, royalty.royaltyWispayId));
            _tvOutletRedeemAt.setText(royalty.getTimestamp());
            _ivQr.setImageDrawable(getDrawable(R.drawable.ic_check_circle));
        } else {
            // An unredeemed record shows its code both as a QR image and as text below the image.
            _generateQr(royalty.royaltyQrCode);

            _tvQrText.setText(royalty.royaltyQrCode);
        }

        _tvCustomer.setText(royalty.customerName);
        _tvPoint.setText(Utils.getNumber(royalty.royaltyPoint));
        _tvCreatedAt.setText(royalty.getTimestamp());
        _tvSales.setText(royalty.salesName);

        // The item list was refilled above, so the adapter is told to redraw it.
        _detailAdapter.notifyDataSetChanged();
    }

    private void _generateQr(String code) {
        try {
            // Encodes the code as an 800 by 800 pixel QR matrix. Any encoding failure shows an
            // alert and leaves the image view unchanged.
            BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, 800, 800);
            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = encoder.createBitmap(matrix);
            _ivQr.setImageBitmap(bitmap);
        } catch (Exception e) {
            showAlert("QR gagal dibuat");
        }
    }

}
