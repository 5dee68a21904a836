/*
 * Reads one ItemSn extra, lists its serial numbers in a multiple-choice ListView with every row
 * checked, and on save writes the checked subset back into that item and returns it as the
 * "item_sn" result.
 */
package com.app.smssiap.modules.konsinyasi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemSn;
import com.app.smssiap.data.model.sn.SerialNumber;
import com.app.smssiap.modules.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the serial numbers of one consignment item ("item_sn") that go into the sales order. Every
 * number starts checked; saving returns the item with only the checked numbers and its quantity
 * set to their count.
 */
public class SnKonsinyasiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sn_konsinyasi);
        setTitle("Pilih Serial Number");

        ItemSn itemSn = (ItemSn) getIntent().getSerializableExtra("item_sn");
        TextView tvItem = findViewById(R.id.tv_item);
        ListView lvSn = findViewById(R.id.lv_sn);
        Button btnSave = findViewById(R.id.btn_save);
        tvItem.setText(itemSn.itemAlias);

        List<String> snNoList = new ArrayList<>();
        // Row i shows entry i of itemSn.list; save relies on this to map checked positions back to
        // entries.
        for (SerialNumber sn : itemSn.list) {
            snNoList.add(sn.snNo);
        }
        lvSn.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, snNoList));
        for (int i = 0; i < snNoList.size(); i++) {
            lvSn.setItemChecked(i, true);
        }

        btnSave.setOnClickListener(v -> {
            // get returns false for a position that was never checked, so unchecked rows are
            // dropped.
            SparseBooleanArray checked = lvSn.getCheckedItemPositions();
            List<SerialNumber> picked = new ArrayList<>();
            for (int i = 0; i < itemSn.list.size(); i++) {
                if (checked.get(i)) picked.add(itemSn.list.get(i));
            }
            // The picked numbers keep their original order. For example, five numbers with two
            // unchecked give a list of three and itemQty 3; unchecking all gives 0.
            itemSn.list = picked;
            itemSn.itemQty = picked.size();
            setResult(Activity.RESULT_OK, new Intent().putExtra("item_sn", itemSn));
            finish();
        });
    }
}
