/*
 * Lists the customers behind one total cell of the billing summary. The WOK, date range and filter
 * type arrive as Intent extras, are shown as header text, and are posted again as JSON. The raw
 * JSON reply is parsed into maps of six display fields for the adapter. Any error or empty result
 * clears the list and shows the no-data view.
 */
package com.app.smssiap.modules.customer_summary;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.customer_summary.adapter.CustomerSummaryBillDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerSummaryBillDetailActivity extends BaseActivity {
	private RecyclerView rvDetail;
	private TextView tvNoData, tvFilterInfo, tvDateStart, tvDateEnd;
	private CustomerSummaryBillDetailAdapter adapter;
	private ApiManager apiManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_summary_bill_detail);
		rvDetail = findViewById(R.id.rv_detail);
		tvNoData = findViewById(R.id.tv_no_data);
		tvFilterInfo = findViewById(R.id.tv_filter_info);
		tvDateStart = findViewById(R.id.tv_date_start);
		tvDateEnd = findViewById(R.id.tv_date_end);
		rvDetail.setLayoutManager(new LinearLayoutManager(this));
		adapter = new CustomerSummaryBillDetailAdapter(new ArrayList<>());
		rvDetail.setAdapter(adapter);
		apiManager = new ApiManager(this);

		String wok = getIntent().getStringExtra("wok");
		String startDate = getIntent().getStringExtra("start_date");
		String endDate = getIntent().getStringExtra("end_date");
		String filterType = getIntent().getStringExtra("filter_type");
		// Known filter keys get a readable label; any other value is shown as received.
		String filterLabel = filterType;
		if (filterType != null) {
			switch (filterType) {
				case "paid_1": filterLabel = "Paid 1"; break;
				case "paid_2": filterLabel = "Paid 2"; break;
				case "paid_3": filterLabel = "Paid 3"; break;
				case "paid_4": filterLabel = "Paid 4"; break;
				case "active": filterLabel = "Active"; break;
				case "churn": filterLabel = "Churn / CT0"; break;
				case "potensi_ct0": filterLabel = "Potensi CT0"; break;
			}
		}
		tvFilterInfo.setText("Detail: " + filterLabel);
		tvDateStart.setText("Date Start: " + startDate);
		tvDateEnd.setText("Date End: " + endDate);
		fetchDetailData(wok, startDate, endDate, filterType);
	}

	private void fetchDetailData(String wok, String startDate, String endDate, String filterType) {
		showWait();
		try {
			JSONObject body = new JSONObject();
			// Both null and the "SEMUA WOK" label leave the key out, so no WOK filter is sent
			// either way.
			if (wok != null && !wok.isEmpty() && !wok.equals("SEMUA WOK")) body.put("wok", wok);
			body.put("start_date", startDate);
			body.put("end_date", endDate);
			body.put("filter_type", filterType);
			RequestBody requestBody = RequestBody.create(body.toString(), MediaType.parse("application/json"));
			apiManager.getSummaryCustomerBillDetail(requestBody, new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					// Hidden before parsing so the wait indicator goes away even if parsing
					// throws.
					hideWait();
					if (response.isSuccessful() && response.body() != null) {
						try {
							// The body is read as a raw string and parsed by hand with org.json
							// rather than mapped to a model class.
							String json = response.body().string();
							JSONObject resp = new JSONObject(json);
							// optBoolean gives false when "success" is missing, so a malformed
							// reply counts as a failure.
							if (resp.optBoolean("success")) {
								JSONArray dataArr = resp.optJSONArray("data");
								handleDataResponse(dataArr);
							} else {
								showEmptyState();
							}
						} catch (Exception e) {
							e.printStackTrace();
							showEmptyState();
						}
					} else {
						showEmptyState();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					hideWait();
					showEmptyState();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			hideWait();
			showEmptyState();
		}
	}

	/**
	 * Turns each JSON object into a map holding the six fields the adapter shows. Array items that
	 * are not objects are skipped.
	 */
	private void handleDataResponse(JSONArray dataArr) {
		if (dataArr != null && dataArr.length() > 0) {
			List<Map<String, String>> dataList = new ArrayList<>();
			for (int i = 0; i < dataArr.length(); i++) {
				JSONObject obj = dataArr.optJSONObject(i);
				if (obj != null) {
					Map<String, String> map = new HashMap<>();
					// Missing keys show as "-" so each row always has all six entries.
					map.put("Internet Number", obj.optString("Internet Number", "-"));
					map.put("Billing Cycle", obj.optString("Billing Cycle", "-"));
					map.put("Paid Billing", obj.optString("Paid Billing", "-"));
					map.put("Nama SF", obj.optString("Nama SF", "-"));
					map.put("Nama TL", obj.optString("Nama TL", "-"));
					map.put("Hasil Follow Up", obj.optString("Hasil Follow Up", "-"));
					dataList.add(map);
				}
			}
			adapter.setData(dataList);
			tvNoData.setVisibility(View.GONE);
			rvDetail.setVisibility(View.VISIBLE);
		} else {
			showEmptyState();
		}
	}

	/**
	 * Clearing the adapter keeps rows from an earlier result from staying in the adapter while the
	 * no-data view is shown.
	 */
	private void showEmptyState() {
		adapter.setData(new ArrayList<>());
		tvNoData.setVisibility(View.VISIBLE);
		rvDetail.setVisibility(View.GONE);
	}
}
