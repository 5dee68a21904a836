/*
 * Shows one Indihome customer record and lets the sales user assigned to it save an order ID.
 * onCreate binds the views, reads the integer "id" extra, disables the save button, starts
 * loadCustomerDetail and attaches the save click handler. loadCustomerDetail fetches the record
 * and fills the first returned item into text fields and Glide image views. It enables the button
 * only when the logged-in sales name matches the record's sales name, ignoring case. The click
 * handler checks the order ID, calls updatePsCustomer, and on success returns RESULT_OK once the
 * snackbar callback runs. The button's enabled state is the gate between loading and saving.
 */
package com.app.smssiap.modules.customer_input;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.util.SnackbarUtil;
import com.bumptech.glide.Glide;

public class CustomerIndihomeDetail01Activity extends AppCompatActivity {
    private ApiManager apiManager;
    /**
     * Filled from the "id" extra (0 when absent) and used as the key for both the detail fetch and
     * the order ID update.
     */
    private int customerId;
    private EditText editOrderId;
    private Button btnSimpan;
    private TextView tvPaket, tvHarga, tvZona, tvKecamatan, tvNoMeter, tvNoInternet, tvLat, tvLong;
    private ImageView imgKtp, imgMeteran, imgRumah;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_indihome_detail_01);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Detail Customer Indihome");
        }
        TextView tvNamaCust = findViewById(R.id.tvNamaCust);
        TextView tvNoHp = findViewById(R.id.tvNoHp);
        TextView tvEmail = findViewById(R.id.tvEmail);
        TextView tvAlamat = findViewById(R.id.tvAlamat);
        TextView tvSales = findViewById(R.id.tvSales);
        TextView tvWok = findViewById(R.id.tvWok);
        TextView tvHasilFu = findViewById(R.id.tvHasilFu);
        editOrderId = findViewById(R.id.editOrderId);
        btnSimpan = findViewById(R.id.btnSimpan);
        tvPaket = findViewById(R.id.tvPaket);
        tvHarga = findViewById(R.id.tvHarga);
        tvZona = findViewById(R.id.tvZona);
        tvKecamatan = findViewById(R.id.tvKecamatan);
        tvNoMeter = findViewById(R.id.tvNoMeter);
        tvNoInternet = findViewById(R.id.tvNoInternet);
        tvLat = findViewById(R.id.tvLat);
        tvLong = findViewById(R.id.tvLong);
        imgKtp = findViewById(R.id.imgKtp);
        imgMeteran = findViewById(R.id.imgMeteran);
        imgRumah = findViewById(R.id.imgRumah);
        apiManager = new ApiManager(this);
        customerId = getIntent().getIntExtra("id", 0);
        // Awalnya tombol disable
        btnSimpan.setEnabled(false);
        btnSimpan.setText("Memuat data...");
        // Ambil nama sales login
        com.app.smssiap.data.preference.AuthPref authPref = new com.app.smssiap.data.preference.AuthPref(this);
        // The comparison that gates saving reads the sales name again inside loadCustomerDetail's
        // callback, so this value only feeds the log line below.
        String loginSales = authPref.getSalesName();
        // Debug log nama sales login
        android.util.Log.d("DEBUG_SALES", "Nama sales login: " + loginSales);
        // Until this fetch succeeds and the ownership check passes, the button stays disabled, so
        // the click handler below cannot run.
        loadCustomerDetail();
        btnSimpan.setOnClickListener(v -> {
            // Trimmed first, so input made only of spaces counts as empty and is rejected with a
            // field error, with no request sent.
            String orderId = editOrderId.getText().toString().trim();
            if (TextUtils.isEmpty(orderId)) {
                editOrderId.setError("Order ID wajib diisi");
                return;
            }
            // Disabling during the request stops a second tap from sending a duplicate update
            // while the first is still pending.
            btnSimpan.setEnabled(false);
            btnSimpan.setText("Menyimpan...");
            apiManager.updatePsCustomer(customerId, orderId, new retrofit2.Callback<BaseResponse<Object>>() {
                @Override
                public void onResponse(retrofit2.Call<BaseResponse<Object>> call, retrofit2.Response<BaseResponse<Object>> response) {
                    // Re-enabled on any reply so the user can retry; the button could only have
                    // been tapped because the ownership check had passed.
                    btnSimpan.setEnabled(true);
                    btnSimpan.setText("Simpan");
                    // Success needs a 2xx status, a parsed body and isSuccess() true; anything
                    // else shows an error and keeps the screen open.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        // finish() runs in the snackbar callback, so the message is seen before
                        // the screen closes; RESULT_OK tells a caller that started this screen for
                        // a result that the record changed.
                        SnackbarUtil.showCenterSnackbarWithCallback(CustomerIndihomeDetail01Activity.this, "Order ID berhasil diupdate!", true, () -> {
                            setResult(RESULT_OK);
                            finish();
                        });
                    } else {
                        // Prefers the server's error message and falls back to a fixed text when
                        // the body or its error is null.
                        String msg = (response.body() != null && response.body().getError() != null) ? response.body().getError().getMessage() : "Gagal update";
                        SnackbarUtil.showCenterSnackbar(CustomerIndihomeDetail01Activity.this, msg, false);
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<BaseResponse<Object>> call, Throwable t) {
                    btnSimpan.setEnabled(true);
                    btnSimpan.setText("Simpan");
                    SnackbarUtil.showCenterSnackbar(CustomerIndihomeDetail01Activity.this, "Gagal terhubung ke server: " + t.getMessage(), false);
                }
            });
        });
    }

    private void loadCustomerDetail() {
        // Sets the loading state again here, so the method behaves the same if it is ever called
        // outside onCreate.
        btnSimpan.setEnabled(false);
        btnSimpan.setText("Memuat data...");
        // Only the first element of the returned data list is displayed; further elements are
        // ignored.
        apiManager.getListCustomerIndihomeDetail(customerId, null, new retrofit2.Callback<com.app.smssiap.data.model.response.CustomerIndihomeDetailResponse>() {
            @Override
            public void onResponse(retrofit2.Call<com.app.smssiap.data.model.response.CustomerIndihomeDetailResponse> call, retrofit2.Response<com.app.smssiap.data.model.response.CustomerIndihomeDetailResponse> response) {
                // Enabled and relabelled first, but each branch below then sets the final enabled
                // state: the ownership check in the success path, and disabled in the error path.
                btnSimpan.setEnabled(true);
                btnSimpan.setText("Simpan");
                // The screen is filled only when the reply is 2xx with a parsed body, success true
                // and at least one data item; an empty list goes to the error branch.
                if (response.isSuccessful() && response.body() != null && response.body().success && response.body().data != null && !response.body().data.isEmpty()) {
                    com.app.smssiap.data.model.response.CustomerIndihomeDetailResponse.CustomerIndihomeDetailData data = response.body().data.get(0);
                    ((TextView)findViewById(R.id.tvNamaCust)).setText(data.namaCust != null ? data.namaCust : "-");
                    ((TextView)findViewById(R.id.tvNoHp)).setText(data.noHp != null ? data.noHp : "-");
                    ((TextView)findViewById(R.id.tvEmail)).setText(data.email != null ? data.email : "-");
                    ((TextView)findViewById(R.id.tvAlamat)).setText(data.alamat != null ? data.alamat : "-");
                    ((TextView)findViewById(R.id.tvSales)).setText(data.salesName != null ? data.salesName : "-");
                    ((TextView)findViewById(R.id.tvWok)).setText(data.wok != null ? data.wok : "-");
                    ((TextView)findViewById(R.id.tvHasilFu)).setText(data.statusText != null ? data.statusText : "-");
                    // Each nullable field shows "-" when null, so a missing value never leaves
                    // text from the layout in place.
                    tvPaket.setText(data.paket != null ? data.paket : "-");
                    tvHarga.setText(data.harga != null ? data.harga : "-");
                    tvZona.setText(data.zona != null ? data.zona : "-");
                    tvKecamatan.setText(data.kecamatan != null ? data.kecamatan : "-");
                    tvNoMeter.setText(data.noMeter != null ? data.noMeter : "-");
                    tvNoInternet.setText(data.noInternet != null ? data.noInternet : "-");
                    tvLat.setText(data.lat != null ? data.lat : "-");
                    tvLong.setText(data.lng != null ? data.lng : "-");
                    // Load images with Glide
                    if (data.uploadKtp != null && !data.uploadKtp.isEmpty()) {
                        Glide.with(CustomerIndihomeDetail01Activity.this)
                            .load(data.uploadKtp)
                            .placeholder(R.drawable.ic_upload)
                            .into(imgKtp);
                    }
                    if (data.uploadMeteran != null && !data.uploadMeteran.isEmpty()) {
                        Glide.with(CustomerIndihomeDetail01Activity.this)
                            .load(data.uploadMeteran)
                            .placeholder(R.drawable.ic_upload)
                            .into(imgMeteran);
                    }
                    if (data.uploadRumah != null && !data.uploadRumah.isEmpty()) {
                        Glide.with(CustomerIndihomeDetail01Activity.this)
                            .load(data.uploadRumah)
                            .placeholder(R.drawable.ic_upload)
                            .into(imgRumah);
                    }
                    // Tampilkan orderId jika ada
                    if (data.orderId != null && !data.orderId.isEmpty()) {
                        // Only overwrites the field when the server has an order ID, so an empty
                        // stored value leaves the field as it was.
                        editOrderId.setText(data.orderId);
                    }
                    // Bandingkan nama sales login dengan sales data
                    com.app.smssiap.data.preference.AuthPref authPref = new com.app.smssiap.data.preference.AuthPref(CustomerIndihomeDetail01Activity.this);
                    String loginSales = authPref.getSalesName();
                    android.util.Log.d("DEBUG_SALES", "Nama sales login: " + loginSales + ", sales data: " + data.salesName);
                    // Ownership gate. For example, login "sales a" and record "SALES A" match
                    // under equalsIgnoreCase, so the button is enabled at full opacity. A null
                    // record name or any other name disables it and dims it to half opacity.
                    if (data.salesName != null && loginSales.equalsIgnoreCase(data.salesName)) {
                        btnSimpan.setEnabled(true);
                        btnSimpan.setAlpha(1f);
                    } else {
                        btnSimpan.setEnabled(false);
                        btnSimpan.setAlpha(0.5f);
                    }
                } else {
                    // Text stays "Simpan", but the button is disabled again, so it stays
                    // unusable after a failed load.
                    btnSimpan.setEnabled(false);
                    SnackbarUtil.showCenterSnackbar(CustomerIndihomeDetail01Activity.this, "Gagal memuat detail pelanggan", false);
                }
            }
            @Override
            public void onFailure(retrofit2.Call<com.app.smssiap.data.model.response.CustomerIndihomeDetailResponse> call, Throwable t) {
                // On network failure the button stays disabled, since no ownership check ran.
                btnSimpan.setEnabled(false);
                btnSimpan.setText("Simpan");
                SnackbarUtil.showCenterSnackbar(CustomerIndihomeDetail01Activity.this, "Gagal terhubung ke server: " + t.getMessage(), false);
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Handles the Up arrow enabled in onCreate; it closes without calling setResult, so a
        // caller waiting for a result gets RESULT_CANCELED.
        finish();
        return true;
    }
}
