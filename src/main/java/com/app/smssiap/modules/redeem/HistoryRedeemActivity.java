/*
 * Loads the logged-in sales user's redeem history from the server and shows it in a vertical list.
 * onCreate wires a RecyclerView to an adapter that holds a reference to this activity's items
 * list, then calls fetchHistory once with no date filter. fetchHistory shows the loading view,
 * builds a JSON body and posts it through ApiManager. A successful reply replaces the list
 * contents in place and notifies the adapter. Every failure path hides the loading view and shows
 * a toast.
 */
package com.app.smssiap.modules.redeem;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.AuthPref;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryRedeemActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private HistoryRedeemAdapter adapter;
    /**
     * The adapter shares this list by reference, so it is changed in place with clear/addAll and
     * never reassigned. Otherwise the adapter would keep showing the old list.
     */
    private final List<RedeemHistoryItem> items = new ArrayList<>();

    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_redeem);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.recyclerView);
        loadingView = findViewById(R.id.loadingView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryRedeemAdapter(items);
        recyclerView.setAdapter(adapter);

        // Passing null means no redeem_date key is sent.
        fetchHistory(null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    private void fetchHistory(String redeemDate) {
        try {
            if (loadingView != null) loadingView.setVisibility(View.VISIBLE);

            JSONObject payload = new JSONObject();

            // sales_id dari user yang login, jika ada
            AuthPref authPref = new AuthPref(this);
            String salesId = authPref.getUserId();
            // sales_id is left out entirely when the stored id is null or empty, so the body can
            // be just {}.
            if (salesId != null && salesId.length() > 0) {
                payload.put("sales_id", salesId);
            }

            // redeem_date OPTIONAL
            if (redeemDate != null && redeemDate.length() > 0) {
                payload.put("redeem_date", redeemDate);
            }

            RequestBody body =
                    RequestBody.create(
                            MediaType.parse("application/json"),
                            payload.toString()
                    );

            ApiManager api = new ApiManager(this);
            api.getRedeemHistory(body, new Callback<BaseResponse<List<RedeemHistoryItem>>>() {
                @Override
                public void onResponse(
                        Call<BaseResponse<List<RedeemHistoryItem>>> call,
                        Response<BaseResponse<List<RedeemHistoryItem>>> response
                ) {
                    if (loadingView != null) loadingView.setVisibility(View.GONE);

                    // All three conditions must hold: an HTTP 2xx status, a parsed body, and the
                    // body's own success flag. Otherwise the old list stays on screen and the
                    // generic toast is shown.
                    if (response.isSuccessful()
                            && response.body() != null
                            && response.body().isSuccess()) {

                        // The list is cleared before the null check, so a successful reply with
                        // null data empties the list.
                        items.clear();
                        List<RedeemHistoryItem> data = response.body().getData();
                        if (data != null) {
                            items.addAll(data);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        showToast("Gagal memuat riwayat redeem");
                    }
                }

                @Override
                public void onFailure(
                        Call<BaseResponse<List<RedeemHistoryItem>>> call,
                        Throwable t
                ) {
                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                    showToast("Koneksi bermasalah");
                }
            });

        } catch (Exception e) {
            // This runs when building the payload or starting the call throws. No callback will
            // fire in that case, so the loading view is hidden here.
            if (loadingView != null) loadingView.setVisibility(View.GONE);
            showToast("Terjadi kesalahan");
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
