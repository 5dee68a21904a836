/*
 * Builds a consignment request for the outlet stored in SalesPref. The user picks an item type,
 * scans serial numbers through ScanSnActivity, may edit each item's price, takes two photos
 * through CameraActivity and saves. The scanned items live in _itemSnList, which is also handed to
 * ItemKonsinyasiAdapter, so every change to it is followed by _refreshTotal to redraw the rows and
 * the rupiah total. Saving has two steps: createRequest validates the form and passes a
 * RequestKonsinyasi to KonsinyasiViewModel.create, then the konsinyasiLiveData observer uploads
 * both photos against the returned id before showing the result and finishing. Serials are held to
 * one warehouse, remembered in _warehouseId and sent with the request.
 */
package com.app.smssiap.modules.konsinyasi;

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
import com.app.smssiap.data.model.item.ItemMonster;
import com.app.smssiap.data.model.item.ItemSn;
import com.app.smssiap.data.model.konsinyasi.RequestKonsinyasi;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sn.SerialNumber;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.camera.CameraActivity;
import com.app.smssiap.modules.konsinyasi.adapter.ItemKonsinyasiAdapter;
import com.app.smssiap.modules.konsinyasi.viewmodel.KonsinyasiViewModel;
import com.app.smssiap.modules.salesorder.bottomsheet.SalesOrderBottomSheet;
import com.app.smssiap.modules.scan_sn.ScanSnActivity;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateKonsinyasiActivity extends BaseActivity {

    private TextView _tvTotal, _tvItemNotFound, _tvAddSn;
    private ImageView _ivDocumentation, _ivOutlet;
    private TextInputEditText _edtCustomer, _edtTelp, _edtDuedate, _edtItemType, _edtAddress, _edtProgram;
    private Button _btnSave;
    private RecyclerView _rvSn;


    /**
     * Read once, when the activity object is constructed and before onCreate runs. Its id becomes
     * the request's customerId, and its Digipos id and name fill the customer field.
     */
    private final OutletProfile _outletProfile = SalesPref.getInstance(this).getOutletProfile();
    private ItemKonsinyasiAdapter _itemAdapter;
    private SearchableSpinnerUtil _spinnerType;
    private SalesOrderBottomSheet _descBottomSheet;

    /**
     * Backing list of ItemKonsinyasiAdapter. Each scan result replaces it as a whole, price edits
     * and deletes change it in place, and it is sent as the request detail.
     */
    private final List<ItemSn> _itemSnList = new ArrayList<>();
    private final List<String> _programList = new ArrayList<>();
    /**
     * Photo files taken from CameraActivity results. Both must be non-null before saving, and they
     * are uploaded only after the record has been created.
     */
    private File _fDocumentation, _fOutlet;
    /**
     * Id of the chosen ItemMonster. 0 means no type has been picked, and scanning is refused while
     * it is 0.
     */
    private int _itemType = 0;
    /**
     * Warehouse of the first kept serial, or 0 when there is none yet. Saving is refused while it
     * is 0, and deleting the last item sets it back to 0.
     */
    private int _warehouseId = 0;
    /**
     * "-" marks that no program was chosen; createRequest leaves descProgram unset for it and for
     * a blank value.
     */
    private String _program = "-";

    private KonsinyasiViewModel _viewModel;
    private ApiManager _apiManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the three init calls matters. _initData binds the adapter to _rvSn and uses
        // _tvItemNotFound, both found by _initView, and _initEvent opens _spinnerType, which
        // _initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_konsinyasi);
        _initView();
        _initData();
        _initEvent();
    }

    /**
     * Opens a sheet filled with the item's alias and price. On save, the new price is written into
     * the matching entry of _itemSnList and the total is recomputed.
     */
    private void _showBottomSheet(ItemSn sn) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.bottom_sheet_price_update_byu);

        TextInputEditText edtItemAlias = dialog.findViewById(R.id.edt_item_alias);
        TextInputEditText edtItemPrice = dialog.findViewById(R.id.edt_item_price);
        Button btnSave = dialog.findViewById(R.id.btn_save);

        edtItemAlias.setText(sn.itemAlias);
        edtItemPrice.setText(String.valueOf(sn.itemPrice));

        dialog.show();

        btnSave.setOnClickListener(view -> {
            // Finds the list entry by itemId instead of writing to sn; when several entries share
            // an itemId, only the first match changes.
            ItemSn itemSn = _itemSnList.stream().filter(s2 -> s2.itemId == sn.itemId).findFirst().get();
            // An empty, non-numeric or out-of-range entry is refused with an alert; the sheet stays
            // open and the total is not refreshed.
            try {
                itemSn.itemPrice = Integer.parseInt(edtItemPrice.getText().toString());
            } catch (NumberFormatException e) {
                showAlert("Harga tidak valid");
                return;
            }
            dialog.hide();
            _refreshTotal();
        });
    }

    private void _initData() {
        _apiManager = new ApiManager(this);

        // Each id here becomes _itemType when chosen. It is passed to the scanner as item_type and
        // sent as the request's itemType.
        List<ItemMonster> monsterList = new ArrayList<>();
        monsterList.add(new ItemMonster(10, "Perdana Segel"));
        monsterList.add(new ItemMonster(24, "Perdana SA"));
        monsterList.add(new ItemMonster(17, "Voucher ICCID"));
        monsterList.add(new ItemMonster(29, "Modem"));

        _spinnerType = new SearchableSpinnerUtil<>(this, monsterList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onSelected(Object object) {
                ItemMonster itemMonster = (ItemMonster) object;
                _edtItemType.setText(itemMonster.typeMonster);
                _itemType = itemMonster.id;

                // Changing the type drops every scanned item, because those were scanned under the
                // previous item_type, and the empty label shows again.
                _itemSnList.clear();
                _tvItemNotFound.setVisibility(View.VISIBLE);
                _refreshTotal();
            }

            @Override
            public void onFiltered(CharSequence charSequence) {

            }
        });
        _spinnerType.hideSearch();

        // Fills _programList for the program picker with the desc string of each entry in the
        // response's data array. On an error response the list is left as it was, so the picker
        // may show nothing.
        QueryUtil.getSoDesc(this, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The list is cleared only after data has parsed as an array, so a malformed
                    // response keeps the previous entries. A failure inside the loop keeps the
                    // entries added so far.
                    _programList.clear();

                    for (int t = 0; t < jsonArray.length(); t++) {
                        JSONObject object = jsonArray.getJSONObject(t);
                        _programList.add(object.getString("desc"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String error, String error_desc) {

            }
        });


        _viewModel = new ViewModelProvider(this).get(KonsinyasiViewModel.class);
        _itemAdapter = new ItemKonsinyasiAdapter(this, _itemSnList, new ItemKonsinyasiAdapter.Listener() {
            @Override
            public void onDeleteClick(ItemSn sn) {
                _itemSnList.remove(sn);
                // Emptying the list also releases the warehouse, so the next scan may come from
                // any warehouse.
                if (_itemSnList.size() < 1) {
                    _tvItemNotFound.setVisibility(View.VISIBLE);
                    _warehouseId = 0;
                }
                _refreshTotal();
            }

            @Override
            public void onItemClick(ItemSn sn) {
                _showBottomSheet(sn);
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

        // Null or empty messages show no alert.
        _viewModel.alert.observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                showAlert(s);
            }
        });

        // Fires once the view model has created the record. The photos go up in a second call
        // keyed by the new id, and the record exists either way, so both outcomes show its socCode
        // and finish the screen through the dialog's listener.
        _viewModel.konsinyasiLiveData.observe(this, konsinyasi -> {
            if (konsinyasi != null) {
                showWait();

                _apiManager.uploadSoc(konsinyasi.id, _fDocumentation, _fOutlet, new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        hideWait();
                        // Success needs an HTTP success, a non-null body and the body's own
                        // success flag; anything else is reported as saved without photos.
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            showSimpleDialogWithListener2("Berhasil", konsinyasi.socCode, (dialogInterface, i) -> finish());
                        } else {
                            showSimpleDialogWithListener2("Gagal", konsinyasi.socCode + " tersimpan, tetapi foto gagal diunggah", (dialogInterface, i) -> finish());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        hideWait();
                        showSimpleDialogWithListener2("Gagal", konsinyasi.socCode + " tersimpan, tetapi foto gagal diunggah", (dialogInterface, i) -> finish());
                    }
                });
            }
        });
    }

    /**
     * Called after every change to _itemSnList so the rows and the total stay in step with it.
     */
    private void _refreshTotal() {
        _itemAdapter.notifyDataSetChanged();
        _totalCount();
    }

    private void _totalCount() {
        // Adds serial count times unit price over all items. For example, 3 serials at 10000 and 2
        // at 25000 give 30000 + 50000 = 80000, shown through Utils.getRupiah. An empty list shows
        // a total of 0.
        int grandTotal = 0;
        for (ItemSn itemSn : _itemSnList) {
            int qty = itemSn.list.size();
            int price = itemSn.itemPrice;

            int total = qty * price;
            grandTotal = grandTotal + total;
        }
        _tvTotal.setText(Utils.getRupiah(grandTotal));
    }

    private void _initView() {
        _tvTotal = findViewById(R.id.tv_total);
        _ivDocumentation = findViewById(R.id.iv_documentation);
        _ivOutlet = findViewById(R.id.iv_outlet);
        _tvItemNotFound = findViewById(R.id.tv_item_not_found);
        _tvAddSn = findViewById(R.id.tv_add_sn);
        _edtDuedate = findViewById(R.id.edt_duedate);
        _edtItemType = findViewById(R.id.edt_item_type);
        _edtCustomer = findViewById(R.id.edt_customer);
        _edtProgram = findViewById(R.id.edt_program);
        _edtTelp = findViewById(R.id.edt_telp);
        _edtAddress = findViewById(R.id.edt_address);
        // Shows the outlet as "[digiposId] name" for display only; the request takes the customer
        // id straight from _outletProfile.
        _edtCustomer.setText(String.format("[%s] %s", _outletProfile.getDigiposId(), _outletProfile.getName()));
        _btnSave = findViewById(R.id.btn_save);
        _rvSn = findViewById(R.id.rv_sn);
        _rvSn.setLayoutManager(new LinearLayoutManager(this));
        _rvSn.setHasFixedSize(false);
    }

    private void _initEvent() {
        // One CameraActivity intent serves both photo taps; each result handler decides which file
        // it fills.
        Intent intent = new Intent(this, CameraActivity.class);
        // Starts at the current date from DateUtil, so the due-date check in createRequest passes
        // without any input from the user.
        _edtDuedate.setText(DateUtil.getCurrentDate());
        _edtDuedate.setOnClickListener(view -> DateUtil.getDatePickerForward(this, _edtDuedate));

        _edtItemType.setOnClickListener(view -> _spinnerType.showDialog("Pilih Tipe Item"));

        if (_edtProgram != null) {
            _edtProgram.setOnClickListener(v -> {
                // A new sheet is built on each tap, so it always lists what _programList holds at
                // that moment.
                _descBottomSheet = new SalesOrderBottomSheet(s -> {
                    _program = s;
                    _edtProgram.setText(s);
                });
                _descBottomSheet.setList(_programList, "Deskripsi");
                _descBottomSheet.show(getSupportFragmentManager(), CreateKonsinyasiActivity.class.getSimpleName());
            });
        }

        _tvAddSn.setOnClickListener(view -> {
            if (_itemType == 0) {
                showAlert("Tipe item belum dipilih");
            } else {
                Intent serialIntent = new Intent(this, ScanSnActivity.class);
                serialIntent.putExtra("item_type", String.valueOf(_itemType));
                serialIntent.putExtra("type", ScanSnActivity.SN_READY);


                // The scanner returns a JSON array of ItemSn under sn_result. The TypeToken keeps
                // the generic List<ItemSn> type for Gson.
                activityLauncher.launch(serialIntent, result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Type type = new TypeToken<List<ItemSn>>() {
                        }.getType();
                        List<ItemSn> itemSnList = new Gson().fromJson(result.getData().getStringExtra("sn_result"), type);
                        _onResultSnSuccess(itemSnList);
                    }
                });
            }
        });

        _ivDocumentation.setOnClickListener(view -> {
            activityLauncher.launch(intent, result -> {
                if (result.getResultCode() == RESULT_OK) {
                    // CameraActivity returns a URI string, and only its path is used as the file.
                    // The bitmap from compressImageBitmap becomes the preview, and the File is
                    // kept for upload.
                    Uri uri = Uri.parse(result.getData().getStringExtra("uri_extra"));
                    _fDocumentation = new File(uri.getPath());

                    Bitmap bitmap = Utils.compressImageBitmap(this, _fDocumentation);
                    _ivDocumentation.setImageBitmap(bitmap);
                }
            });
        });

        _ivOutlet.setOnClickListener(view -> {
            activityLauncher.launch(intent, result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Uri uri = Uri.parse(result.getData().getStringExtra("uri_extra"));
                    _fOutlet = new File(uri.getPath());

                    Bitmap bitmap = Utils.compressImageBitmap(this, _fOutlet);
                    _ivOutlet.setImageBitmap(bitmap);
                }
            });
        });

        _btnSave.setOnClickListener(view -> {
            createRequest();
        });
    }

    /**
     * Builds the request from the form and activity state, then checks the fields in a fixed order
     * and alerts on the first one that fails. Only when every check passes does the request reach
     * the view model.
     */
    private void createRequest() {
        RequestKonsinyasi rk = new RequestKonsinyasi();
        rk.customerId = Integer.valueOf(_outletProfile.getId());
        rk.warehouseId = _warehouseId;
        rk.dueDate = _edtDuedate.getText().toString().trim();
        rk.address = _edtAddress.getText().toString();
        rk.phone = _edtTelp.getText().toString().trim();
        rk.itemType = String.valueOf(_itemType);

        // Only a real program choice is sent; null, blank and the "-" default leave descProgram
        // unset.
        if (_program != null && !_program.trim().isEmpty() && !_program.equals("-")) {
            rk.descProgram = _program;
        }

        // The request holds _itemSnList itself, including any prices edited in the sheet.
        rk.detail = _itemSnList;

        if (TextUtils.isEmpty(String.valueOf(rk.customerId))) {
            showAlert("Customer tidak ditemukan");
        } else if (rk.warehouseId == 0) {
            showAlert("Gudang tidak ditemukan");
        } else if (TextUtils.isEmpty(rk.dueDate)) {
            showAlert("Tanggal jatuh tempo tidak valid");
        } else if (TextUtils.isEmpty(rk.itemType)) {
            showAlert("Tipe item tempo tidak valid");
        } else if (TextUtils.isEmpty(rk.address)) {
            showAlert("Alamat tidak valid");
        } else if (TextUtils.isEmpty(rk.phone)) {
            showAlert("Telp customer tidak valid");
        } else if (rk.detail.size() < 1) {
            showAlert("Item belum ditambah");
        } else if (_fDocumentation == null) {
            showAlert("Foto dokumentasi belum ditambah");
        } else if (_fOutlet == null) {
            showAlert("Foto outlet belum ditambah");
        } else {

            // The result comes back through konsinyasiLiveData, whose observer in _initData
            // uploads the photos.
            _viewModel.create(_apiManager, rk);
        }
    }

    /**
     * The items kept from a scan replace the current ones instead of being added to them.
     */
    private void _onResultSnSuccess(List<ItemSn> list) {
        List<ItemSn> dataList = new ArrayList<>();

        for (ItemSn itemSn : list) {
            // keep only serial numbers from the first warehouse seen
            Iterator<SerialNumber> iterator = itemSn.list.iterator();
            // _warehouseId lasts across scans, so a later scan keeps only serials from the
            // warehouse fixed earlier. For example, starting at 0 with serials from warehouses 5,
            // 5 and 7, it becomes 5 and the serial from 7 is removed from that item's list.
            while (iterator.hasNext()) {
                SerialNumber sn = iterator.next();
                if (_warehouseId == 0) {
                    _warehouseId = sn.warehouseId;
                } else {
                    if (sn.warehouseId != _warehouseId) {
                        iterator.remove();
                    }
                }
            }

            // Items left with no serials after filtering are dropped.
            if (itemSn.list.size() > 0) {
                dataList.add(itemSn);
            }
        }

        // The list is refilled in place rather than reassigned because the adapter holds this same
        // instance.
        _itemSnList.clear();
        _itemSnList.addAll(dataList);


        if (_itemSnList.size() > 0) {
            _tvItemNotFound.setVisibility(View.GONE);
            _refreshTotal();
        } else {
            _tvItemNotFound.setVisibility(View.VISIBLE);
            _refreshTotal();
        }
    }
}
