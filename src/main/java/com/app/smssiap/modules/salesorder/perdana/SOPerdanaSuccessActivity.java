/*
 * Reads the order's display code and id from the intent and sets up the list over an empty mItems.
 * It then fetches the order detail by id. The response callback fills mItems and the total, and
 * only then wires the share and print buttons, so before a successful load those two buttons do
 * nothing. Printing runs on a new thread and reports back on the UI thread.
 */
package com.app.smssiap.modules.salesorder.perdana;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.perdana.OrderPerdanaDetailData;
import com.app.smssiap.data.model.perdana.OrderPerdanaItemData;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.salesorder.perdana.adapter.SOPerdanaOrderItemAdapter;
import com.app.smssiap.util.BluetoothPrinterUtil;
import com.app.smssiap.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the created sales order (extras "id" and "code") with its lines and total, loaded from
 * the server, and prints or shares its receipt once loaded.
 */
public class SOPerdanaSuccessActivity extends BaseActivity {

    /**
     * Owned here and handed to the adapter by reference, so appending to it and notifying is how
     * rows appear.
     */
    private List<OrderPerdanaItemData> mItems = new ArrayList<>();
    private SOPerdanaOrderItemAdapter mAdapter;
    private TextView tvTotalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soperdana_success);
        setTitle("Order Berhasil");
        updateDateTime();

        ((TextView) findViewById(R.id.tv_so_code)).setText(getIntent().getStringExtra("code"));
        tvTotalPrice = findViewById(R.id.tv_total_price);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SOPerdanaOrderItemAdapter(this, mItems);
        rvList.setAdapter(mAdapter);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        loadData(getIntent().getStringExtra("id"));
    }

    /**
     * The wait indicator is hidden in both callbacks before any alert is shown.
     */
    private void loadData(String soId) {
        showWait();
        new ApiManager(this).getOrderPerdanaDetail(this, soId, new Callback<BaseResponse<OrderPerdanaDetailData>>() {
            @Override
            public void onResponse(Call<BaseResponse<OrderPerdanaDetailData>> call, Response<BaseResponse<OrderPerdanaDetailData>> response) {
                hideWait();
                BaseResponse<OrderPerdanaDetailData> body = response.body();
                // There are three outcomes: success shows the order, an error body shows the
                // server's message, and a missing body or one without an error shows the generic
                // message.
                if (body != null && body.isSuccess()) {
                    show(body.getData());
                } else if (body != null && body.getError() != null) {
                    showAlert(body.getError().getMessage());
                } else {
                    showAlert("Gagal memuat order");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OrderPerdanaDetailData>> call, Throwable t) {
                hideWait();
                showAlert(t.getLocalizedMessage());
            }
        });
    }

    /** Print and share work on the loaded order, so they are wired only here. */
    private void show(OrderPerdanaDetailData data) {
        // Appends to the list. loadData runs once from onCreate, so the list is empty before this.
        mItems.addAll(data.item);
        mAdapter.notifyDataSetChanged();
        tvTotalPrice.setText(Utils.getRupiah(data.total_price));
        // Both click lambdas capture data, so share and print always use the order loaded here.
        findViewById(R.id.btn_share).setOnClickListener(v -> Utils.share(this, data));
        findViewById(R.id.btn_print).setOnClickListener(v -> {
            showWait();
            // The Bluetooth write blocks, so it runs off the main thread.
            new Thread(() -> {
                // A false result means the receipt write failed. hideWait runs on the UI thread
                // either way, and the printer error is shown only on failure.
                boolean result = BluetoothPrinterUtil.writePerdanaReceipt(data, dateTime);
                runOnUiThread(() -> {
                    hideWait();
                    if (!result) {
                        showBluetoothPrinterErrorConnection();
                    }
                });
            }).start();
        });
    }
}
