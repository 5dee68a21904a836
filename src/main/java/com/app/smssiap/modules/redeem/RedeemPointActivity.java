/*
 * Shows the catalogue of redeemable items in a two-column grid and links to the redeem history
 * screen. onCreate wires the grid to a RedeemPointAdapter that shares redeemList, then calls
 * loadRedeemData. The adapter calls loadRedeemData again after a successful redeem, which is why
 * that method is public. Each load refills the shared list in place and notifies the adapter.
 */
package com.app.smssiap.modules.redeem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemPointActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RedeemPointAdapter adapter;
    /**
     * The adapter holds this same list by reference, so it is refilled with clear/addAll rather
     * than replaced.
     */
    private List<RedeemPointItem> redeemList = new ArrayList<>();

    private View loadingView;

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow acts as back.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_point);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new RedeemPointAdapter(this, redeemList);
        recyclerView.setAdapter(adapter);

        // This view is looked up before the first load. If the layout has no such view, the null
        // checks below simply skip the loading toggle.
        loadingView = findViewById(R.id.loadingView);

        View btnHistory = findViewById(R.id.btnHistoryRedeem);
        btnHistory.setOnClickListener(v -> {
            Intent intent = new Intent(
                    RedeemPointActivity.this,
                    HistoryRedeemActivity.class
            );
            startActivity(intent);
        });

        loadRedeemData();
    }

    public void loadRedeemData() {
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);

        ApiManager api = new ApiManager(this);
        api.getListRedeem(new Callback<BaseResponse<List<RedeemPointItem>>>() {
            @Override
            public void onResponse(
                    Call<BaseResponse<List<RedeemPointItem>>> call,
                    Response<BaseResponse<List<RedeemPointItem>>> response
            ) {
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
                // Success requires an HTTP 2xx status, a non-null body and the body's success
                // flag. Otherwise the grid keeps its previous contents and a toast is shown.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().isSuccess()) {

                    // A successful reply with null data leaves the grid empty.
                    redeemList.clear();
                    List<RedeemPointItem> data = response.body().getData();
                    if (data != null) {
                        redeemList.addAll(data);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    showError("Gagal ambil data redeem");
                }
            }

            @Override
            public void onFailure(
                    Call<BaseResponse<List<RedeemPointItem>>> call,
                    Throwable t
            ) {
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
                showError("Terjadi kesalahan jaringan");
            }
        });
    }

    private void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
