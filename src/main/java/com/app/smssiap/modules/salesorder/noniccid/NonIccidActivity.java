/*
 * Builds a cart of non-ICCID items for a sales order and forwards it to a summary screen. On
 * creation it fetches the item and warehouse lists in the background, and tapping the item or
 * warehouse field opens a searchable dialog over whichever list has arrived. Adding a line parses
 * quantity and price, rejects an item already in the cart, and asks the server whether stock
 * covers the quantity before adding the line. After the first line is added the warehouse stays
 * locked until the cart is emptied, so every line shares the single warehouseId that Next sends
 * with the items. When the summary screen returns RESULT_OK, this screen passes RESULT_OK back to
 * its own caller and closes.
 */
package com.app.smssiap.modules.salesorder.noniccid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.noniccid.ItemNonIccid;
import com.app.smssiap.data.model.noniccid.Warehouse;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.salesorder.noniccid.adapter.ChartAdapter;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NonIccidActivity extends BaseActivity {

    private Button btnAdd, btnNext;
    private EditText etItem, etQty, etPrice, etWarehouse;
    /**
     * getItem replaces this list wholesale when the response arrives; the item dialog reads
     * whichever list is current at the moment it opens.
     */
    private List<ItemNonIccid> itemList = new ArrayList<>();
    private List<Warehouse> warehouseList = new ArrayList<>();
    private ArrayAdapter<ItemNonIccid> dialogItemAdapter;
    private ArrayAdapter<Warehouse> dialogWarehouseAdapter;
    private Dialog dialog;
    /**
     * Ids of the latest choices made in the two dialogs; each stays 0 until a choice is made.
     */
    private int itemId, warehouseId;
    private RecyclerView rvChart;
    private ChartAdapter chartAdapter;
    /**
     * False while the cart holds at least one line, which makes the warehouse field ignore taps;
     * it is set back to true when the last line is cleared.
     */
    private boolean isWarehouseEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_iccid);
        initUI();
        initEvent();
        getItem();
        getWarehouse();
    }

    private void initUI() {
        etItem = findViewById(R.id.et_item);
        etQty = findViewById(R.id.et_qty);
        etPrice = findViewById(R.id.et_price);
        etWarehouse = findViewById(R.id.et_warehouse);
        rvChart = findViewById(R.id.rv_chart);
        btnNext = findViewById(R.id.btn_next);
        btnAdd = findViewById(R.id.btn_add);

        rvChart.setHasFixedSize(false);
        rvChart.setLayoutManager(new LinearLayoutManager(this));
        // After a line is removed, an empty cart reopens warehouse selection, so a new cart can
        // use a different warehouse.
        chartAdapter = new ChartAdapter(this, new ChartAdapter.OnClick() {
            @Override
            public void onClear(int position) {
                chartAdapter.removeList(position);
                if (chartAdapter.getList().size() == 0) {
                    isWarehouseEnabled = true;
                }
            }
        });
        rvChart.setAdapter(chartAdapter);
    }

    private void initEvent() {
        etItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initItemDialog();
            }
        });
        etWarehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWarehouseEnabled) {
                    initWarehouseDialog();
                }
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in field order and stop at the first empty field, so each tap
                // shows at most one alert; whether the numbers are valid is checked later in
                // addList.
                if (TextUtils.isEmpty(etItem.getText().toString())) {
                    showAlert("Item belum dipilih");
                } else if (TextUtils.isEmpty(etWarehouse.getText().toString())) {
                    showAlert("Gudang belum dipilih");
                } else if (TextUtils.isEmpty(etQty.getText().toString())) {
                    showAlert("Jumlah belum diisi");
                } else if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    showAlert("Harga belum diisi");
                } else {
                    addList();
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chartAdapter.getList().size() > 0) {
                    Intent intent = new Intent(NonIccidActivity.this, NonIccidSummaryActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast throws ClassCastException at runtime if ChartAdapter's list is not
                    // a Serializable type. The locked warehouse id travels with the items, and
                    // request code 2 is matched in onActivityResult.
                    bundle.putSerializable("items", (Serializable) chartAdapter.getList());
                    bundle.putInt("warehouse_id", warehouseId);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 2);
                } else {
                    showAlert("Item belum ditambah");
                }
            }
        });
    }

    /**
     * For example, quantity "3" and price "15000" parse to 3 and 15000 and go on to the duplicate
     * and stock checks, while "3.5" or "1,000" falls into the catch below.
     */
    private void addList() {
        // The add button only checks for empty fields, so non-numeric text or a value beyond int
        // range is rejected here with an alert.
        int price, qty;
        try {
            price = Integer.valueOf(etPrice.getText().toString().trim());
            qty = Integer.valueOf(etQty.getText().toString().trim());
        } catch (NumberFormatException e) {
            showAlert("Jumlah atau harga tidak valid");
            return;
        }
        String itemName = etItem.getText().toString().trim();

        // Duplicates are detected by item id alone, so the same item cannot be added twice even
        // with a different price or quantity.
        for (ItemNonIccid item : chartAdapter.getList()) {
            if (item.getId() == itemId) {
                showAlert("Item sudah ada");
                return;
            }
        }

        showWait();
        // Asks the server whether the chosen warehouse holds qty units of itemId; both callbacks
        // hide the wait indicator before doing anything else.
        QueryUtil.getStockNonICCID(NonIccidActivity.this, itemId, warehouseId, qty, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                hideWait();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only a true data flag adds the line; when the flag is false, the fields keep
                    // their values and no alert is shown. After an add, the item, price and
                    // quantity fields are cleared, while the warehouse keeps its choice and
                    // becomes locked.
                    if (obj.getBoolean("data")) {
                        ItemNonIccid item = new ItemNonIccid(itemId, price, qty, itemName);
                        chartAdapter.addList(item);
                        etItem.setText("");
                        etPrice.setText("");
                        etQty.setText("");
                        isWarehouseEnabled = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String errorMessage) {
                hideWait();
                showAlert(errorMessage);
            }
        });
    }

    /**
     * Opens a searchable list over itemList; picking an entry sets itemId and fills in the item
     * name and a suggested price, which the user can still edit.
     */
    private void initItemDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_searchable_spinner);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = (int)(displayMetrics.heightPixels * 1);
        dialog.getWindow().setLayout(width, height);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("Pilih Item");

        EditText etSearch = dialog.findViewById(R.id.et_search);
        ListView listView = dialog.findViewById(R.id.lv_data);
        // ArrayAdapter shows and filters entries by their toString(), so the search text is
        // matched against the text each row displays.
        dialogItemAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, itemList);
        listView.setAdapter(dialogItemAdapter);

        ImageView ivClear = dialog.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(v -> dialog.dismiss());

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dialogItemAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is a position in the filtered list, and getItem on the same adapter resolves
                // it against that filtered list, so the correct item is picked after a search.
                ItemNonIccid item = dialogItemAdapter.getItem(i);
                itemId = item.getId();
                etItem.setText(item.getItemName());
                etPrice.setText(item.getItemPriceStr());
                dialog.dismiss();
            }
        });
    }

    /**
     * Same searchable dialog for warehouses, sized to 90% of the screen each way; for example, a
     * 1080x2400 screen gives a 972x2160 dialog. Picking an entry sets warehouseId and the
     * warehouse field text.
     */
    private void initWarehouseDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_searchable_spinner);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = (int)(displayMetrics.widthPixels * 0.9);
        int height = (int)(displayMetrics.heightPixels * 0.9);
        dialog.getWindow().setLayout(width, height);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("Pilih Gudang");

        EditText etSearch = dialog.findViewById(R.id.et_search);
        ListView listView = dialog.findViewById(R.id.lv_data);
        dialogWarehouseAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, warehouseList);
        listView.setAdapter(dialogWarehouseAdapter);

        ImageView ivClear = dialog.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(v -> dialog.dismiss());

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dialogWarehouseAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Warehouse item = dialogWarehouseAdapter.getItem(i);
                warehouseId = item.getId();
                etWarehouse.setText(item.getWarehouseName());
                dialog.dismiss();
            }
        });
    }

    /**
     * Parses the response's data array into itemList with Gson. A parse failure only prints the
     * stack trace and keeps the previous list, and an error response changes nothing.
     */
    private void getItem() {
        QueryUtil.getItemsNonICCID(NonIccidActivity.this, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray arr = obj.getJSONArray("data");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ItemNonIccid>>(){}.getType();
                    itemList = gson.fromJson(arr.toString(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Fills warehouseList the same way from the data array, with the same handling when parsing
     * fails or an error response arrives.
     */
    private void getWarehouse() {
        QueryUtil.getWarehousesNonICCID(NonIccidActivity.this, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray arr = obj.getJSONArray("data");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Warehouse>>(){}.getType();
                    warehouseList = gson.fromJson(arr.toString(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the summary screen (request 2) relays RESULT_OK with this screen's
        // own intent and closes it; any other result leaves the cart in place for further edits.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        }
    }
}
