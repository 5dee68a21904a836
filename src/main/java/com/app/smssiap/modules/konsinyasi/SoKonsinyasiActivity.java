/*
 * Shows the items of the consignment passed in the intent, in one of two modes chosen by the
 * "is_so" extra (default true): a sales order, where a payment type must be picked and each item
 * can be opened to edit its serial numbers, or a return, where the payment field is hidden. The
 * single list _itemSnList is shared by the adapter, the total, the price sheet and the request, so
 * every edit changes it in place and then recomputes the total. Save builds a ReturKonsinyasi from
 * the consignment id, the items and a program description cut from socDesc, and passes it to the
 * view model. The view model's live data drive the wait indicator, alerts, the payment type
 * choices and a success dialog that returns RESULT_OK.
 */
package com.app.smssiap.modules.konsinyasi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemSn;
import com.app.smssiap.data.model.konsinyasi.Konsinyasi;
import com.app.smssiap.data.model.konsinyasi.ReturKonsinyasi;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.payment_type.PaymentType;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.konsinyasi.adapter.ItemKonsinyasiAdapter;
import com.app.smssiap.modules.konsinyasi.viewmodel.KonsinyasiViewModel;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class SoKonsinyasiActivity extends BaseActivity {
    private Button _btnSave;
    private TextInputEditText _edtPaymentType;
    private TextInputEditText _edtCustomer;
    private TextView _tvTotal;
    private TextView _tvItemNotFound;
    private TextView _tvTitle;
    private RecyclerView _rvSn;
    private ItemKonsinyasiAdapter _itemAdapter;
    /**
     * True in sales order mode and false in return mode; read from the "is_so" extra, which
     * defaults to true when absent.
     */
    private boolean _isSo;

    private final OutletProfile _outletProfile = SalesPref.getInstance(this).getOutletProfile();

    private Konsinyasi _konsinyasi;
    private ApiManager _apiManager;
    private KonsinyasiViewModel _viewModel;

    private final List<ItemSn> _itemSnList = new ArrayList<>();
    private final List<PaymentType> _paymentTypeList = new ArrayList<>();
    private SearchableSpinnerUtil _paymentSpinner;

    /**
     * "0" marks that no payment type has been chosen yet; the spinner callback replaces it with
     * the chosen type's id as a string, and _createRequest refuses a non-empty sales order while
     * it is still "0".
     */
    private String _paymentType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_so_konsinyasi);
        _initView();
        _initData();
        _initEvent();
    }

    private void _initView() {
        _edtPaymentType = findViewById(R.id.edt_payment_type);
        _tvTotal = findViewById(R.id.tv_total);
        _tvItemNotFound = findViewById(R.id.tv_item_not_found);
        _tvItemNotFound.setVisibility(View.GONE);
        _tvTitle = findViewById(R.id.tv_title);
        _edtCustomer = findViewById(R.id.edt_customer);
        // Formats the outlet as "[digiposId] name", so id 123 and name A give "[123] A".
        String contributor = String.format("[%s] %s", _outletProfile.getDigiposId(), _outletProfile.getName());
        _edtCustomer.setText(contributor);
        _btnSave = findViewById(R.id.btn_save);
        _rvSn = findViewById(R.id.rv_sn);
        _rvSn.setLayoutManager(new LinearLayoutManager(this));
        _rvSn.setHasFixedSize(false);
    }

    private void _initData() {
        _konsinyasi = (Konsinyasi) getIntent().getSerializableExtra("konsinyasi");
        _isSo = getIntent().getBooleanExtra("is_so", true);
        // Without a consignment the screen closes at once; the return keeps the rest of setup from
        // reading the null field.
        if (_konsinyasi == null) {
            finish();
            return;
        }
        // A separate list, but its ItemSn elements are the same objects as in the consignment's
        // detail, so price edits on them show in both.
        _itemSnList.addAll(_konsinyasi.detail);
        // The spinner is handed _paymentTypeList while it is still empty; the list is filled later
        // by the paymentTypeLiveData observer. Picking a type shows its name and stores its id in
        // _paymentType.
        _paymentSpinner = new SearchableSpinnerUtil<>(this, _paymentTypeList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onSelected(Object o) {
                PaymentType paymentType = (PaymentType) o;
                _edtPaymentType.setText(paymentType.paymentName);
                _paymentType = String.valueOf(paymentType.id);
            }

            @Override
            public void onFiltered(CharSequence s) {

            }
        });

        _paymentSpinner.hideSearch();

        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(KonsinyasiViewModel.class);
        _itemAdapter = new ItemKonsinyasiAdapter(SoKonsinyasiActivity.this, _itemSnList, false, new ItemKonsinyasiAdapter.Listener() {
            @Override
            public void onItemClick(ItemSn item) {
                // Only sales order mode opens the serial editor; in return mode a tap does
                // nothing.
                if (_isSo) {
                    Intent intent = new Intent(SoKonsinyasiActivity.this, SnKonsinyasiActivity.class);
                    intent.putExtra("item_sn", item);
                    activityLauncher.launch(intent, activityResult -> {
                        if (activityResult.getResultCode() == Activity.RESULT_OK) {
                            ItemSn itemSn = (ItemSn) activityResult.getData().getSerializableExtra("item_sn");
                            // The returned ItemSn is a new object read from the result, so the
                            // entry it replaces is found by itemId. The old entry is removed and
                            // the returned one is appended only if it still has serials, so an
                            // item emptied of serials leaves the list and the total, and an edited
                            // item moves to the end.
                            ItemSn detail = _itemSnList.stream().filter(itemSn1 ->
                                    itemSn1.itemId == itemSn.itemId).findFirst().get();
                            _itemSnList.remove(detail);
                            if (itemSn.list.size() > 0) {
                                _itemSnList.add(itemSn);
                            }
                            _itemAdapter.notifyDataSetChanged();
                            _totalCount();
                        }
                    });
                }
            }

            @Override
            public void onDeleteClick(ItemSn item) {

            }
        });
        _itemAdapter.setPriceListener(this::_showBottomSheet);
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

        // The success message shows soCode in sales order mode and socCode in return mode;
        // confirming it sends RESULT_OK back and closes the screen.
        _viewModel.returKonsinyasiLiveData.observe(this, returKonsinyasi -> {
            if (returKonsinyasi != null) {
                showSimpleDialogWithListener2("Berhasil",
                        _isSo ? String.format("Sales Order: %s", returKonsinyasi.soCode) : String.format("Konsinyasi: %s", returKonsinyasi.socCode),
                        (dialog, which) -> {
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                        });
            }
        });

        _viewModel.paymentTypeLiveData.observe(this, paymentTypeList -> {
            // Refilled in place rather than reassigned, so the list object passed to the spinner
            // is the one that receives the data.
            _paymentTypeList.clear();
            _paymentTypeList.addAll(paymentTypeList);
        });

        _viewModel.getPaymentType(_apiManager);

        // Shows the starting total from the consignment's own detail before any edit.
        _totalCount();

        // The mode sets the screen and list titles; return mode also hides the payment type field.
        if (!_isSo) {
            setTitle("Retur Konsinyasi");
            _tvTitle.setText("Daftar Item Retur");
            _edtPaymentType.setVisibility(View.GONE);
        } else {
            _tvTitle.setText("Daftar Item SO");
            setTitle("SO Konsinyasi");
        }
    }

    private void _initEvent() {
        _btnSave.setOnClickListener(v -> {
            _createRequest();
        });
        _edtPaymentType.setOnClickListener(v -> _paymentSpinner.showDialog("Pilih Tipe Pembayaran"));
    }

    /**
     * Sums item price times serial count over all items in int arithmetic: price 10000 with 3
     * serials plus price 5000 with 2 serials gives 40000. Also refreshes the rows so changed
     * prices appear.
     */
    private void _totalCount() {
        int total = 0;
        for (ItemSn itemSn : _itemSnList) {
            int qty = itemSn.list.size();
            total = total + (itemSn.itemPrice * qty);
        }
        String grandTotal = Utils.getRupiah(total);
        _tvTotal.setText(grandTotal);
        _itemAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the trimmed text after the first "] - ", or null when socDesc is null, the marker is
     * absent or nothing follows it: "[P1] - Promo A " gives "Promo A", and "[P1] - " gives null.
     */
    private String _extractDescProgram(String socDesc) {
        if (socDesc == null) return null;

        // Temukan indeks awal string "] - "
        int startIndex = socDesc.indexOf("] - ");
        if (startIndex >= 0) {
            startIndex += 4; // Tambahkan panjang string "] - "

            if (startIndex <= socDesc.length()) {
                String descProgram = socDesc.substring(startIndex).trim();
                return descProgram.isEmpty() ? null : descProgram;
            }
        }
        return null;
    }


    private void _createRequest() {
        ReturKonsinyasi returKonsinyasi = new ReturKonsinyasi();
        returKonsinyasi.id = _konsinyasi.id;
        if (_isSo) {
            returKonsinyasi.soList.addAll(_itemSnList);
            returKonsinyasi.paymentType = _paymentType;
            // A payment type is only required when the list has items; an empty sales order is
            // sent with "0".
            if (returKonsinyasi.soList.size() > 0 && returKonsinyasi.paymentType.equals("0")) {
                showAlert("Tipe Pembayaran harus dipilih");
            } else {
                String descProgram = _extractDescProgram(_konsinyasi.socDesc);
                // A null description leaves the request's field as it was built.
                if (descProgram != null) {
                    returKonsinyasi.descProgram = descProgram;
                }
                _viewModel.soKonsinyasi(_apiManager, returKonsinyasi);
            }
        } else {
            // Return mode sends the items as returList and performs no payment type check.
            returKonsinyasi.returList.addAll(_itemSnList);
            String descProgram = _extractDescProgram(_konsinyasi.socDesc);
            if (descProgram != null) {
                returKonsinyasi.descProgram = descProgram;
            }
            _viewModel.returKonsinyasi(_apiManager, returKonsinyasi);
        }
    }

    /**
     * Opens a sheet showing the item's alias and price for editing the price.
     */
    private void _showBottomSheet(ItemSn item) {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(R.layout.bottom_sheet_price_update_byu);
        TextInputEditText edtItemName = sheetDialog.findViewById(R.id.edt_item_alias);
        TextInputEditText edtItemPrice = sheetDialog.findViewById(R.id.edt_item_price);
        Button btnSave = sheetDialog.findViewById(R.id.btn_save);
        edtItemName.setText(item.itemAlias);
        edtItemPrice.setText(String.valueOf(item.itemPrice));
        sheetDialog.show();

        btnSave.setOnClickListener(v -> {
            // Looks up the matching entry in _itemSnList by itemId, so the new price is written to
            // the object that the total and the request read.
            ItemSn memberItem = _itemSnList.stream().filter(i -> i.itemId == item.itemId).findFirst().get();
            // An empty, non-numeric or out-of-range entry is refused with an alert; the sheet stays
            // open.
            try {
                memberItem.itemPrice = Integer.parseInt(edtItemPrice.getText().toString());
            } catch (NumberFormatException e) {
                showAlert("Harga tidak valid");
                return;
            }
            // Hides the sheet, then recomputes the total, which also redraws the rows with the new
            // price.
            sheetDialog.hide();
            _totalCount();
        });
    }
}
