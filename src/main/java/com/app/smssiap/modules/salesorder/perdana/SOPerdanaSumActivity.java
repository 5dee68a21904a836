/*
 * Builds an order summary from the scanned items passed in the launching intent, shows it, and
 * forwards the order to the payment screen. It first collects the distinct item ids and then makes
 * one summary row per id, counting how many scanned entries share that id. The rows are shown
 * through SOPerdanaSumAdapter, and the total is read from the "soPrice" entry of the soDetail map.
 * The Next button sends the raw list, the summary, soDetail, the voucher flag and the item type to
 * SOPerdanaPaymentActivity with request code 2. When that screen returns RESULT_OK, this one
 * returns RESULT_OK too and closes, so the result passes back up to its own caller.
 */
package com.app.smssiap.modules.salesorder.perdana;

import com.app.smssiap.util.constant.AppConst;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.Item;
import com.app.smssiap.data.model.item.ItemIccid;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SOPerdanaSumActivity extends AppCompatActivity {
    private static final String TAG = "SOPerdanaSumActivity";

    private ProgressDialog pDialog;
    private TextView textTotalPrice, titleOrder;
    private RecyclerView listProduct;
    private Button buttonNext;
    private SOPerdanaSumAdapter mAdapter;

    private ArrayList<ItemIccid> listItem = new ArrayList<>();
    private ArrayList<Item> listItemSummary = new ArrayList<>();
    private List<String> listItemId = new ArrayList<>();
    private HashMap<String, String> soDetail = new HashMap<>();

    private boolean isVoucher = false;
    private String itemType = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soperdana_sum);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textTotalPrice = findViewById(R.id.textTotalProduk);
        titleOrder = findViewById(R.id.titleOrder);
        listProduct = findViewById(R.id.listProductPerdana);
        buttonNext = findViewById(R.id.buttonNext);

        listItem = getIntent().getExtras().getParcelableArrayList("list");
        soDetail = (HashMap<String, String>) getIntent().getSerializableExtra("soDetail");
        isVoucher = getIntent().getBooleanExtra("isVoucher", false);
        itemType = getIntent().getStringExtra("item_type");

        // The voucher flag takes precedence over the item type. Any type other than "10", "24" or
        // the modem constant leaves the title as the layout set it.
        if(isVoucher)
            titleOrder.setText("Voucher");
        else if(itemType.equals("10"))
            titleOrder.setText("Perdana Segel");
        else if(itemType.equals("24"))
            titleOrder.setText("Perdana SA");
        else if(itemType.equals(AppConst.TYPE_ID_MODEM))
            titleOrder.setText("Modem");

        // With no "list" extra, no summary or total is shown, but the Next button still forwards
        // the null list.
        if(listItem != null) {
            // The first pass keeps each item id once, in the order it first appears; contains() is
            // a linear scan, so this pass grows quadratically with the list.
            for(int i = 0; i < listItem.size(); i++) {
                if(!listItemId.contains(listItem.get(i).getSn_itemid()))
                    listItemId.add(listItem.get(i).getSn_itemid());
            }

            // The second pass makes one row per id. For example, entries with ids A, B, A give row
            // A with qty "2" and row B with qty "1".
            for(int i = 0; i < listItemId.size(); i++) {
                Item item = new Item();
                item.setId(listItemId.get(i));
                item.setItem_qty("0");
                for(ItemIccid ii : listItem) {
                    if(ii.getSn_itemid().equals(listItemId.get(i))) {
                        // The quantity is kept as a string, so each matching entry parses it, adds
                        // one and stores it back.
                        item.setItem_qty(String.valueOf(Integer.parseInt(item.getItem_qty()) + 1));

                        // The price and cost fields are overwritten on every match, so the last
                        // matching entry decides them; the price comes from the entry's newPrice
                        // field.
                        item.setItem_price(ii.newPrice);
                        item.setItem_cost(ii.getItem_cost());
                        item.setItem_special(ii.getItem_special());
                        item.setItem_ppn_price(ii.getItem_ppn_price());
                        item.setItem_ppn_cost(ii.getItem_ppn_cost());
                        item.setItem_ppn_special(ii.getItem_ppn_special());
                        item.setItem_alias(ii.getItem_alias());
                    }
                }
                listItemSummary.add(item);
            }

            mAdapter = new SOPerdanaSumAdapter(this, listItemSummary);
            listProduct.setLayoutManager(new LinearLayoutManager(this));
            listProduct.setAdapter(mAdapter);

            //formatted currency
            String productPrice = "Rp. "+((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(Integer.parseInt(soDetail.get("soPrice")));
            // "soPrice" must hold integer text or parsing throws. The German grouping puts a dot
            // every three digits, so 1500000 shows as "Rp. 1.500.000".
            textTotalPrice.setText(productPrice);
        }

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent paymentIntent = new Intent(SOPerdanaSumActivity.this, SOPerdanaPaymentActivity.class);
                Bundle b = new Bundle();
                b.putParcelableArrayList("listItem", listItem);
                b.putParcelableArrayList("listItemSummary", listItemSummary);

                paymentIntent.putExtra("soDetail", soDetail);
                paymentIntent.putExtras(b);
                paymentIntent.putExtra("isVoucher", isVoucher);
                paymentIntent.putExtra("item_type", itemType);
                // Request code 2 is the value onActivityResult checks.
                startActivityForResult(paymentIntent, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 2) {
            // Any result other than RESULT_OK leaves the user on this summary.
            if(resultCode == RESULT_OK) {
                // The launching intent is handed back as the result data.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaving through Up sets no result, so the caller gets the default RESULT_CANCELED.
        finish();
        return true;
    }
}
