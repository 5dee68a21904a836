/*
 * Lists customer group bills from ApiManager.getCustomerGroupBillWithFilter and lets the user
 * record a follow-up result for each item. onCreate reads AuthPref, binds views and adapter in
 * setupUI, picks a sales or SPV id by user level, installs a 500 ms debounced search, then loads
 * with an empty query. Tapping an item's action opens showUpdateDialog. Its Submit validates the
 * text and calls updateHasilFu, and a successful update reloads the list with the current search.
 */
package com.app.smssiap.modules.customer_input;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.CustomerGroupBillData;
import com.app.smssiap.data.model.response.CustomerGroupBillResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.modules.customer_input.adapter.CustomerIndihomeBillingHeaderAdapter;
import com.app.smssiap.util.SnackbarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerIndihomeBillingActivity extends AppCompatActivity {

    private RecyclerView recyclerViewCustomer;
    private ProgressBar progressBar;
    private TextView textViewEmpty;
    private EditText editTextSearch;
    private CustomerIndihomeBillingHeaderAdapter adapter;
    /**
     * Only the adapter's starting list; results arrive through adapter.setData.
     */
    private List<CustomerGroupBillData> customerList = new ArrayList<>();

    private AuthPref mPref;
    private ApiManager apiManager;
    private int userLevel = 0;
    private int salesId = 0;
    private int spvId = 0;

    /**
     * Reads the field's text when it runs, not when scheduled, so a delayed search always uses the
     * latest input. It is only posted after setupUI has assigned editTextSearch.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            String searchQuery = editTextSearch.getText().toString().trim();
            loadCustomerList(searchQuery);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_indihome_billing);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Tagihan Customer Indihome");
        }

        mPref = new AuthPref(this);

        // Order matters: setupUI assigns the views and apiManager used by later steps, and
        // setupUserParameters must set level and ids before the first load.
        setupUI();
        setupUserParameters();
        setupSearch();
        loadCustomerList("");
    }

    private void setupUI() {
        recyclerViewCustomer = findViewById(R.id.recyclerViewCustomer);
        progressBar = findViewById(R.id.progressBar);
        textViewEmpty = findViewById(R.id.textViewEmpty);
        editTextSearch = findViewById(R.id.editTextSearch);

        adapter = new CustomerIndihomeBillingHeaderAdapter(customerList);
        // Each action click passes its row's item to showUpdateDialog.
        adapter.setOnActionClickListener(this::showUpdateDialog);

        recyclerViewCustomer.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCustomer.setAdapter(adapter);

        apiManager = new ApiManager(this);
    }

    /**
     * For levels 1 and 2, getUserId must be numeric text or parseInt throws; level 3 and above
     * send no id filter.
     */
    private void setupUserParameters() {
        userLevel = mPref.getLevel();

        if (userLevel == 1) {
            salesId = Integer.parseInt(mPref.getUserId());
            Log.d("CustomerBilling", "Level 1 - Sales ID: " + salesId);
        } else if (userLevel == 2) {
            spvId = Integer.parseInt(mPref.getUserId());
            Log.d("CustomerBilling", "Level 2 - SPV ID: " + spvId);
        } else if (userLevel >= 3) {
            Log.d("CustomerBilling", "Level 3+ - No specific filter");
        }
    }

    private void setupSearch() {
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: restart the delayed search on every edit
                editTextSearch.removeCallbacks(searchRunnable);
                editTextSearch.postDelayed(searchRunnable, 500);
            }
        });
    }

    /**
     * The second and third arguments carry salesId or spvId; the fourth is always null here. A
     * level below 1 matches no branch, so the views switch to loading but no request is sent.
     */
    private void loadCustomerList(String search) {
        progressBar.setVisibility(View.VISIBLE);
        textViewEmpty.setVisibility(View.GONE);
        recyclerViewCustomer.setVisibility(View.GONE);

        if (userLevel == 1) {
            apiManager.getCustomerGroupBillWithFilter(
                    search.isEmpty() ? null : search,
                    salesId,
                    null,
                    null,
                    createCallback()
            );
        } else if (userLevel == 2) {
            apiManager.getCustomerGroupBillWithFilter(
                    search.isEmpty() ? null : search,
                    null,
                    spvId,
                    null,
                    createCallback()
            );
        } else if (userLevel >= 3) {
            apiManager.getCustomerGroupBillWithFilter(
                    search.isEmpty() ? null : search,
                    null,
                    null,
                    null,
                    createCallback()
            );
        }
    }

    /**
     * Returns a fresh callback per request. Each outcome hides the progress bar and leaves exactly
     * one of the list and empty view visible.
     */
    private Callback<CustomerGroupBillResponse> createCallback() {
        return new Callback<CustomerGroupBillResponse>() {
            @Override
            public void onResponse(Call<CustomerGroupBillResponse> call, Response<CustomerGroupBillResponse> response) {
                progressBar.setVisibility(View.GONE);

                // Success needs an HTTP success code, a body, and the body's success flag;
                // otherwise the list is cleared and an error is shown.
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    List<CustomerGroupBillData> data = response.body().data;

                    // Null and empty data are treated alike and show the empty view.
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

                    // Kept when there is no body, as with a non-2xx Retrofit response, or when the
                    // body carries no error object.
                    String errorMsg = "Gagal memuat data";
                    if (response.body() != null && response.body().error != null) {
                        errorMsg = response.body().error.message;
                    }

                    SnackbarUtil.showCenterSnackbar(
                            CustomerIndihomeBillingActivity.this,
                            errorMsg,
                            false
                    );
                }
            }

            @Override
            public void onFailure(Call<CustomerGroupBillResponse> call, Throwable t) {
                // Network or conversion failure: the list is cleared and the throwable's message
                // is shown.
                progressBar.setVisibility(View.GONE);
                adapter.setData(new ArrayList<>());
                recyclerViewCustomer.setVisibility(View.GONE);
                textViewEmpty.setVisibility(View.VISIBLE);

                SnackbarUtil.showCenterSnackbar(
                        CustomerIndihomeBillingActivity.this,
                        "Gagal terhubung ke server: " + t.getMessage(),
                        false
                );
            }
        };
    }

    /**
     * Builds the follow-up dialog for one bill and prefills any existing non-empty hasilFu so the
     * user edits rather than retypes it.
     */
    private void showUpdateDialog(CustomerGroupBillData item) {
        Log.d("CustomerBilling", "Show dialog for item ID: " + item.id);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_update_hasil_fu, null);
        EditText editTextHasilFu = dialogView.findViewById(R.id.editTextHasilFu);

        if (item.hasilFu != null && !item.hasilFu.isEmpty()) {
            editTextHasilFu.setText(item.hasilFu);
        }

        // Submit gets no listener here; its click handler is attached once the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Update Hasil Follow Up")
                .setView(dialogView)
                .setPositiveButton("Submit", null)
                .setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.dismiss())
                .create();

        // Positive button handled here so the dialog stays open when input is empty
        dialog.setOnShowListener(dialogInterface -> {
            // AlertDialog creates its buttons on show, so getButton is called inside the show
            // listener.
            Button submitButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            submitButton.setOnClickListener(view -> {
                String hasilFu = editTextHasilFu.getText().toString().trim();

                // Returning before dismiss keeps the dialog open with the field error visible.
                if (hasilFu.isEmpty()) {
                    editTextHasilFu.setError("Hasil Follow Up tidak boleh kosong");
                    return;
                }

                // item.id may be null; when present, it is unboxed into updateHasilFu's int
                // parameter, and when null, a snackbar is shown instead.
                if (item.id != null) {
                    updateHasilFu(item.id, hasilFu, item);
                } else {
                    Log.d("CustomerBilling", "ID is null, please check backend response");
                    SnackbarUtil.showCenterSnackbar(this, "Data tidak valid untuk update", false);
                }

                // Closes after either branch; the update itself finishes later, in its own
                // callback.
                dialog.dismiss();
            });
        });

        dialog.show();
    }

    /**
     * Shows the progress bar until the update call returns. On success it reloads the list with
     * the current search, and that reload's callback hides the bar again.
     */
    private void updateHasilFu(int id, String hasilFu, CustomerGroupBillData item) {
        Log.d("CustomerBilling", "Updating hasil FU for ID: " + id + ", hasilFu: " + hasilFu);

        progressBar.setVisibility(View.VISIBLE);

        apiManager.updateBillCustomer(id, hasilFu, new Callback<BaseResponse<CustomerGroupBillData>>() {
            @Override
            public void onResponse(Call<BaseResponse<CustomerGroupBillData>> call, Response<BaseResponse<CustomerGroupBillData>> response) {
                progressBar.setVisibility(View.GONE);

                Log.d("CustomerBilling", "API Response: " + response.code());
                if (response.body() != null) {
                    Log.d("CustomerBilling", "Response success: " + response.body().isSuccess());
                }

                // Same three-part check as the list callback: HTTP success, a body, and the body's
                // success flag.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    SnackbarUtil.showCenterSnackbar(
                            CustomerIndihomeBillingActivity.this,
                            "Hasil Follow Up berhasil diupdate",
                            true
                    );
                    loadCustomerList(editTextSearch.getText().toString().trim());
                } else {
                    // Kept unless the body carries an error object with a message.
                    String errorMsg = "Gagal mengupdate data";
                    if (response.body() != null && response.body().getError() != null) {
                        errorMsg = response.body().getError().getMessage();
                    }
                    SnackbarUtil.showCenterSnackbar(
                            CustomerIndihomeBillingActivity.this,
                            errorMsg,
                            false
                    );
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CustomerGroupBillData>> call, Throwable t) {
                // Failure only hides the progress bar and reports the error; the list is not
                // reloaded.
                progressBar.setVisibility(View.GONE);
                SnackbarUtil.showCenterSnackbar(
                        CustomerIndihomeBillingActivity.this,
                        "Gagal terhubung ke server: " + t.getMessage(),
                        false
                );
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this activity; returning true marks the event handled.
        finish();
        return true;
    }
}
