/*
 * Loads the lines of one by.U transaction, whose id and date come from the launching intent, lists
 * them, and prints them as a receipt over Bluetooth. onCreate wires the views, then getDetail
 * fetches the lines, refills detailList in place and hands it to the adapter, which also fills the
 * grand total through the static tvGrandTotal. The print button reads detailList at tap time.
 */
package com.app.smssiap.modules.sales.nota_byu;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.byu.NotaByuDetail;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales.nota_byu.adapter.DetailNotaByuAdapter;
import com.app.smssiap.util.BluetoothPrinterUtil;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The lines of one by.U transaction ("id", of the date "date"); DetailNotaByuAdapter writes their
 * total into tvGrandTotal. Prints the by.U receipt.
 */
public class DetailNotaByuActivity extends BaseActivity {

    /**
     * Static so DetailNotaByuAdapter can reach it; it is assigned in onCreate before the adapter
     * is built, and each new instance of this screen replaces it.
     */
    public static TextView tvGrandTotal;

    private DetailNotaByuAdapter adapter;
    private final List<NotaByuDetail> detailList = new ArrayList<>();
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_nota_byu);
        getSupportActionBar().setTitle("Nota by.U");
        updateDateTime();

        // A missing id extra becomes 0 and a missing date becomes null; both are used as they are.
        int id = getIntent().getIntExtra("id", 0);
        date = getIntent().getStringExtra("date");

        TextView tvDate = findViewById(R.id.tv_date);
        tvGrandTotal = findViewById(R.id.tv_grand_total);
        Button btnPrint = findViewById(R.id.btn_print);
        RecyclerView rvList = findViewById(R.id.rv_list);
        tvDate.setText(date);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetailNotaByuAdapter(this);
        rvList.setAdapter(adapter);

        // Before the lines arrive detailList is empty, so a tap then prints a receipt with no
        // lines.
        btnPrint.setOnClickListener(v -> printInBackground(() -> BluetoothPrinterUtil.writeByu(detailList, mPref.getSalesName(), date, dateTime)));
        getDetail(id);
    }

    private void getDetail(int id) {
        showWait();
        QueryUtil.detailSoMonster(this, id, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                hideWait();
                try {
                    Type type = new TypeToken<List<NotaByuDetail>>() {}.getType();
                    List<NotaByuDetail> list = new Gson().fromJson(new JSONObject(response).getJSONArray("data").toString(), type);
                    detailList.clear();
                    detailList.addAll(list);
                    // Only a successful parse reaches the adapter; on failure the screen keeps its
                    // previous lines and total.
                    adapter.setDetailList(detailList);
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
