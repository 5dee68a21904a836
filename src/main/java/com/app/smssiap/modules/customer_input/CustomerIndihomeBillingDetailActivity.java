/*
 * Shows the billing rows for one customer. onCreate reads the customer id and name from the
 * launching intent, binds a RecyclerView to an adapter, and calls loadBillingList once.
 * loadBillingList hides the list and the empty label, shows the progress bar, and asks ApiManager
 * for the billing detail. The Retrofit callback hides the progress bar and replaces the adapter
 * data. After every response or failure, exactly one of the list or the empty label is visible.
 */
package com.app.smssiap.modules.customer_input;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.CustomerBillingData;
import com.app.smssiap.data.model.response.CustomerBillingResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.customer_input.adapter.CustomerIndihomeBillingDetailAdapter;
import com.app.smssiap.util.SnackbarUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerIndihomeBillingDetailActivity extends AppCompatActivity {
    private RecyclerView recyclerViewBilling;
    private ProgressBar progressBar;
    private TextView textViewEmpty, textViewTitle;
    private CustomerIndihomeBillingDetailAdapter adapter;
    /**
     * This list is only the adapter's starting content; later results reach the adapter through
     * setData, not through this field.
     */
    private List<CustomerBillingData> billingList = new ArrayList<>();
    private Long customerHId;
    private String namaCust;

    private ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_indihome_billing_detail);
        recyclerViewBilling = findViewById(R.id.recyclerViewBilling);
        progressBar = findViewById(R.id.progressBar);
        textViewEmpty = findViewById(R.id.textViewEmpty);
        textViewTitle = findViewById(R.id.textViewTitle);
        adapter = new CustomerIndihomeBillingDetailAdapter(billingList);
        recyclerViewBilling.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewBilling.setAdapter(adapter);
        // A missing "customer_h_id" extra yields 0, and that 0 is still sent as the id in the
        // request.
        customerHId = getIntent().getLongExtra("customer_h_id", 0);
        namaCust = getIntent().getStringExtra("nama_cust");
        // Falls back to a fixed title when the launcher passed no "nama_cust" extra.
        textViewTitle.setText(namaCust != null ? namaCust : "Detail Billing");
        apiManager = new ApiManager(this);
        loadBillingList();
    }

    private void loadBillingList() {
        // Loading state: only the progress bar is shown until the callback decides between the
        // list and the empty label.
        progressBar.setVisibility(View.VISIBLE);
        textViewEmpty.setVisibility(View.GONE);
        recyclerViewBilling.setVisibility(View.GONE);
        apiManager.getCustomerBillingDetail(customerHId, new retrofit2.Callback<CustomerBillingResponse>() {
            @Override
            public void onResponse(retrofit2.Call<CustomerBillingResponse> call, retrofit2.Response<CustomerBillingResponse> response) {
                progressBar.setVisibility(View.GONE);
                // Counts as success only with a 2xx status, a parsed body and the body's own
                // success flag; any other case takes the error branch below.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    List<CustomerBillingData> data = response.body().data;
                    // Null data and an empty list are treated the same, as no billing rows.
                    if (data != null && !data.isEmpty()) {
                        adapter.setData(data);
                        recyclerViewBilling.setVisibility(View.VISIBLE);
                        textViewEmpty.setVisibility(View.GONE);
                    } else {
                        // Clearing the adapter here and in the error paths keeps rows from an
                        // earlier load from staying behind the empty label.
                        adapter.setData(new ArrayList<>());
                        recyclerViewBilling.setVisibility(View.GONE);
                        textViewEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.setData(new ArrayList<>());
                    recyclerViewBilling.setVisibility(View.GONE);
                    textViewEmpty.setVisibility(View.VISIBLE);
                    // Uses the server's error message when the body carries one; otherwise shows
                    // the fixed fallback text, for example when a non-2xx reply has no parsed
                    // body.
                    String msg = (response.body() != null && response.body().error != null) ? response.body().error.message : "Gagal memuat data";
                    SnackbarUtil.showCenterSnackbar(CustomerIndihomeBillingDetailActivity.this, msg, false);
                }
            }
            @Override
            public void onFailure(retrofit2.Call<CustomerBillingResponse> call, Throwable t) {
                // Failure (no connection, timeout or unreadable reply) ends in the same empty
                // state as an error reply, plus the throwable's message in the snackbar.
                progressBar.setVisibility(View.GONE);
                adapter.setData(new ArrayList<>());
                recyclerViewBilling.setVisibility(View.GONE);
                textViewEmpty.setVisibility(View.VISIBLE);
                SnackbarUtil.showCenterSnackbar(CustomerIndihomeBillingDetailActivity.this, "Gagal terhubung ke server: " + t.getMessage(), false);
            }
        });
    }
}
