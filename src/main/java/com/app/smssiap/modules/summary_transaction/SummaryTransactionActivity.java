/*
 * Shows sales totals grouped by date and item type, together with a grand total, fetched from the
 * server for a date range and filtered by the stored user id when there is one. On start it loads
 * today's data. After that, the filter bar's date button opens a picker that stores one date as
 * both start and end, and its search button reloads with that range. The items list belongs to
 * this activity and is handed to TransactionAdapter, so each successful response replaces its
 * contents in place and then refreshes both the list and the total.
 */
package com.app.smssiap.modules.summary_transaction;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.util.filter.FilterUtil;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryTransactionActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private View loadingView;
    private TextView tvGrandTotal;

    /**
     * This is the same list instance the adapter reads; it is cleared and refilled but never
     * reassigned, so the adapter always sees current data.
     */
    private final List<SummaryTransactionType> items = new ArrayList<>();
    private TransactionAdapter adapter;

    private FilterUtil filterUtil;

    /**
     * Both stay null until a date is picked, even though onCreate has already loaded today, so a
     * search before picking shows a prompt instead.
     */
    private String startDate;
    private String endDate;
    private final Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_transaction);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();
        setupRecyclerView();
        setupFilter();

        // The yyyy-MM-dd shape matches what showDatePicker builds, so both paths send dates in the
        // same format.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        fetchSummaryTransactions(today, today);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        loadingView = findViewById(R.id.loadingView);
        tvGrandTotal = findViewById(R.id.tvGrandTotal);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransactionAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    private void setupFilter() {
        View filterLayout = findViewById(R.id.layout_filter);

        filterUtil = new FilterUtil(filterLayout, new FilterUtil.FilterListener() {
            @Override
            public void OnSearch() {
                // Without a picked date, the toast asks the user to choose one first.
                if (startDate != null && endDate != null) {
                    fetchSummaryTransactions(startDate, endDate);
                } else {
                    showToast("Silakan pilih tanggal dulu");
                }
            }

            @Override
            public void OnDate() {
                showDatePicker();
            }

            // The other filter callbacks do nothing; setupFilter only shows the date control, via
            // showDate.
            @Override
            public void OnCluster() {
            }

            @Override
            public void OnSalesType() {
            }

            @Override
            public void OnItem() {
            }

            @Override
            public void OnSales() {
            }

            @Override
            public void OnTdc() {
            }
        });
        filterUtil.showDate();
    }

    private void showDatePicker() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this,
                (view, year, month, dayOfMonth) -> {
                    // Calendar months are zero-based, so month index 2 becomes "03"; the picker
                    // opens on today's date.
                    String dateStr = String.format(Locale.getDefault(), "%04d-%02d-%02d",
                            year, month + 1, dayOfMonth);
                    filterUtil.setDateText(dateStr);
                    // Start and end receive the same value, so every search covers exactly one
                    // day.
                    startDate = dateStr;
                    endDate = dateStr;
                },
                today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void fetchSummaryTransactions(String startDate, String endDate) {
        try {
            loadingView.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();
            
            AuthPref authPref = new AuthPref(this);
            String salesId = authPref.getUserId();
            // The sales_id key is left out when no user id is stored, so the request then carries
            // only the date range.
            if (salesId != null && !salesId.isEmpty()) {
                jsonObject.put("sales_id", salesId);
            }
            
            jsonObject.put("start_date", startDate);
            jsonObject.put("end_date", endDate);

            // Sends the JSON object as a raw application/json body rather than as form fields.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    jsonObject.toString());

            ApiManager api = new ApiManager(this);
            api.getSummaryTransactions(body, new Callback<BaseResponse<List<SummaryTransactionType>>>() {
                @Override
                public void onResponse(Call<BaseResponse<List<SummaryTransactionType>>> call,
                        Response<BaseResponse<List<SummaryTransactionType>>> response) {
                    loadingView.setVisibility(View.GONE);
                    // Requires an HTTP 2xx status, a parsed body and the body's own success flag;
                    // otherwise the old list stays on screen and a toast is shown.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        items.clear();
                        List<SummaryTransactionType> data = response.body().getData();
                        // A successful response with null data still clears the screen, giving an
                        // empty list and a total of zero.
                        if (data != null) {
                            items.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        updateGrandTotal();
                    } else {
                        showToast("Gagal memuat data transaksi");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<List<SummaryTransactionType>>> call, Throwable t) {
                    loadingView.setVisibility(View.GONE);
                    showToast("Koneksi bermasalah: " + t.getMessage());
                }
            });

        } catch (Exception e) {
            // Reached when building the JSON fails before any request is sent, so the loading view
            // has to be hidden here as well.
            loadingView.setVisibility(View.GONE);
            showToast("Terjadi kesalahan: " + e.getMessage());
        }
    }

    /**
     * Sums the totalPenjualan strings; null or non-numeric values throw and are skipped, so they
     * count as zero. If the formatter yields "Rp12.500,00", the replacements turn it into
     * "Rp.12.500".
     */
    private void updateGrandTotal() {
        double total = 0;
        for (SummaryTransactionType item : items) {
            try {
                total += Double.parseDouble(item.getTotalPenjualan());
            } catch (Exception ignored) {
            }
        }

        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
        String formatted = format.format(total)
                .replace("Rp", "Rp.")
                .replace(",00", "");

        tvGrandTotal.setText(formatted);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
