/*
 * Shows the submitted surveys in a list, reloading them from the server every time the screen
 * resumes, and opens SurveyMarketActivity from the floating button. A search box in the menu
 * filters the loaded list by outlet name or Digipos id. The filter always reads the full list from
 * the last fetch and hands the matches to the adapter.
 */
package com.app.smssiap.modules.survey_market;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.survey_sales.SurveyList;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.survey_market.adapter.SurveyMarketAdapter;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyMarketMainActivity extends BaseActivity {

    private RecyclerView rvMain;
    private FloatingActionButton fabAdd;
    private SurveyMarketAdapter adapter;

    /**
     * Holds the full result of the last fetch, while the adapter may be showing a filtered subset
     * of it.
     */
    private List<SurveyList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_market_main);

        initUI();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the shown list before fetching again, so returning from the survey form shows
        // fresh data that includes the new survey.
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    private void initUI() {
        rvMain = findViewById(R.id.rv_main);
        fabAdd = findViewById(R.id.fab_add);

        rvMain.setLayoutManager(new LinearLayoutManager(this));
        rvMain.setHasFixedSize(false);

        adapter = new SurveyMarketAdapter(this, list);
        rvMain.setAdapter(adapter);
    }

    private void initEvent() {
        fabAdd.setOnClickListener(this::fabOnClick);
    }

    private void getData() {
        showWait();
        QueryUtil.getSurveyList(this, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                hideWait();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray data = jsonObject.getJSONArray("data");
                    Type type = new TypeToken<List<SurveyList>>(){}.getType();

                    Gson gson = new Gson();
                    // The field is replaced by a new list instance, and the adapter receives it
                    // through setDataList.
                    list = gson.fromJson(data.toString(), type);
                    adapter.setDataList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String message) {
                hideWait();
                // On an error the list stays empty, because onResume already cleared it.
                showAlert(message);
            }
        });
    }

    private void fabOnClick(View view) {
        startActivity(new Intent(this, SurveyMarketActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_searchable, menu);

        MenuItem itemCari = menu.findItem(R.id.action_search);
        SearchView actionView = (SearchView) itemCari.getActionView();

        actionView.setQueryHint("Cari Outlet ...");
        actionView.setMaxWidth(Integer.MAX_VALUE); // Agar search box selebar mungkin
        actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already runs on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterList(newText);
                return false;
            }
        });

        return true;
    }

    /**
     * Outlet names match case-insensitively as substrings, so "mart" finds "JAYA MART". Digipos
     * ids match case-sensitively, and null ids are skipped.
     */
    private void filterList(String search) {
        List<SurveyList> filteredList = new ArrayList<>();

        for (SurveyList surveyList : list) {
            if (surveyList.getOutletName().toLowerCase().contains(search.toLowerCase())) {
                filteredList.add(surveyList);
            }
            else if (surveyList.getIdDigipos() != null && surveyList.getIdDigipos().contains(search)) {
                filteredList.add(surveyList);
            }
        }

        // With no match, a toast is shown and the adapter keeps what it showed before. An empty
        // query matches every entry, because contains("") is true, so clearing the search restores
        // the full list.
        if (filteredList.isEmpty()) {
            showToast("Tidak ditemukan", Toast.LENGTH_SHORT);
        } else {
            adapter.setDataList(filteredList);
        }
    }
}
