/*
 * Collects serial numbers from typed entry, single camera scans, batch scans and numeric ranges,
 * then sends them to the server for checking and hands the checked items back to the caller.
 * onCreate finds the views, seeds the list from a JSON "list" extra, reads the check mode and
 * wires the view model, then installs the click listeners. _list is shared by reference with the
 * adapter, so each change to it is followed by notifyDataSetChanged. On save, the "type" extra
 * picks the ready or return check. A non-empty server result is serialized to JSON under
 * "sn_result", and the activity finishes with RESULT_OK.
 */
package com.app.smssiap.modules.scan_sn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemSn;
import com.app.smssiap.data.model.sn.RequestSerialNumber;
import com.app.smssiap.data.model.sn.SerialNumber;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.salesorder.perdana.SOPerdanaScanActivity;
import com.app.smssiap.modules.scan_sn.adapter.ScanSnAdapter;
import com.app.smssiap.modules.scan_sn.viewmodel.ScanSnViewModel;
import com.app.smssiap.util.Utils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ScanSnActivity extends BaseActivity {

    /**
     * Values accepted in the "type" extra; the default 0 matches neither, and _initData closes the
     * screen on it.
     */
    public static final int SN_READY = 1;
    public static final int SN_RETUR = 2;

    private ScanSnViewModel _viewModel;
    private ApiManager _apiManager;
    private String _itemType;

    /**
     * The only copy of the entered numbers; the adapter reads this same instance, and the save
     * action sends it as the request's snNo.
     */
    private final List<String> _list = new ArrayList<>();
    private ScanSnAdapter _adapter;

    private TextInputLayout _tlSn;
    private TextInputEditText _edtSn;
    private RecyclerView _rvList;
    private TextInputLayout _tlRange;
    private TextInputEditText _edtRange;
    private Button _btnBatch;
    private LinearLayout _llSave;

    private int _checkType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_sn);

        // _initList must fill _list before _initData builds the adapter over it, and _initView
        // must find _rvList before _initData sets that adapter.
        _initView();
        _initList();
        _initData();
        _initEvent();
    }

    private void _initView() {
        _tlSn = findViewById(R.id.tl_sn);
        _edtSn = findViewById(R.id.edt_sn);
        _rvList = findViewById(R.id.rv_list);
        _tlRange = findViewById(R.id.tl_range);
        _edtRange = findViewById(R.id.edt_range);
        _btnBatch = findViewById(R.id.btn_batch);
        _llSave = findViewById(R.id.ll_save);

        _rvList.setHasFixedSize(false);
        _rvList.setLayoutManager(new LinearLayoutManager(this));
        _rvList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    private void _initEvent() {
        _tlSn.setEndIconOnClickListener(view -> {
            Intent intent = new Intent(this, SingleScanActivity.class);
            // A camera scan only fills the serial field; it reaches the list through the range
            // action, where a range of 1 adds just that number.
            activityLauncher.launch(intent, result -> {
                if (result.getResultCode() == RESULT_OK) {
                    String sn = result.getData().getStringExtra("singleResult");
                    _edtSn.setText(sn);
                }
            });
        });

        _tlRange.setEndIconOnClickListener(view -> _addRange());

        _btnBatch.setOnClickListener(view -> {
            Intent intent = new Intent(this, SOPerdanaScanActivity.class);
            activityLauncher.launch(intent, result -> {
                if (result.getResultCode() == RESULT_OK) {
                    // Each batch value passes through _validateList, so values already in the list
                    // are skipped, and the view is refreshed once after the loop.
                    String[] scanResult = result.getData().getStringArrayExtra("scanResult");
                    for (String s : scanResult)
                        _validateList(s);
                    _adapter.notifyDataSetChanged();
                }
            });
        });

        _llSave.setOnClickListener(view -> {
           // An empty list sends nothing, and so does a _checkType other than the two known modes.
           if (_list.size() > 0) {
               RequestSerialNumber request = new RequestSerialNumber();
               request.snNo = _list;
               request.itemType = _itemType;
               switch (_checkType) {
                   case SN_READY:
                       _viewModel.checkSnReady(_apiManager, request);
                       break;
                   case SN_RETUR:
                       // Only the return check carries the "soc_code" extra from the launching
                       // intent.
                       request.socCode = getIntent().getStringExtra("soc_code");
                       _viewModel.checkSnRetur(_apiManager, request);
                       break;
               }
           }
        });
    }

    /**
     * Appends only values not yet present, keeping entry order; the contains check is a linear
     * scan.
     */
    private void _validateList(String sn) {
        if (!_list.contains(sn)) {
            _list.add(sn);
        }
    }

    /**
     * Adds count consecutive numbers starting at the typed serial, padded back to its length:
     * "000123" with range "3" gives 123, 124 and 125, padded to "000123", "000124" and "000125".
     * Input that is not a number, including one too long for a long, throws and shows the alert,
     * leaving both fields as typed.
     */
    private void _addRange() {
        String sn = _edtSn.getText().toString().trim();
        String range = _edtRange.getText().toString().trim();

        try {
            int count = Integer.parseInt(range);
            long snInt = Long.parseLong(sn);

            for (int i = 0; i < count; i++) {
                String temp = String.valueOf(snInt + i);
                temp = Utils.padLeftZeros(temp, sn.length());
                _validateList(temp);
            }
            _adapter.notifyDataSetChanged();

            // The fields are cleared only after a successful parse. A count of 0 or less adds
            // nothing but still clears them.
            _edtSn.setText("");
            _edtRange.setText("");
        } catch (Exception e) {
            e.printStackTrace();
            showAlert("Gagal menambahkan range");
        }
    }

    private void _initList() {
        // Only snNo is kept from each parsed SerialNumber, and these entries skip the duplicate
        // check done by _validateList.
        if (getIntent().getStringExtra("list") != null) {
            Type type = new TypeToken<List<SerialNumber>>(){}.getType();
            List<SerialNumber> list = new Gson().fromJson(getIntent().getStringExtra("list"), type);
            for (SerialNumber item : list) {
                _list.add(item.snNo);
            }
        }
    }

    private void _initData() {
        _itemType = getIntent().getStringExtra("item_type");
        _checkType = getIntent().getIntExtra("type", 0);

        // A missing "type" extra reads as 0, meaning no check mode, so the activity is asked to
        // close.
        if (_checkType == 0) {
            finish();
        }

        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(ScanSnViewModel.class);
        _adapter = new ScanSnAdapter(this, _list, new ScanSnAdapter.Listener() {
            @Override
            public void onItemClick(String sn) {

            }

            @Override
            public void onDelete(String sn) {
                // Removes the first entry equal to the tapped string.
                _list.remove(sn);
                _adapter.notifyDataSetChanged();
            }
        });
        _rvList.setAdapter(_adapter);

        // The view model publishes only non-empty lists here; empty results arrive as an alert
        // instead, so the screen stays open.
        _viewModel.snLiveData.observe(this, items -> {
            if (items.size() > 0) {
                Type type = new TypeToken<List<ItemSn>>(){}.getType();
                String snJson = new Gson().toJson(items, type);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("sn_result", snJson);
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });

        _viewModel.alert.observe(this, s -> {
            if (!Utils.isEmpty(s)) {
                showAlert(s);
            }
        });

        // Shows or hides the wait indicator as the view model's request starts and ends.
        _viewModel.isLoading.observe(this, show -> {
            if (show) {
                showWait();
            } else {
                hideWait();
            }
        });
    }
}
