/*
 * Lists Indihome customers with status "01", filtered by an optional search keyword and by the
 * cluster stored in AuthPref. onCreate binds the RecyclerView, reads clusterId, attaches a
 * debounced search watcher and loads the unfiltered list once. Each text change cancels the
 * pending search and schedules a new one 400 ms later. onActivityResult reloads with the current
 * search text when request 1001 returns RESULT_OK. loadCustomerList toggles the progress bar, list
 * and empty label, and replaces the adapter data according to the outcome.
 */
package com.app.smssiap.modules.customer_input;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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

public class CustomerIndihomeStatus01Activity extends AppCompatActivity {
    private RecyclerView recyclerViewCustomer;
    private ProgressBar progressBar;
    private TextView textViewEmpty;
    private EditText editTextSearch;
    private CustomerIndihomeAdapter adapter;
    /**
     * Only the adapter's starting content; results are passed to the adapter with setData, not
     * stored here.
     */
    private List<CustomerIndihomeResponse.CustomerData> customerList = new ArrayList<>();
    private ApiManager apiManager;
    private AuthPref mPref;
    /**
     * 0 means no cluster is known; loadCustomerList then sends null instead of 0.
     */
    private int clusterId = 0;
    /**
     * Keeps the pending search so the next keystroke can remove it from the handler before it
     * runs.
     */
    private Runnable searchRunnable;
    /**
     * Created on the main thread in field initialisation, so posted searches run on the UI thread
     * and may touch views directly.
     */
    private Handler searchHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_indihome);
        editTextSearch = findViewById(R.id.editTextSearch);
        recyclerViewCustomer = findViewById(R.id.recyclerViewCustomer);
        progressBar = findViewById(R.id.progressBar);
        textViewEmpty = findViewById(R.id.textViewEmpty);
        adapter = new CustomerIndihomeAdapter(customerList);
        recyclerViewCustomer.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCustomer.setAdapter(adapter);
        mPref = new AuthPref(this);
        apiManager = new ApiManager(this);
        // If no URL data is stored, clusterId stays 0 and the list is not filtered by cluster.
        if (mPref.getUrlData() != null) {
            clusterId = mPref.getUrlData().getId();
        }
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: typing "abc" quickly posts three runnables, but the first two are
                // removed, so one request with "abc" is sent 400 ms after the last key.
                if (searchRunnable != null) {
                    searchHandler.removeCallbacks(searchRunnable);
                }
                // s.toString() is evaluated when the runnable runs, not when it is posted, and
                // trimming means leading or trailing spaces never reach the server.
                searchRunnable = () -> loadCustomerList(s.toString().trim());
                searchHandler.postDelayed(searchRunnable, 400);
            }
            @Override public void afterTextChanged(Editable s) {}
        });
        // The first load uses an empty keyword, which loadCustomerList turns into a null filter,
        // so all status "01" customers of the cluster are requested.
        loadCustomerList("");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the list as it is.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Refresh data list jika ada perubahan
            loadCustomerList(editTextSearch.getText().toString().trim());
        }
    }
    private void loadCustomerList(String keyword) {
        progressBar.setVisibility(View.VISIBLE);
        textViewEmpty.setVisibility(View.GONE);
        recyclerViewCustomer.setVisibility(View.GONE);
        // An empty keyword is sent as null and a zero clusterId as null; the status filter is
        // always "01".
        apiManager.getListCustomerIndihomeWithStatus(
            keyword.isEmpty() ? null : keyword,
            clusterId != 0 ? clusterId : null,
            "01",
            new retrofit2.Callback<CustomerIndihomeResponse>() {
                @Override
                public void onResponse(retrofit2.Call<CustomerIndihomeResponse> call, retrofit2.Response<CustomerIndihomeResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    // Needs a 2xx status, a parsed body and the body's success flag; any other
                    // case shows the empty label and an error message.
                    if (response.isSuccessful() && response.body() != null && response.body().success) {
                        List<CustomerIndihomeResponse.CustomerData> data = response.body().data;
                        // Null data and an empty list both count as no customers and show the
                        // empty label.
                        if (data != null && !data.isEmpty()) {
                            adapter.setData(data);
                            recyclerViewCustomer.setVisibility(View.VISIBLE);
                            textViewEmpty.setVisibility(View.GONE);
                        } else {
                            adapter.setData(new ArrayList<>());
                            recyclerViewCustomer.setVisibility(View.GONE);
                            textViewEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.setData(new ArrayList<>());
                        recyclerViewCustomer.setVisibility(View.GONE);
                        textViewEmpty.setVisibility(View.VISIBLE);
                        // Uses the server's error message when present, otherwise a fixed fallback
                        // text.
                        String msg = (response.body() != null && response.body().error != null) ? response.body().error.message : "Gagal memuat data";
                        SnackbarUtil.showCenterSnackbar(CustomerIndihomeStatus01Activity.this, msg, false);
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<CustomerIndihomeResponse> call, Throwable t) {
                    // On a network failure the list is cleared and the empty label shown, so no
                    // results from an older search stay on screen.
                    progressBar.setVisibility(View.GONE);
                    adapter.setData(new ArrayList<>());
                    recyclerViewCustomer.setVisibility(View.GONE);
                    textViewEmpty.setVisibility(View.VISIBLE);
                    SnackbarUtil.showCenterSnackbar(CustomerIndihomeStatus01Activity.this, "Gagal terhubung ke server: " + t.getMessage(), false);
                }
            }
        );
    }
}
