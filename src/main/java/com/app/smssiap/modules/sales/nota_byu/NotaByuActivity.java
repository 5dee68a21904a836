/*
 * Lists the by.U transactions of a chosen date, starting with today, and opens a tapped one in
 * DetailNotaByuActivity with its id and date. Choosing a date in the bottom sheet updates date and
 * tvDate and reloads; each load hands the parsed list straight to the adapter. The adapter fills
 * the static tvGrandTotal, so that view is assigned before any load.
 */
package com.app.smssiap.modules.sales.nota_byu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.byu.NotaByu;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales.nota_byu.adapter.NotaByuAdapter;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.bottomsheet.BottomSheetDateUtil;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The by.U notas of one date; NotaByuAdapter writes their grand total into tvGrandTotal. A row
 * opens its detail, where it is printed.
 */
public class NotaByuActivity extends BaseActivity {

    /**
     * Static so NotaByuAdapter can write the grand total; assigned in onCreate before the first
     * getNotaByu call.
     */
    public static TextView tvGrandTotal;

    private TextView tvDate;
    private NotaByuAdapter adapter;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nota_byu);
        getSupportActionBar().setTitle("Nota by.U");

        tvDate = findViewById(R.id.tv_date);
        tvGrandTotal = findViewById(R.id.tv_grand_total);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The row's own date is passed, not the screen's selected date, so the detail shows the
        // transaction's date.
        adapter = new NotaByuAdapter(this, notaByu -> {
            Intent intent = new Intent(this, DetailNotaByuActivity.class);
            intent.putExtra("id", notaByu.getId());
            intent.putExtra("date", notaByu.getDate());
            startActivity(intent);
        });
        rvList.setAdapter(adapter);

        date = DateUtil.getCurrentDate();
        tvDate.setText(date);
        // The sheet opens on the current selection; the callback's date parameter shadows the
        // field, hence this.date for the assignment.
        tvDate.setOnClickListener(view -> BottomSheetDateUtil.newInstance(date, date -> {
            this.date = date;
            tvDate.setText(date);
            // Each date chosen in the sheet triggers a new load for it.
            getNotaByu();
        }).show(getSupportFragmentManager(), TAG));
        getNotaByu();
    }

    private void getNotaByu() {
        showWait();
        QueryUtil.listSoMonster(this, date, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                hideWait();
                try {
                    Type type = new TypeToken<List<NotaByu>>() {}.getType();
                    List<NotaByu> list = new Gson().fromJson(new JSONObject(response).getJSONArray("data").toString(), type);
                    // The activity keeps no copy of this list; it lives only in the adapter. On a
                    // parse failure only a log entry is written and the adapter keeps its previous
                    // rows.
                    adapter.setNotaByuList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String errorMessage) {
                hideWait();
                showToast(errorMessage, Toast.LENGTH_SHORT);
            }
        });
    }
}
