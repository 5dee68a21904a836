/*
 * Shows a billing-cycle summary of customers as a list with a sum row at the end, filtered by a
 * WOK picker and a month-range picker. onCreate sets the default month, starts loading the WOK
 * choices and runs the first summary request. Each picker selection updates the shared fields
 * selectedWok, startDate and endDate and then calls fetchData again, which posts them as JSON.
 * Tapping a total cell opens CustomerSummaryBillDetailActivity with the same filter values and the
 * tapped column's filter type.
 */
package com.app.smssiap.modules.customer_summary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.Wok;
import com.app.smssiap.data.model.summary.SummaryCustomerBillData;
import com.app.smssiap.data.model.summary.SummaryCustomerBillResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.customer_summary.adapter.CustomerSummaryBillAdapter;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Filter fields are plain instance state read by fetchData and by the total-cell click handler, so
 * both always see the latest picker choice.
 */
public class CustomerSummaryBillActivity extends BaseActivity {

    private RecyclerView rvList;
    private TextView tvNoData;
    private View layoutFilter;
    private CustomerSummaryBillAdapter adapter;
    private ApiManager apiManager;

    private SearchableSpinnerUtil wokSpinner;
    private SearchableSpinnerUtil dateRangeSpinner;


    private List<String> wokList = new ArrayList<>();
    /**
     * Fixed labels; each must match a case in handleDateRangeSelection, or choosing it leaves the
     * dates unchanged.
     */
    private List<String> dateRangeList = Arrays.asList("Bulan ini", "1 bulan kemarin", "2 bulan kemarin");

    /**
     * Null means no WOK filter: fetchData then leaves the "wok" key out of the request.
     */
    private String selectedWok = null;
    private String selectedDateRange = "Bulan ini";
    /**
     * Both hold "yyyy-MM-dd" strings, set by setDefaultDateRange or handleDateRangeSelection
     * before any request is sent.
     */
    private String startDate = null;
    private String endDate = null;

