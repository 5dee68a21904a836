/*
 * Takes the scanned ICCID list from the intent extras, gives each item an editable newPrice equal
 * to its listed price, and collects the distinct aliases for the price dialog. The adapter shows
 * mList itself. Row removals through its callback and price changes from the dialog therefore
 * change the same list that checkItemValidity and summary later read. Pressing next runs the
 * checks. summary then sums the prices and costs into soDetail and opens the summary screen with
 * request code 2. A RESULT_OK from that screen is passed back up and this one closes.
 */
package com.app.smssiap.modules.salesorder.perdana;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemIccid;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.salesorder.modem.SOModemScannedAdapter;
import com.app.smssiap.modules.salesorder.perdana.dialog.ChangeAllPriceDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reviews the ICCIDs the stock check returned (perdana or voucher), lets the price of every item of
 * an alias be changed, checks them and builds the order totals for SOPerdanaSumActivity.
 */
public class SOPerdanaScannedActivity extends BaseActivity {

    /**
     * The items under review, shared by reference with the adapter, so rows are removed from it in
     * place.
     */
    private ArrayList<ItemIccid> mList;
    /**
     * Distinct aliases in first-seen order, filled once in onCreate. Removing every item of an
     * alias therefore still leaves that alias among the dialog's choices.
     */
    private ArrayList<String> mAliasList = new ArrayList<>();
    private SOModemScannedAdapter mAdapter;
    /**
     * Totals handed to the summary screen, cleared and refilled on each summary call.
     */
    private HashMap<String, String> soDetail = new HashMap<>();
    private boolean isVoucher;
    private String itemType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_somodem_scanned);
        Bundle extras = getIntent().getExtras();
        // The caller must supply the "list" extra, because the loop below iterates it with no null
        // check.
        mList = extras.getParcelableArrayList("list");
        isVoucher = extras.getBoolean("isVoucher", false);
        itemType = extras.getString("item_type");
        setTitle(isVoucher ? "Order Voucher" : "Order Perdana");

        for (ItemIccid itemIccid : mList) {
            // The listed price is both the starting price and the minimum.
            itemIccid.newPrice = itemIccid.getItem_price();
            // Keeps each alias once, e.g. items aliased A, B, A give [A, B].
            if (!mAliasList.contains(itemIccid.getItem_alias())) {
                mAliasList.add(itemIccid.getItem_alias());
            }
        }

        RecyclerView rvList = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The callback gets the tapped row's position and removes that item from mList.
        // notifyDataSetChanged then redraws every row, so later items move up one position.
        mAdapter = new SOModemScannedAdapter(this, position -> {
            mList.remove(position);
            mAdapter.notifyDataSetChanged();
        });
        mAdapter.setList(mList);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        rvList.setAdapter(mAdapter);

        findViewById(R.id.btn_next).setOnClickListener(v -> checkItemValidity());
        findViewById(R.id.fab_price).setOnClickListener(v -> {
            ChangeAllPriceDialog dialog = new ChangeAllPriceDialog();
            // A null alias (the reset button) applies to every item.
            dialog.mInterface = (newPrice, alias) -> {
                for (ItemIccid itemIccid : mList) {
                    if (alias == null || alias.equals(itemIccid.getItem_alias())) {
                        // The dialog's number is stored as text, the form that checkItemValidity
                        // and summary read back with Integer.parseInt.
                        itemIccid.newPrice = newPrice + "";
                    }
                }
                mAdapter.notifyDataSetChanged();
            };
            // The dialog gets this list by reference, not a copy made here.
            dialog.mAliasList = mAliasList;
            dialog.show(getSupportFragmentManager(), "ChangeAllPriceDialog");
        });
    }

    /**
     * All ICCIDs valid, one warehouse, no price below the listed one; the first failing rule is
     * reported.
     */
    private void checkItemValidity() {
        // An empty string means no warehouse has been seen yet. The first item's warehouse becomes
        // the one every later item is compared with.
        String warehouseId = "";
        boolean invalid = false, differentWarehouse = false, belowMinimum = false;
        for (ItemIccid item : mList) {
            // The flags accumulate with |= over all items, so the loop never stops early. With an
            // empty list no flag is set, and summary runs with every total at 0.
            invalid |= !item.getStatus().equals("true");
            if (warehouseId.equals("")) {
                warehouseId = item.getSn_warehouse_id();
            } else {
                differentWarehouse |= !warehouseId.equals(item.getSn_warehouse_id());
            }
            // Compared as integers, so a price equal to the listed one passes: listed 25000 with
            // new 24000 fails, while 25000 passes.
            belowMinimum |= Integer.parseInt(item.newPrice) < Integer.parseInt(item.getItem_price());
        }

        // The rule order decides the message: invalid ICCIDs are reported before warehouse or
        // price problems, even when several rules fail.
        if (invalid) {
            showAlert("Hapus ICCID yang invalid");
        } else if (differentWarehouse) {
            showAlert("Hapus salah satu gudang");
        } else if (belowMinimum) {
            showAlert("Harga tidak boleh kurang dari harga minimal");
        } else {
            summary();
        }
    }

    private void summary() {
        // Each total is the plain sum of one per-item field over mList. Only soPrice uses the
        // edited newPrice; the other five use listed values. For example, items with newPrice
        // 26000 and 27000 give soPrice 53000.
        int soPrice = 0, soCost = 0, soSpecial = 0, soPpnPrice = 0, soPpnCost = 0, soPpnSpecial = 0;
        for (ItemIccid item : mList) {
            soPrice += Integer.parseInt(item.newPrice);
            soCost += Integer.parseInt(item.getItem_cost());
            soSpecial += Integer.parseInt(item.getItem_special());
            soPpnPrice += Integer.parseInt(item.getItem_ppn_price());
            soPpnCost += Integer.parseInt(item.getItem_ppn_cost());
            soPpnSpecial += Integer.parseInt(item.getItem_ppn_special());
        }
        soDetail.clear();
        soDetail.put("soPrice", String.valueOf(soPrice));
        soDetail.put("soCost", String.valueOf(soCost));
        soDetail.put("soSpecial", String.valueOf(soSpecial));
        soDetail.put("soPpnPrice", String.valueOf(soPpnPrice));
        soDetail.put("soPpnCost", String.valueOf(soPpnCost));
        soDetail.put("soPpnSpecial", String.valueOf(soPpnSpecial));

        Intent intent = new Intent(this, SOPerdanaSumActivity.class);
        Bundle bundle = new Bundle();
        // The same list, carrying the edited newPrice values, goes to the summary screen alongside
        // the totals.
        bundle.putParcelableArrayList("list", mList);
        intent.putExtras(bundle);
        intent.putExtra("soDetail", soDetail);
        intent.putExtra("isVoucher", isVoucher);
        intent.putExtra("item_type", itemType);
        // Request code 2 is the one onActivityResult checks for.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the summary screen closes this one. Backing out of it
        // returns here with the list as it was.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Passes the order's success back so the entry screen closes too.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
