/*
 * Shows today's per-item sales for the logged-in sales person, fetched once on creation, and
 * prints them as a slip over Bluetooth. onCreate fixes date to the current date, wires the list to
 * a KasirAdapter that shares itemList, then calls getData. The response replaces itemList's
 * contents in place and the total is recomputed from it. The print button reads the same itemList
 * and date, so it prints whatever the last successful load left.
 */
package com.app.smssiap.modules.sales.kasir;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.kasir.KasirItem;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales.kasir.adapter.KasirAdapter;
import com.app.smssiap.util.BluetoothPrinterUtil;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The cashier: the sales person's sales of today per item, as the server's transaction list of the
 * date gives them (item_price is the amount of the row), their total and the printed slip.
 */
public class KasirActivity extends BaseActivity {

    private TextView tvTotal;
    private KasirAdapter adapter;
    /**
     * Shared by reference with the adapter and the print call, so it is cleared and refilled
     * rather than reassigned; a new list object would leave the adapter showing the old one.
     */
    private final List<KasirItem> itemList = new ArrayList<>();
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kasir);
        getSupportActionBar().setTitle("Kasir");
        updateDateTime();
        date = DateUtil.getCurrentDate();

        TextView tvDate = findViewById(R.id.tv_date);
        tvTotal = findViewById(R.id.tv_total);
        Button btnPrint = findViewById(R.id.btn_print);
        RecyclerView rvList = findViewById(R.id.rv_list);
        tvDate.setText(date);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new KasirAdapter(this, itemList);
        rvList.setAdapter(adapter);

        // The lambda reads itemList when tapped, so a tap before the response arrives prints a
        // slip with no rows.
        btnPrint.setOnClickListener(v -> printInBackground(() -> BluetoothPrinterUtil.writeKasir(itemList, mPref.getSalesName(), date, dateTime)));
        getData();
    }

    private void getData() {
        showWait();
        QueryUtil.getTransaction(this, date, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                hideWait();
                // A parse failure is only logged: itemList keeps its previous rows, and the code
                // after the try still recomputes the total from them and refreshes the list.
                try {
                    Type type = new TypeToken<List<KasirItem>>() {}.getType();
                    List<KasirItem> list = new Gson().fromJson(new JSONObject(response).getJSONArray("data").toString(), type);
                    itemList.clear();
                    itemList.addAll(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The total sums the rows' amounts, as the printed slip does.
                int total = 0;
                for (KasirItem item : itemList) {
                    // Example: rows with amounts 15000 and 25000 give a total of 40000, shown in
                    // Rupiah format.
                    total += item.getPrice();
                }
                tvTotal.setText(Utils.getRupiah(total));
                // The whole list was replaced, so the full refresh is used; no per-row change
                // information is kept.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(String errorCode, String errorMessage) {
                hideWait();
                showToast(errorMessage, Toast.LENGTH_SHORT);
            }
        });
    }
}
