/*
 * Lists the sales rows passed in the launching intent and narrows them as the user types a name.
 * The full list from the "list" extra stays in _listSales. The adapter shows _listSalesFiltered,
 * which the text watcher rebuilds in place on every change. With no extras, the activity finishes.
 */
package com.app.smssiap.modules.kpi_sales;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.kpi.KpiSales;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.kpi_sales.adapter.KpiSalesDetailAdapter;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class KpiSalesDetailActivity extends BaseActivity {

    private RecyclerView _rvList;
    private KpiSalesDetailAdapter _adapter;
    /**
     * _listSales is filled once and never changed. _listSalesFiltered is the adapter's backing
     * list and the only one that filtering touches.
     */
    private List<KpiSales> _listSales = new ArrayList<>();
    private List<KpiSales> _listSalesFiltered = new ArrayList<>();
    private TextInputEditText _edtSales;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi_sales_detail);
        _initView();
        _initData();
        _initEvent();
    }

    private void _initView() {

        _edtSales = findViewById(R.id.edt_sales);
        _rvList = findViewById(R.id.rv_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        _rvList.setLayoutManager(llm);
        _rvList.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));
        _rvList.setHasFixedSize(false);
    }

    private void _initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            List<KpiSales> list = (List<KpiSales>) bundle.getSerializable("list");
            _listSales.addAll(list);
            _listSalesFiltered.addAll(list);
            // The adapter is created only when extras exist, and _filteredSalesList notifies it,
            // so filtering depends on this branch having run.
            _adapter = new KpiSalesDetailAdapter(this, _listSalesFiltered);
            _rvList.setAdapter(_adapter);

            String title = bundle.getString("tdc");
            getSupportActionBar().setSubtitle(title);
        }else finish();
    }

    /**
     * Keeps rows whose salesName contains the query, ignoring case. An empty query matches every
     * name, so clearing the field restores the whole list.
     */
    private void _filteredSalesList(CharSequence s) {
        _listSalesFiltered.clear();
        for (KpiSales model : _listSales){
            if (model.salesName.toLowerCase().contains(s.toString().toLowerCase()))
                _listSalesFiltered.add(model);
        }
        _adapter.notifyDataSetChanged();
    }

    private void _initEvent() {

        _edtSales.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on each text change, using the full current text rather than only
                // the changed span.
                _filteredSalesList(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

}