    private TextView tvCluster, tvTdc, tvSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_summary_bill);

        rvList = findViewById(R.id.rv_list);
        tvNoData = findViewById(R.id.tv_no_data);

        apiManager = new ApiManager(this);
        adapter = new CustomerSummaryBillAdapter(new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

        apiManager = new ApiManager(this);
        fetchWokList();

        // Select listener for total column
        adapter.setOnTotalColumnClickListener(filterType -> {
            // The detail screen repeats the query itself from these extras, so it gets the current
            // filter values, not the rows shown here.
            Intent intent = new Intent(CustomerSummaryBillActivity.this, CustomerSummaryBillDetailActivity.class);
            intent.putExtra("wok", selectedWok);
            intent.putExtra("start_date", startDate);
            intent.putExtra("end_date", endDate);
            intent.putExtra("filter_type", filterType);
            startActivity(intent);
        });

        // --- Filter logic ---
        layoutFilter = findViewById(R.id.layout_filter);
        tvCluster = layoutFilter.findViewById(R.id.tv_cluster);
        tvTdc = layoutFilter.findViewById(R.id.tv_tdc);
        tvSearch = layoutFilter.findViewById(R.id.tv_search);

        // Of the filter layout's controls, only tv_cluster, tv_tdc and tv_search are used here;
        // the rest are hidden.
        layoutFilter.findViewById(R.id.tv_sales).setVisibility(View.GONE);
        layoutFilter.findViewById(R.id.tv_item).setVisibility(View.GONE);
        layoutFilter.findViewById(R.id.tv_sales_type).setVisibility(View.GONE);
        layoutFilter.findViewById(R.id.tv_date).setVisibility(View.GONE);


        tvSearch.setOnClickListener(v -> fetchData());

        wokSpinner = new SearchableSpinnerUtil<>(this, wokList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onSelected(Object o) {
                String val = o.toString();
                // "SEMUA WOK" maps to null so the request is sent without a WOK filter, while the
                // label still shows the chosen text.
                selectedWok = val.equals("SEMUA WOK") ? null : val;
                tvCluster.setText(val);
                // Each selection reloads at once; tv_search runs the same reload on demand.
                fetchData();
            }

            @Override
            public void onFiltered(CharSequence constraint) {}
        });

        tvCluster.setOnClickListener(v -> wokSpinner.showDialog("Pilih WOK"));

        // Date Range Spinner
        dateRangeSpinner = new SearchableSpinnerUtil(this, dateRangeList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onSelected(Object o) {
                String val = o.toString();
                selectedDateRange = val;
                // Set date range logic
                handleDateRangeSelection(val);
                tvTdc.setText(val);
                fetchData();
            }

            @Override
            public void onFiltered(CharSequence constraint) {}
        });

        tvTdc.setOnClickListener(v -> dateRangeSpinner.showDialog("Pilih Periode"));

        // Initial labels match the defaults: selectedWok null and the current month.
        tvCluster.setText("SEMUA WOK");
        tvTdc.setText("Bulan ini");

        // Must run before the first fetchData so the request carries real dates rather than null.
        setDefaultDateRange();
        fetchData();
    }

    /**
     * Loads WOK names into the picker asynchronously; on every outcome the list ends up with
     * "SEMUA WOK" as its first entry.
     */
    private void fetchWokList() {
        apiManager.getWok(new Callback<BaseResponse<List<Wok>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Wok>>> call, Response<BaseResponse<List<Wok>>> response) {
                Log.d("CustomerSummaryBill", "getWok onResponse: " + response.code());
                // All three checks are needed: HTTP success, a parsed body, and the body's own
                // success flag.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    List<Wok> data = response.body().getData();
                    // Clearing first keeps a reload from adding the same names twice.
                    wokList.clear();
                    wokList.add("SEMUA WOK"); // Tambah "SEMUA WOK" sebagai pilihan default
                    for (Wok wok : data) {
                        // Lewati WOK dengan id 0 dan ALL WOK agar tidak double di list
                        if (wok.id != 0 && !"ALL WOK".equalsIgnoreCase(wok.wok)) {
                            wokList.add(wok.wok);
                        }
                    }
                    // The picker gets the rebuilt list; index 0 is "SEMUA WOK", so the label
                    // returns to the all-WOK choice.
                    wokSpinner.setList(wokList);
                    tvCluster.setText(wokList.isEmpty() ? "SEMUA WOK" : wokList.get(0));
                } else {
                    // On a failed or unsuccessful response, the picker still offers the unfiltered
                    // choice so the screen stays usable.
                    wokList.clear();
                    wokList.add("SEMUA WOK");
                    wokSpinner.setList(wokList);
                    tvCluster.setText(wokList.isEmpty() ? "SEMUA WOK" : wokList.get(0));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Wok>>> call, Throwable t) {
                Log.e("CustomerSummaryBill", "getWok onFailure: " + t.getMessage());
                wokList.clear();
                wokList.add("SEMUA WOK");
                wokSpinner.setList(wokList);
                tvCluster.setText(wokList.isEmpty() ? "SEMUA WOK" : wokList.get(0));
            }
        });
    }

    /**
     * Same range as the "Bulan ini" case of handleDateRangeSelection: from the first to the last
     * day of the current month.
     */
    private void setDefaultDateRange() {
        // Default: bulan ini
        Calendar cal = Calendar.getInstance();
        // Digits are not pattern letters in SimpleDateFormat, so "01" is printed as is and gives
        // the month's first day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-01", Locale.getDefault());
        startDate = sdf.format(cal.getTime());
        // getActualMaximum returns that month's length, for example 30 for a 30-day month or 28 or
        // 29 for February, so endDate is the month's last day.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        endDate = sdf.format(cal.getTime());
    }

    /**
     * Turns a range label into a first-to-last-day span of the current month or one of the two
     * months before it; an unmatched label leaves the dates as they were.
     */
    private void handleDateRangeSelection(String val) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        switch (val) {
            case "Bulan ini":
                // Set start: 1st day of current month, end: last day of current month
                startDate = new SimpleDateFormat("yyyy-MM-01", Locale.getDefault()).format(cal.getTime());
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                endDate = sdf.format(cal.getTime());
                break;
            case "1 bulan kemarin":
                // Set start: 1st day of previous month, end: last day of previous month
                cal.add(Calendar.MONTH, -1);
                // Calendar.add clamps the day when the target month is shorter, for example day 31
                // minus one month gives day 30 of a 30-day month. The month therefore stays
                // correct, and the "01" pattern gives its first day.
                startDate = new SimpleDateFormat("yyyy-MM-01", Locale.getDefault()).format(cal.getTime());
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                endDate = sdf.format(cal.getTime());
                break;
            case "2 bulan kemarin":
                // Set start: 1st day of 2 months ago, end: last day of 2 months ago
                cal.add(Calendar.MONTH, -2);
                startDate = new SimpleDateFormat("yyyy-MM-01", Locale.getDefault()).format(cal.getTime());
                // getActualMaximum is taken after the month was moved back, so it uses the earlier
                // month's own length.
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                endDate = sdf.format(cal.getTime());
                break;
        }
    }

    /**
     * Builds a JSON body from the current filter fields, posts it, and shows either the rows plus
     * a total row or the no-data view. hideWait runs on each path.
     */
    private void fetchData() {
        showWait();
        try {
            JSONObject body = new JSONObject();
            // Jangan kirim "wok" jika kosong/null/SEMUA WOK
            if (selectedWok != null && !selectedWok.isEmpty()) {
                // The key is left out rather than sent empty, so the server applies no WOK filter.
                body.put("wok", selectedWok);
            }
            body.put("start_date", startDate);
            body.put("end_date", endDate);
            Log.d("CustomerSummaryBill", "Request: " + body.toString());
            RequestBody requestBody = RequestBody.create(body.toString(), MediaType.parse("application/json"));

            apiManager.getSummaryCustomerBill(requestBody, new Callback<SummaryCustomerBillResponse>() {
                @Override
                public void onResponse(Call<SummaryCustomerBillResponse> call, Response<SummaryCustomerBillResponse> response) {
                    Log.d("CustomerSummaryBill", "Response: " + (response.body() != null ? new Gson().toJson(response.body()) : "null"));
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        List<SummaryCustomerBillData> dataList = response.body().getData();
                        Log.d("CustomerSummaryBill", "Data size: " + (dataList != null ? dataList.size() : "null"));
                        // A successful response with a null or empty list is shown as no data, the
                        // same as an error.
                        if (dataList != null && !dataList.isEmpty()) {
                            hideWait();
                            // Copying the list means the total row is added to a new list and the
                            // response list is left as it came.
                            List<SummaryCustomerBillData> finalList = new ArrayList<>(dataList);
                            finalList.add(calculateTotalRow(dataList));
                            adapter.setData(finalList);
                            tvNoData.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                        } else {
                            hideWait();
                            tvNoData.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                        }
                    } else {
                        hideWait();
                        Log.e("CustomerSummaryBill", "API not successful or data empty: " + response.code());
                        tvNoData.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<SummaryCustomerBillResponse> call, Throwable t) {
                    hideWait();
                    Log.e("CustomerSummaryBill", "API Error", t);
                    tvNoData.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // JSONObject.put throws JSONException, and other errors while building or sending the
            // request end here. The wait indicator is cleared and the no-data view shown.
            hideWait();
            Log.e("CustomerSummaryBill", "Exception", e);
            tvNoData.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        }
    }

    /**
     * Adds up each numeric column over all rows into one row labelled "TOTAL" in the billing-cycle
     * column. For example, paid1 values 3 and 5 give a total paid1 of 8. An empty list would give
     * all zeros, but fetchData only calls this with at least one row.
     */
    private SummaryCustomerBillData calculateTotalRow(List<SummaryCustomerBillData> data) {
        SummaryCustomerBillData total = new SummaryCustomerBillData();
        total.setBillingCycle("TOTAL");
        int jumlahPelanggan = 0, paid1 = 0, paid2 = 0, paid3 = 0, paid4 = 0, active = 0, churnCt0 = 0, potensiCt0 = 0;
        for (SummaryCustomerBillData item : data) {
            jumlahPelanggan += item.getJumlahPelanggan();
            paid1 += item.getPaid1();
            paid2 += item.getPaid2();
            paid3 += item.getPaid3();
            paid4 += item.getPaid4();
            active += item.getActive();
            churnCt0 += item.getChurnCt0();
            potensiCt0 += item.getPotensiCt0();
        }
        total.setJumlahPelanggan(jumlahPelanggan);
        total.setPaid1(paid1);
        total.setPaid2(paid2);
        total.setPaid3(paid3);
        total.setPaid4(paid4);
        total.setActive(active);
        total.setChurnCt0(churnCt0);
        total.setPotensiCt0(potensiCt0);
        return total;
    }
}
