/*
 * Lists the outlets passed in through the "outletList" extra, with the "title" extra as the action
 * bar subtitle. _initView prepares the RecyclerView before _initData attaches the adapter. Tapping
 * an outlet opens OutletProfileActivity with that outlet's id as "customer_id", and a launch
 * without extras closes the screen.
 */
package com.app.smssiap.modules.stock_sales_share;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales.outlet_profile.OutletProfileActivity;
import com.app.smssiap.modules.sales.outlet_profile.adpter.SearchOutletAdapter;

import java.util.List;

public class StockSalesShareListActivity extends BaseActivity {

    private RecyclerView _rvList;
    private SearchOutletAdapter _adapter;

    private List<OutletProfile> _list;

    private String _title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        _initView();
        _initData();
    }

    private void _initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast is unchecked, so the caller must put this extra as a Serializable list of
            // OutletProfile.
            _list = (List<OutletProfile>) bundle.getSerializable("outletList");
            _title = bundle.getString("title");
            getSupportActionBar().setSubtitle(_title);
            _adapter = new SearchOutletAdapter(this, _list, outlet -> {
                Intent intent = new Intent(this, OutletProfileActivity.class);
                intent.putExtra("customer_id", outlet.getId());
                startActivity(intent);
            });
            _rvList.setAdapter(_adapter);
        } else {
            finish();
        }
    }

    private void _initView() {
        _rvList = findViewById(R.id.rv_list);
        _rvList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        _rvList.setLayoutManager(llm);
        // The divider takes the layout manager's orientation, which is vertical for a
        // LinearLayoutManager built with only a context.
        _rvList.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));
    }
}
