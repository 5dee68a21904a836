/*
 * Replaces a consignment's items with freshly scanned serial numbers and attaches two photos,
 * documentation and outlet, before sending an update. Scan results arrive from ScanSnActivity as
 * JSON, are filtered to serials in the consignment's warehouse, and replace the whole list; a
 * row's delete action removes it. Camera results set the two photo files and show compressed
 * previews. Save requires at least one item and both photos, then passes the consignment id, the
 * list and both files to the view model, whose success dialog returns RESULT_OK.
 */
package com.app.smssiap.modules.konsinyasi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemSn;
import com.app.smssiap.data.model.konsinyasi.Konsinyasi;
import com.app.smssiap.data.model.konsinyasi.UpdateItemKonsinyasi;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.camera.CameraActivity;
import com.app.smssiap.modules.konsinyasi.adapter.ItemKonsinyasiAdapter;
import com.app.smssiap.modules.konsinyasi.viewmodel.KonsinyasiViewModel;
import com.app.smssiap.modules.scan_sn.ScanSnActivity;
import com.app.smssiap.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UpdateKonsinyasiActivity extends BaseActivity {
    private Button _btnSave;
    private ImageView _ivDocumentation;
    private ImageView _ivOutlet;
    private TextView _tvItemNotFound;
    private TextView _tvAddSn;
    private RecyclerView _rvSn;
    private ItemKonsinyasiAdapter _itemAdapter;
    private Konsinyasi _konsinyasi;

    /**
     * Null until the camera returns a picture; createRequest will not send without both.
     */
    private File _fDocumentation, _fOutlet;

    private final List<ItemSn> _itemSnList = new ArrayList<>();

    private ApiManager _apiManager;
    private KonsinyasiViewModel _viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konsinyasi_update);
        _initView();
        _initData();
        _initEvent();
    }

    private void _initView() {
        _tvItemNotFound = findViewById(R.id.tv_item_not_found);
        _tvAddSn = findViewById(R.id.tv_add_sn);
        _rvSn = findViewById(R.id.rv_sn);
        _rvSn.setLayoutManager(new LinearLayoutManager(this));
        _rvSn.setHasFixedSize(false);
        _btnSave = findViewById(R.id.btn_save);
        _ivDocumentation = findViewById(R.id.iv_documentation);
        _ivOutlet = findViewById(R.id.iv_outlet);
    }

    private void _initData() {
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(KonsinyasiViewModel.class);

        _konsinyasi = (Konsinyasi) getIntent().getSerializableExtra("konsinyasi");
        if (_konsinyasi == null) {
            finish();
        }
        // The list starts empty here and is only filled by scans, never from the consignment's
        // detail.
        _itemAdapter = new ItemKonsinyasiAdapter(this, _itemSnList, new ItemKonsinyasiAdapter.Listener() {
            @Override
            public void onItemClick(ItemSn item) {

            }

            @Override
            public void onDeleteClick(ItemSn item) {
                _itemSnList.remove(item);
                // Shows the empty-list text once the last row is deleted.
                if (_itemSnList.size() < 1) {
                    _tvItemNotFound.setVisibility(View.VISIBLE);
                }
                _refreshTotal();
            }
        });
        _rvSn.setAdapter(_itemAdapter);

        _viewModel.isLoading.observe(this, aBoolean -> {
            if (aBoolean) {
                showWait();
            } else {
                hideWait();
            }
        });

        _viewModel.alert.observe(this, alert -> {
            if (!TextUtils.isEmpty(alert)) {
                showAlert(alert);
            }
        });

        _viewModel.konsinyasiLiveData.observe(this, konsinyasi -> {
            if (konsinyasi != null) {
                showSimpleDialogWithListener2("Berhasil",
                        String.format("Konsinyasi: %s berhasil diupdate", konsinyasi.socCode),
                        (dialog, which) -> {
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                        });
            }
        });
    }

    private void _initEvent() {
        // One camera intent serves both image views; which file and preview are set depends on
        // which click launched it.
        Intent intentCamera = new Intent(UpdateKonsinyasiActivity.this, CameraActivity.class);
        _tvAddSn.setOnClickListener(v -> {
            Intent intent = new Intent(UpdateKonsinyasiActivity.this, ScanSnActivity.class);
            // The scan screen is told the consignment's item type and the SN_READY mode.
            intent.putExtra("item_type", _konsinyasi.socItemType);
            intent.putExtra("type", ScanSnActivity.SN_READY);
            activityLauncher.launch(intent, result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // A TypeToken carries the generic element type so Gson can read the
                    // "sn_result" string as a List of ItemSn.
                    Type type = new TypeToken<List<ItemSn>>() {
                    }.getType();
                    String sn = result.getData().getStringExtra("sn_result");
                    _onResultSnSuccess(new Gson().fromJson(sn, type));
                }
            });
        });

        _ivDocumentation.setOnClickListener(v -> activityLauncher.launch(intentCamera, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                String uri = result.getData().getStringExtra("uri_extra");
                // The returned uri string is parsed and its path used as the photo file; the
                // preview shows a compressed bitmap of that file.
                _fDocumentation = new File((Uri.parse(uri)).getPath());
                Bitmap compressImageBitmap = Utils.compressImageBitmap(this, _fDocumentation);
                _ivDocumentation.setImageBitmap(compressImageBitmap);
            }
        }));

        _ivOutlet.setOnClickListener(v -> activityLauncher.launch(intentCamera, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                String uri = result.getData().getStringExtra("uri_extra");
                _fOutlet = new File((Uri.parse(uri)).getPath());
                Bitmap compressImageBitmap = Utils.compressImageBitmap(this, _fOutlet);
                _ivOutlet.setImageBitmap(compressImageBitmap);
            }
        }));

        _btnSave.setOnClickListener(v -> createRequest());
    }

    private void createRequest() {
        if (_itemSnList == null || _itemSnList.size() < 1) {
            showAlert("Item belum ditambah");
            return;
        }
        if (_fDocumentation == null || _fOutlet == null) {
            showAlert("Harap unggah foto Dokumentasi dan Outlet sebelum menyimpan.");
            return;
        }
        UpdateItemKonsinyasi konsinyasi = new UpdateItemKonsinyasi();
        konsinyasi.id = _konsinyasi.id;
        // The list itself is placed in the request rather than a copy.
        konsinyasi.update = _itemSnList;
        _viewModel.update(_apiManager, konsinyasi, _fDocumentation, _fOutlet);
    }

    /**
     * Each scanned item keeps only serials whose warehouseId equals the consignment's
     * socWarehouseId, and items left with none are dropped: an item with 3 serials, 2 of them from
     * that warehouse, is kept with 2. The result replaces the list outright, so earlier scans are
     * discarded.
     */
    private void _onResultSnSuccess(List<ItemSn> result) {
        List<ItemSn> itemSnRes = new ArrayList<>();
        for (ItemSn itemSn : result) {
            itemSn.list.removeIf(serialNumber -> serialNumber.warehouseId != _konsinyasi.socWarehouseId);
            if (itemSn.list.size() > 0) {
                itemSnRes.add(itemSn);
            }
        }
        _itemSnList.clear();
        _itemSnList.addAll(itemSnRes);
        if (_itemSnList.size() > 0) {
            _tvItemNotFound.setVisibility(View.GONE);
            _refreshTotal();
        } else {
            _tvItemNotFound.setVisibility(View.VISIBLE);
            _refreshTotal();
        }
    }

    /**
     * Only redraws the rows; this screen keeps no separate total.
     */
    private void _refreshTotal() {
        _itemAdapter.notifyDataSetChanged();
    }
}
