/*
 * Shows outstanding AR entries as a paged list, and tapping a row opens OutstandingSoActivity for
 * that row's sales id. onCreate builds the list, attaches the scroll listener and then loads the
 * first page. Each page response is parsed and appended to mList. The adapter holds that same list
 * object, so notifyDataSetChanged redraws the grown list. The flags mIsLoadingMore and mHasNoMore
 * are shared by the scroll listener and the response callback: the listener starts a new request
 * only when neither is set, and the callback updates both.
 */
package com.app.smssiap.modules.outstanding_ar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outstanding_ar.OutstandingAr;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.outstanding_ar.adapter.OutstandingArAdapter;
import com.app.smssiap.modules.outstanding_so.OutstandingSoActivity;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutstandingArActivity extends BaseActivity {

    private RecyclerView rvAr;

    private LinearLayoutManager linearLayoutManager;
    private OutstandingArAdapter adapter;

    /**
     * Page size, used both as the request limit and as the end-of-data test in the response.
     */
    final int mLimit = 10;

    private List<OutstandingAr> mList = new ArrayList<>();

    int mCurrPage = 1;
    /**
     * Starts true so that scrolling cannot request a page before the first response clears it.
     */
    boolean mIsLoadingMore = true;
    boolean mHasNoMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        initUI();
        initEvent();
        getOutstandingAr();
    }

    private void initUI() {
        rvAr = findViewById(R.id.rv_list);

        linearLayoutManager = new LinearLayoutManager(this);

        adapter = new OutstandingArAdapter(this, mList, this::onClickAdapter);

        rvAr.setLayoutManager(linearLayoutManager);
        rvAr.setAdapter(adapter);
    }


    /**
     * The sales id is sent under the "sales_id" extra, which is the key OutstandingSoActivity
     * reads.
     */
    private void onClickAdapter(OutstandingAr data) {
        int salesId = data.getArSalesId();
        Intent intent = new Intent(this, OutstandingSoActivity.class);
        intent.putExtra("sales_id", salesId);
        startActivity(intent);
    }

    private void initEvent() {
        rvAr.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mHasNoMore || mIsLoadingMore) return;

                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Fires once the last loaded row is on screen. For example, with 10 rows loaded,
                // the first visible at position 4 and 6 visible, 4 + 6 >= 10 requests page 2.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // Set before the request starts, so further scroll events return early at the
                    // guard above until the response arrives.
                    mIsLoadingMore = true;
                    mCurrPage++;
                    getOutstandingAr();
                }
            }
        });
    }

    private void getOutstandingAr() {
        showWait();
        // The offset is derived from the page number: page 3 with a limit of 10 skips (3 - 1) * 10
        // = 20 rows.
        QueryUtil.sendGetOutstandingAr(this, mLimit, (mCurrPage - 1) * mLimit, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                hideWait();
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray jArray = jObj.getJSONArray("data");

                    // A page shorter than the limit, for example 7 rows, ends paging. A full page
                    // of exactly 10 rows allows one more request, which may come back empty.
                    mHasNoMore = (jArray == null || jArray.length() < mLimit);

                    mIsLoadingMore = false;

                    Type type = new TypeToken<List<OutstandingAr>>() {}.getType();
                    // Rows are appended, not replaced, so earlier pages stay on screen.
                    mList.addAll(new Gson().fromJson(jArray.toString(), type));

                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String message) {
                hideWait();
                showToast(message, Toast.LENGTH_SHORT);
            }
        });
    }
}
