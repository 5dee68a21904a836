/*
 * Reviews the stock-checked modem items that SOModemActivity passes under "sn". The user can
 * remove rows and set a new selling price for every item or for every item of one alias. Next
 * validates the list, totals prices and costs and opens SOPerdanaSumActivity. Each ItemIccid's
 * newPrice starts at item_price. It is the value the price dialog edits, the value validation
 * compares with the minimum and the value summary adds up. A RESULT_OK from the summary screen is
 * passed back as RESULT_OK, which makes SOModemActivity finish as well.
 */
package com.app.smssiap.modules.salesorder.modem;

import com.app.smssiap.util.constant.AppConst;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemIccid;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.salesorder.perdana.SOPerdanaSumActivity;
import com.app.smssiap.modules.salesorder.perdana.dialog.ChangeAllPriceDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

public class SOModemScannedActivity extends BaseActivity {

    /**
     * Distinct item aliases in first-seen order, offered to the change-all-price dialog.
     */
    private ArrayList<String> mAliasList = new ArrayList<>();

    private ArrayList<ItemIccid> mList;
    private RecyclerView rvList;
    private Button btnNext;
    private SOModemScannedAdapter mAdapter;
    private FloatingActionButton fabPrice;
    /**
     * Reused across summary calls and cleared each time before being filled.
     */
    private HashMap<String, String> soDetail = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_somodem_scanned);
        initUI();
        initEvent();
    }

    private void initUI(){
        setTitle("Order Modem");
        showWait();
        rvList = findViewById(R.id.rv_list);
        btnNext = findViewById(R.id.btn_next);
        fabPrice = findViewById(R.id.fab_price);

        if (getIntent().getExtras() == null){
            finish();
        }else {
            mList = getIntent().getExtras().getParcelableArrayList("sn");
            for (ItemIccid itemIccid : mList){
                // Seeding newPrice with the minimum price lets untouched items pass the
                // below-minimum check. An item at "100000" starts with newPrice "100000".
                itemIccid.newPrice = itemIccid.getItem_price();
                // indexOf == -1 keeps each alias once; the aliases A, B, A give [A, B].
                if (mAliasList.indexOf(itemIccid.getItem_alias()) == -1){
                    mAliasList.add(itemIccid.getItem_alias());
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new SOModemScannedAdapter(this, new SOModemScannedAdapter.OnClick() {
            @Override
            public void OnDelete(int position) {
                // Removes the row at the position the adapter reports and redraws the list.
                // Validation and summary then see the shorter list.
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setList(mList);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());

        rvList.setLayoutManager(layoutManager);
        rvList.setHasFixedSize(false);
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(mAdapter);
        hideWait();
    }

    private void initEvent(){
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkItemValidity();
            }
        });

        fabPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                ChangeAllPriceDialog changeAllPriceDialog = new ChangeAllPriceDialog();
                changeAllPriceDialog.mInterface = new ChangeAllPriceDialog.ChangeAllPriceDialogInterface() {
                    @Override
                    public void onAllPriceChanged(int mPrice, String itemAlias) {
                        for (ItemIccid itemIccid : mList){
                            if (itemAlias == null){
                                itemIccid.newPrice = mPrice + "";
                            }else {
                                if (itemAlias.equals(itemIccid.getItem_alias())){
                                    itemIccid.newPrice = mPrice + "";
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                };
                changeAllPriceDialog.setCancelable(true);
                // The dialog receives the distinct aliases collected in initUI.
                changeAllPriceDialog.mAliasList = mAliasList;
                changeAllPriceDialog.show(fm, "ChangeAllPriceDialog");
            }
        });
    }

    /**
     * All items are scanned before any alert, and only the first failing rule is reported. An
     * invalid status comes first, then mixed warehouses, then a price below the minimum. The first
     * non-empty warehouse id becomes the reference, so warehouses W1, W1, W2 set the
     * mixed-warehouse flag. Only a list passing all three checks reaches summary.
     */
    private void checkItemValidity(){
        String warehouseId = "";
        boolean isWeHaveInvalid = false;
        boolean isWeHaveDifferentWarehouse = false;
        boolean isItemPriceBelowMinimum = false;

        for (int i = 0 ; i < mList.size() ; i++){
            ItemIccid item = mList.get(i);

            // Only the literal "true" counts as valid; any other status marks the list invalid.
            if (!item.getStatus().equals("true")){
                isWeHaveInvalid =true;
            }

            if (warehouseId.equals("")){
                warehouseId = item.getSn_warehouse_id();
            }else {
                if (!warehouseId.equals(item.getSn_warehouse_id())){
                    isWeHaveDifferentWarehouse = true;
                }
            }

            // Both prices are numeric strings. A newPrice of "90000" against an item_price of
            // "100000" counts as below the minimum.
            if (Integer.parseInt(item.newPrice) < Integer.parseInt(item.getItem_price())){
                isItemPriceBelowMinimum = true;
            }
        }

        if (isWeHaveInvalid){
            showAlert("Hapus IMEI yang invalid");
        }else if (isWeHaveDifferentWarehouse){
            showAlert("Hapus salah satu gudang");
        }else if (isItemPriceBelowMinimum){
            showAlert("Harga tidak boleh kurang dari harga minimal");
        }else {
            summary();
        }
    }

    /**
     * Adds six values over items with status "true". After checkItemValidity, that is every item.
     * Each total is stored as a string in soDetail. For example, two items with newPrice 100000
     * and 120000 give soPrice "220000".
     */
    private void summary(){
        int soPrice = 0;
        int soCost = 0;
        int soSpecial = 0;
        int soPpnPrice = 0;
        int soPpnCost = 0;
        int soPpnSpecial = 0;

        for (int i = 0 ; i < mList.size() ; i++){
            if (mList.get(i).getStatus().equals("true")){
                soPrice = soPrice + (Integer.parseInt(mList.get(i).newPrice));
                soCost = soCost + Integer.parseInt(mList.get(i).getItem_cost());
                soSpecial = soSpecial + Integer.parseInt(mList.get(i).getItem_special());
                soPpnPrice = soPpnPrice + Integer.parseInt(mList.get(i).getItem_ppn_price());
                soPpnCost = soPpnCost + Integer.parseInt(mList.get(i).getItem_ppn_cost());
                soPpnSpecial = soPpnSpecial + Integer.parseInt(mList.get(i).getItem_ppn_special());
            }
        }

        soDetail.clear();
        soDetail.put("soPrice", String.valueOf(soPrice));
        soDetail.put("soCost", String.valueOf(soCost));
        soDetail.put("soSpecial", String.valueOf(soSpecial));
        soDetail.put("soPpnPrice", String.valueOf(soPpnPrice));
        soDetail.put("soPpnCost", String.valueOf(soPpnCost));
        soDetail.put("soPpnSpecial", String.valueOf(soPpnSpecial));

        // The summary screen gets the full list, the totals map and the modem type constant, and
        // is started with request code 2.
        Intent i = new Intent(this, SOPerdanaSumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", mList);
        i.putExtra("soDetail", soDetail);
        i.putExtras(bundle);
        i.putExtra("item_type",AppConst.TYPE_ID_MODEM);
        startActivityForResult(i, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2){
            if (resultCode == RESULT_OK){
                // Passing RESULT_OK back triggers SOModemActivity's code 2 handler, so both
                // screens close once the order is done.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }
}
