/*
 * onCreate chooses the outlet filter from the intent flag, sets the date to today, builds the list
 * and loads the first page. Further pages come from PaginationScrollListener, which calls
 * getNotaList(false) while isLoading is false and hasNoMore is not set; picking a date reloads
 * from the first page. outletList is filled in place and shared with the adapter, and its size is
 * the offset of the next page. A row tap passes the outlet's id, name, Digipos id and the current
 * date to NotaDetailActivity.
 */
package com.app.smssiap.modules.nota;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales.outlet_profile.adpter.SearchOutletAdapter;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.PaginationScrollListener;
import com.app.smssiap.util.bottomsheet.BottomSheetDateUtil;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The outlets with a nota on one date, a page at a time; opened from a visit it shows only the
 * checked-in outlet. A row opens that outlet's nota of the date.
 */
public class NotaHarianActivity extends BaseActivity {

    /**
     * Boolean extra; CheckInActivity also puts this key when it opens the nota screen from a
     * visit.
     */
    public static final String KEY_FROM_CHECK_IN = "from_check_in";

    /**
     * Rows per request, and also the size below which a page counts as the last.
     */
    private static final int LIMIT = 10;

    private TextView tvDate, tvNoData;
    private RecyclerView rvList;
    private LinearLayoutManager layoutManager;
    private SearchOutletAdapter adapter;
    private final List<OutletProfile> outletList = new ArrayList<>();

    private String date;
    /**
     * Null lists every outlet of the date.
     */
    private String outletId;
    /**
     * isLoading keeps the scroll listener from asking for another page while one is pending;
     * hasNoMore stops it after the last page.
     */
    private boolean isLoading, hasNoMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nota_harian);
        getSupportActionBar().setTitle("Nota Harian");
        if (getIntent().getBooleanExtra(KEY_FROM_CHECK_IN, false)) {
            // With the flag set, an outlet must be stored in SalesPref.
            outletId = SalesPref.getInstance(this).getOutletProfile().getId();
        }
        date = DateUtil.getCurrentDate();
        initView();
        initEvent();
        getNotaList(true);
    }

    private void initView() {
        tvDate = findViewById(R.id.tv_date);
        tvNoData = findViewById(R.id.tv_no_data);
        rvList = findViewById(R.id.rv_list);
        tvDate.setText(date);

        layoutManager = new LinearLayoutManager(this);
        adapter = new SearchOutletAdapter(this, outletList, this::openNota);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(adapter);
    }

    private void initEvent() {
        // The lambda parameter shadows the field, hence this.date.
        tvDate.setOnClickListener(view -> BottomSheetDateUtil.newInstance(date, date -> {
            this.date = date;
            tvDate.setText(date);
            getNotaList(true);
        }).show(getSupportFragmentManager(), TAG));

        rvList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                getNotaList(false);
            }

            @Override
            public boolean hasMoreData() {
                return !hasNoMore;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    private void openNota(OutletProfile outlet) {
        Intent intent = new Intent(this, NotaDetailActivity.class);
        intent.putExtra(NotaDetailActivity.KEY_OUTLET_ID, outlet.getId());
        intent.putExtra(NotaDetailActivity.KEY_OUTLET_NAME, outlet.getName());
        intent.putExtra(NotaDetailActivity.KEY_DIGIPOS_ID, outlet.getDigiposId());
        intent.putExtra(NotaDetailActivity.KEY_DATE, date);
        startActivity(intent);
    }

    /**
     * A new date starts again from the first page; otherwise the next page is appended, its offset
     * being the rows already shown. A page shorter than the limit is the last one.
     */
    private void getNotaList(boolean reset) {
        if (reset) {
            outletList.clear();
            hasNoMore = false;
            // The list is emptied on screen before the new page arrives.
            adapter.notifyDataSetChanged();
        }
        isLoading = true;
        showWait();
        // The offset is the row count already loaded: 0 on reset, 20 after two full pages.
        QueryUtil.sendGetNotaListOutlet(this, outletId, date, LIMIT, outletList.size(), new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                hideWait();
                isLoading = false;
                try {
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    // For example, 10 rows mean more may follow and 7 mean this is the last page.
                    // A final page of exactly 10 leads to one more request that returns 0 rows and
                    // stops paging.
                    hasNoMore = data.length() < LIMIT;
                    Type type = new TypeToken<List<OutletProfile>>() {}.getType();
                    outletList.addAll(new Gson().fromJson(data.toString(), type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvNoData.setVisibility(outletList.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(String errorCode, String errorMessage) {
                hideWait();
                isLoading = false;
                // hasNoMore is unchanged, so scrolling again retries the same offset.
                showToast(errorMessage, Toast.LENGTH_SHORT);
            }
        });
    }
}
