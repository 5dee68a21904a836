/*
 * Shows a searchable customer list loaded from ApiManager.getListCustomerIndihome, filtered by the
 * signed-in user's level. onCreate wires views and adapter, reads level and ids from AuthPref
 * through setupUserParameters, then loads with an empty search. Each text edit reschedules a load
 * with the trimmed query 400 ms later. loadCustomerList shows the progress bar and hides the list
 * and empty view; the callback from createCallback then shows either the list or the empty view,
 * plus a snackbar on error. Returning from request 1001 with RESULT_OK reloads with the current
 * search text.
 */
package com.app.smssiap.modules.customer_input;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.customer.CustomerIndihomeResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.modules.customer_input.adapter.CustomerIndihomeAdapter;
import com.app.smssiap.util.SnackbarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerIndihome extends AppCompatActivity {

    private EditText editTextSearch;
    private RecyclerView recyclerViewCustomer;
    private ProgressBar progressBar;
    private TextView textViewEmpty;
    private CustomerIndihomeAdapter adapter;
    /**
     * Only the adapter's starting list; later results are handed over through adapter.setData.
     */
    private List<CustomerIndihomeResponse.CustomerData> customerList = new ArrayList<>();
    private AuthPref mPref;
    private ApiManager apiManager;
    /**
     * Ids stay 0 for levels they do not apply to; a clusterId of 0 is sent as no cluster filter.
     */
    private int clusterId = 0;
    private int salesId = 0;
    private int spvId = 0;
    private int userLevel = 0;
    /**
     * Created with the activity on the main thread, so posted searches run there and may touch
     * views.
     */
    private Handler searchHandler = new Handler();
    /**
     * Keeps the last scheduled search so the next keystroke can cancel it.
     */
    private Runnable searchRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_indihome);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Customer Indihome");
        }

        editTextSearch = findViewById(R.id.editTextSearch);
        recyclerViewCustomer = findViewById(R.id.recyclerViewCustomer);
        progressBar = findViewById(R.id.progressBar);
        textViewEmpty = findViewById(R.id.textViewEmpty);

        adapter = new CustomerIndihomeAdapter(customerList);
        recyclerViewCustomer.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCustomer.setAdapter(adapter);

        mPref = new AuthPref(this);
        apiManager = new ApiManager(this);

        setupUserParameters();

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: only search after typing pauses
                if (searchRunnable != null) {
                    searchHandler.removeCallbacks(searchRunnable);
                }
                // Example: typing "ab" quickly schedules a load at "a", cancels it at "b", and
                // only one load runs 400 ms after the last key.
                searchRunnable = () -> loadCustomerList(s.toString().trim());
                searchHandler.postDelayed(searchRunnable, 400);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Empty search is turned into a null search parameter, so the first load is unfiltered by
        // text.
        loadCustomerList("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads with the current search once the detail screen started with 1001 saved.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadCustomerList(editTextSearch.getText().toString().trim());
        }
    }

    /**
     * getUserId must hold numeric text for levels 1 and 2, or parseInt throws; a level below 1
     * leaves all three ids at 0.
     */
    private void setupUserParameters() {
        userLevel = mPref.getLevel();

        if (userLevel == 1) {
            // Level 1 = Sales
            salesId = Integer.parseInt(mPref.getUserId());
            clusterId = 0; // Tidak dipakai untuk Sales
            Log.d("CustomerIndihome", "Level 1 (Sales) - salesId: " + salesId);
        } else if (userLevel == 2) {
            // Level 2 = SPV
            spvId = Integer.parseInt(mPref.getUserId());
            clusterId = 0; // Tidak dipakai untuk SPV
            Log.d("CustomerIndihome", "Level 2 (SPV) - spvId: " + spvId);
        } else if (userLevel >= 3) {
            // Level 3+ = GM/DGM/VP
            if (mPref.getUrlData() != null) {
                // Without URL data clusterId stays 0, which loadCustomerList sends as null.
                clusterId = mPref.getUrlData().getId();
            }
            Log.d("CustomerIndihome", "Level " + userLevel + " (GM/DGM/VP) - clusterId: " + clusterId);
        }
    }

    /**
     * Sends exactly one of the three id filters, chosen by userLevel; an empty search string
     * becomes null.
     */
    private void loadCustomerList(String search) {
        progressBar.setVisibility(View.VISIBLE);
        textViewEmpty.setVisibility(View.GONE);
        recyclerViewCustomer.setVisibility(View.GONE);

        Log.d("CustomerIndihome", "Loading customer list - Level: " + userLevel + ", Search: " + search);

        if (userLevel == 1) {
            // Sales - filter by sales_id
            Log.d("CustomerIndihome", "Calling API with sales_id: " + salesId);
            apiManager.getListCustomerIndihome(
                    search.isEmpty() ? null : search,
                    null, // cluster_id
                    salesId,
                    null, // spv_id
                    createCallback()
            );
        } else if (userLevel == 2) {
            // SPV - filter by spv_id
            Log.d("CustomerIndihome", "Calling API with spv_id: " + spvId);
            apiManager.getListCustomerIndihome(
                    search.isEmpty() ? null : search,
                    null, // cluster_id
                    null, // sales_id
                    spvId,
                    createCallback()
            );
        } else {
            // Level 3+ (GM/DGM/VP) - filter by cluster_id
            Log.d("CustomerIndihome", "Calling API with cluster_id: " + clusterId);
            // This branch also catches levels below 1, where clusterId is 0, so every filter
            // except search is null.
            apiManager.getListCustomerIndihome(
                    search.isEmpty() ? null : search,
                    clusterId != 0 ? clusterId : null,
                    null, // sales_id
                    null, // spv_id
                    createCallback()
            );
        }
    }

    /**
     * Returns a fresh callback for each request. Both outcomes hide the progress bar and leave
     * exactly one of the list and empty view visible.
     */
    private Callback<CustomerIndihomeResponse> createCallback() {
        return new Callback<CustomerIndihomeResponse>() {
            @Override
            public void onResponse(Call<CustomerIndihomeResponse> call, Response<CustomerIndihomeResponse> response) {
                progressBar.setVisibility(View.GONE);

                Log.d("CustomerIndihome", "API Response - Success: " + response.isSuccessful() + ", Code: " + response.code());

                // Needs an HTTP success code, a body, and the body's own success flag; a body with
                // success false goes to the error branch.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    List<CustomerIndihomeResponse.CustomerData> data = response.body().data;
                    Log.d("CustomerIndihome", "Data received: " + (data != null ? data.size() : 0) + " items");

                    if (data != null && !data.isEmpty()) {
                        adapter.setData(data);
                        recyclerViewCustomer.setVisibility(View.VISIBLE);
                        textViewEmpty.setVisibility(View.GONE);
                    } else {
                        // A null or empty data list clears the adapter so earlier results do not
                        // stay on screen.
                        adapter.setData(new ArrayList<>());
                        recyclerViewCustomer.setVisibility(View.GONE);
                        textViewEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.setData(new ArrayList<>());
                    recyclerViewCustomer.setVisibility(View.GONE);
                    textViewEmpty.setVisibility(View.VISIBLE);

                    // Kept when there is no body, as with a non-2xx Retrofit response, or when the
                    // body has no error object.
                    String errorMsg = "Gagal memuat data";
                    if (response.body() != null && response.body().error != null) {
                        errorMsg = response.body().error.message;
                    }

                    Log.e("CustomerIndihome", "API Error: " + errorMsg);

                    SnackbarUtil.showCenterSnackbar(
                            CustomerIndihome.this,
                            errorMsg,
                            false
                    );
                }
            }

            @Override
            public void onFailure(Call<CustomerIndihomeResponse> call, Throwable t) {
                // Network or conversion failure: same empty state, and the message includes the
                // throwable's text.
                progressBar.setVisibility(View.GONE);
                adapter.setData(new ArrayList<>());
                recyclerViewCustomer.setVisibility(View.GONE);
                textViewEmpty.setVisibility(View.VISIBLE);

                Log.e("CustomerIndihome", "API Failure: " + t.getMessage());

                SnackbarUtil.showCenterSnackbar(
                        CustomerIndihome.this,
                        "Gagal terhubung ke server: " + t.getMessage(),
                        false
                );
            }
        };
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this activity; returning true marks the event handled.
        finish();
        return true;
    }
}
