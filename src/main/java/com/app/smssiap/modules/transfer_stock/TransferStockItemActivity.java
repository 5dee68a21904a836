/*
 * Builds a new stock transfer by scanning serial numbers into a list and sending them to a
 * receiver. The receiver id from the intent is resolved through the view model. Serials come from
 * the camera, a typed serial or a numeric range; each is checked against the sender's warehouse
 * and returned through LiveData observers that add only unseen serials of one item type. The
 * camera runs between onStart and onStop and pauses while either bottom sheet is open. Next opens
 * a confirmation sheet whose callback posts the request and closes the screen on success.
 */
package com.app.smssiap.modules.transfer_stock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.transfer_stock.TransferStock;
import com.app.smssiap.data.model.transfer_stock.TransferStockItem;
import com.app.smssiap.data.model.transfer_stock.TransferStockReceiver;
import com.app.smssiap.data.model.transfer_stock.TransferStockRequest;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.transfer_stock.adapter.TransferStockItemAdapter;
import com.app.smssiap.modules.transfer_stock.bottomsheet.TransferStockItemBottomSheet;
import com.app.smssiap.modules.transfer_stock.viewmodel.TransferStockItemViewModel;
import com.app.smssiap.util.BeepUtil;
import com.app.smssiap.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferStockItemActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private TextView _tvSender, _tvReceiver, _tvType;
    private FrameLayout _flCamera;
    private RecyclerView _rvList;
    private FloatingActionButton _fabType;
    private Button _btnNext;

    private BottomSheetDialog _scanRangeBottomSheet, _snBottomSheet;
    private TextInputEditText _etBottomSheetRange, _etBottomSheetSn;
    private Button _btnBottomSheetSearch, _btnSnBottomSheet;

    private ZXingScannerView _scannerView;
    private TransferStockItemViewModel _viewModel;
    private TransferStockItemAdapter _adapter;

    private String _receiverId;
    /**
     * Null until the receiver lookup returns; handleResult skips checks until then, while the
     * range button, the typed-serial button and the send path read it directly.
     */
    private TransferStockReceiver _transferStockReceiver;
    /**
     * Accepted items in the order they were added; it is passed to the adapter and the
     * confirmation sheet and supplies the request's serial numbers.
     */
    private List<TransferStockItem> _serialNumberList = new ArrayList<>();

    private ApiManager _apiManager;
    /**
     * Item type of the list, where 0 means unset; the first accepted single item fixes it, and
     * items of another type are skipped until the list is emptied again.
     */
    private int _typeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_stock_item);

        // _initView comes first because the other two steps reach its views and bottom sheets.
        _initView();
        _initData();
        _initEvent();
    }

    private void _initView() {
        getSupportActionBar().hide();

        _tvSender = findViewById(R.id.tv_sender);
        _tvReceiver = findViewById(R.id.tv_receiver);
        _tvType = findViewById(R.id.tv_type);
        _flCamera = findViewById(R.id.fl_camera);
        _rvList = findViewById(R.id.rv_list);
        _btnNext = findViewById(R.id.btn_next);

        _tvType.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(TransferStockItemActivity.this);
        // Reverse layout together with stack-from-end draws the most recently added serial at the
        // top of the list.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        _rvList.setLayoutManager(layoutManager);
        _rvList.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        _rvList.setHasFixedSize(false);

        _scannerView = new ZXingScannerView(TransferStockItemActivity.this);
        // The activity itself receives each decoded barcode in handleResult.
        _scannerView.setResultHandler(TransferStockItemActivity.this);
        _flCamera.addView(_scannerView);

        // scan range bottom sheet
        _scanRangeBottomSheet = new BottomSheetDialog(TransferStockItemActivity.this);
        _scanRangeBottomSheet.setContentView(R.layout.bottom_sheet_scan_iccid_range);
        _etBottomSheetRange = _scanRangeBottomSheet.findViewById(R.id.et_range);
        // The range sheet holds a count field and a start serial field; _showRangeBottomSheet
        // fills in the start serial.
        _etBottomSheetSn = _scanRangeBottomSheet.findViewById(R.id.et_sn);
        _btnBottomSheetSearch = _scanRangeBottomSheet.findViewById(R.id.btn_search);
        _fabType = findViewById(R.id.fab_type);

        // scan item bottom sheet
        _snBottomSheet = new BottomSheetDialog(this);
        _snBottomSheet.setContentView(R.layout.bottom_sheet_scan_iccid_form);
        _btnSnBottomSheet = _snBottomSheet.findViewById(R.id.btn_search);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera runs only while the activity is visible; onStop releases it before calling
        // the superclass.
        _scannerView.startCamera();
    }

    @Override
    protected void onStop() {
        _scannerView.stopCamera();
        super.onStop();
    }

    private void _initEvent() {
        _btnNext.setOnClickListener(view -> {
            // Next needs at least one accepted item; the actual send happens only from the
            // confirmation sheet.
            if (_serialNumberList.size() > 0) {
                _showConfirmation();
            } else {
                showAlert("Item belum ditambah");
            }
        });

        _btnBottomSheetSearch.setOnClickListener(view -> {
            String rangeStr = _etBottomSheetRange.getText().toString().trim();
            String snStr = _etBottomSheetSn.getText().toString().trim();
            List<String> snList = new ArrayList<>();

            try {
                // Both fields must parse as numbers; a blank or non-numeric field throws, the
                // trace is printed, and nothing is checked.
                int range = Integer.parseInt(rangeStr);
                long from = Long.parseLong(snStr);

                // Generates the range minus one serials that follow the start one, leaving out the
                // start serial itself. For example, a range of 3 and a start of 123 give 124 and
                // 125, each padded by Utils.padLeftZeros to the typed serial's length.
                for (int i = 1; i < range; i++) {
                    long result = i + from;
                    String sn = String.valueOf(result);
                    String finalSn = Utils.padLeftZeros(sn, snStr.length());
                    snList.add(finalSn);
                }

                // All generated serials go in one request against the sender warehouse, and the
                // reply arrives through itemsMutableLiveData.
                _viewModel.checkItems(_apiManager, _transferStockReceiver.getSenderWarehouseId(), snList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        _scanRangeBottomSheet.setOnShowListener(dialogInterface -> {
            // The camera stops while a sheet is open so no scan fires behind it; the count field
            // is cleared each time, but the start serial is kept.
            _scannerView.stopCamera();
            _etBottomSheetRange.setText("");
        });

        _scanRangeBottomSheet.setOnDismissListener(dialogInterface -> {
            _scannerView.startCamera();
            // Dismissing restarts the camera and sets the result handler again before scanning
            // resumes.
            _scannerView.setResultHandler(TransferStockItemActivity.this);
        });

        _snBottomSheet.setOnShowListener(dialogInterface -> _scannerView.stopCamera());

        _snBottomSheet.setOnDismissListener(dialogInterface -> {
            _scannerView.startCamera();
            _scannerView.setResultHandler(TransferStockItemActivity.this);
        });

        _fabType.setOnClickListener(view -> {
            if (!_snBottomSheet.isShowing()) {
                _snBottomSheet.show();
            }
        });

        _btnSnBottomSheet.setOnClickListener(view -> {
            // The sheet closes before the check, and its dismiss listener restarts the camera. The
            // trimmed serial is sent as typed, and duplicates are filtered later by the item
            // observer.
            if (_snBottomSheet.isShowing()) {
                _snBottomSheet.dismiss();
            }

            TextInputEditText etSn = _snBottomSheet.findViewById(R.id.et_sn);
            String snStr = etSn.getText().toString().trim();

            _viewModel.checkItem(_apiManager, _transferStockReceiver.getSenderWarehouseId(), snStr);
        });
    }

    private void _initData() {
        _viewModel = new ViewModelProvider(TransferStockItemActivity.this)
                .get(TransferStockItemViewModel.class);

        _receiverId = getIntent().getStringExtra("receiver_id");

        _apiManager = new ApiManager(TransferStockItemActivity.this);

        // The receiver lookup starts before the observers attach; LiveData holds the reply until
        // the activity starts.
        _viewModel.getReceiver(_apiManager, _receiverId);

        _viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading){
                showWait();
            } else {
                hideWait();
            }
        });

        _viewModel.errorString.observe(this, errorString -> {
            // Any non-empty error message shows a dialog whose button finishes the activity.
            if (!errorString.equals("")) {
                showSimpleDialogWithListener2("Gagal", errorString, (dialogInterface, i) -> {
                    finish();
                });
            }
        });

        _viewModel.receiverMutableLiveData.observe(this, receiver -> {
            if (receiver != null) {
                _tvReceiver.setText(String.format("Penerima : %s", receiver.getReceiverName()));
                _tvSender.setText(String.format("Pengirim : %s", mPref.getSalesName()));
                // Stored only when non-null; until then, handleResult does not send scans for
                // checking.
                _transferStockReceiver = receiver;
            }
        });

        _viewModel.itemMutableLiveData.observe(this, transferStockItem -> {
            if (transferStockItem != null) {
                // After an empty list, the first returned item fixes the type and shows its label.
                if (_typeId == 0) {
                    _typeId = Integer.valueOf(transferStockItem.getItemType());
                    _tvType.setVisibility(View.VISIBLE);
                    _tvType.setText(transferStockItem.getTypeName());
                }

                // Looks for a listed item with the same snId; if one is found, nothing changes.
                Optional<TransferStockItem> any = _serialNumberList.stream()
                        .filter(item -> item.getSnId() == transferStockItem.getSnId())
                        .findAny();
                boolean isEmpty = any.isEmpty();
                if (isEmpty) {
                    // Only an item of the locked type beeps and is added; an item of a different
                    // type is dropped silently, though the list is still redrawn.
                    if (_typeId == Integer.valueOf(transferStockItem.getItemType())) {
                        BeepUtil.play(TransferStockItemActivity.this);
                        _serialNumberList.add(transferStockItem);
                        _countTransferItem(transferStockItem);
                    }
                    _adapter.notifyDataSetChanged();
                }
            }
        });

        _viewModel.itemsMutableLiveData.observe(this, transferStockItemList -> {
            if (transferStockItemList != null) {
                // Applies the same snId duplicate check and matching-type rule as the single-item
                // observer, without a beep.
                for (TransferStockItem item : transferStockItemList) {
                    Optional<TransferStockItem> optional = _serialNumberList.stream()
                            .filter(item1 -> item1.getSnId() == item.getSnId())
                            .findAny();
                    boolean isEmpty = optional.isEmpty();
                    if (isEmpty) {
                        if (_typeId == Integer.valueOf(item.getItemType())) {
                            _serialNumberList.add(item);
                            _countTransferItem(item);
                        }
                    }
                }
                // The range sheet is closed only after a non-null reply, so a failed check leaves
                // it open for another try.
                _adapter.notifyDataSetChanged();

                // close bottom sheet range
                if (_scanRangeBottomSheet.isShowing()) {
                    _scanRangeBottomSheet.dismiss();
                }
            }
        });

        // Created after the observers are registered, which works because LiveData delivers only
        // once the activity is started, after onCreate has set _adapter.
        _adapter = new TransferStockItemAdapter(TransferStockItemActivity.this,
                _serialNumberList,
                new TransferStockItemAdapter.OnClickListener() {
                    @Override
                    public void OnSelect(TransferStockItem item) {
                        // Selecting a row opens the range sheet with that serial prefilled as the
                        // start.
                        _showRangeBottomSheet(item.getSnNo());
                    }

                    @Override
                    public void OnDelete(TransferStockItem item) {
                        _serialNumberList.remove(item);
                        // Recounts after removal, so the label shows the new size with the removed
                        // item's type name.
                        _countTransferItem(item);
                        _adapter.notifyDataSetChanged();
                        // An emptied list clears the type lock and hides the label, so the next
                        // scan may set a new type.
                        if (_serialNumberList.size() < 1) {
                            _typeId = 0;
                            _tvType.setVisibility(View.GONE);
                        }
                    }
                });
        _rvList.setAdapter(_adapter);
    }

    @Override
    public void handleResult(Result result) {
        if (result != null) {
            // A scan is skipped when its text contains any listed serial number; otherwise, once
            // the receiver is known, it is sent for checking.
            String rawResult = result.getText().toString().trim();

            Optional<TransferStockItem> any = _serialNumberList.stream()
                    .filter(item -> rawResult.contains(item.getSnNo()))
                    .findAny();
            boolean isEmpty = any.isEmpty();
            if (isEmpty && _transferStockReceiver != null) {
                _viewModel.checkItem(_apiManager, _transferStockReceiver.getSenderWarehouseId(), rawResult);
            }

            // ZXingScannerView stops the preview after delivering a result, so it is resumed with
            // this handler to keep scanning.
            _scannerView.resumeCameraPreview(TransferStockItemActivity.this);
        }
    }

    private void _showRangeBottomSheet(String sn) {
        // Shows only when not already open, so the start field of a visible sheet is not
        // overwritten.
        if (!_scanRangeBottomSheet.isShowing()) {
            _etBottomSheetSn.setText(sn);
            _scanRangeBottomSheet.show();
        }
    }

    private void _countTransferItem(TransferStockItem transferStockItem) {
        // The label is the count followed by the type name; for example, three items of type name
        // T give "3 - T".
        int size = _serialNumberList.size();
        _tvType.setText(String.format("%d - %s", size, transferStockItem.getTypeName()));
    }

    private void _showConfirmation() {
        // Passes _sendRequest as the confirm callback, so nothing is sent until the user confirms
        // in the sheet.
        TransferStockItemBottomSheet bottomSheet = new TransferStockItemBottomSheet(TransferStockItemActivity.this,
                _serialNumberList, _transferStockReceiver.getReceiverName(), mPref.getSalesName(),
                this::_sendRequest
        );
        bottomSheet.show();
    }

    private void _sendRequest() {
        // The wait indicator is shown here and hidden in both callbacks.
        showWait();

        TransferStockRequest request = new TransferStockRequest();
        // The request carries the locked type, both warehouse ids from the receiver lookup, and
        // the serial numbers in list order.
        request.setTransferItemType(_typeId);
        request.setReceiverWarehouseId(_transferStockReceiver.getReceiverWarehouseId());
        request.setSenderWarehouseId(_transferStockReceiver.getSenderWarehouseId());

        List<String> serialNumbers = new ArrayList<>();
        for (TransferStockItem item : _serialNumberList) {
            serialNumbers.add(item.getSnNo());
        }
        request.setSerialNumber(serialNumbers);

        _apiManager.transferStockCreate(request, new Callback<BaseResponse<TransferStock>>() {
            @Override
            public void onResponse(Call<BaseResponse<TransferStock>> call, Response<BaseResponse<TransferStock>> response) {
                hideWait();

                // A missing body shows a generic error; on success the dialog shows the new
                // transfer code and closes the screen when dismissed.
                if (response.body() == null) {
                    showAlert("Transfer stok gagal dibuat.");
                } else if (response.body().isSuccess()) {
                    showSimpleDialogWithListener2("Berhasil",
                            String.format("%s, berhasil dibuat.", response.body().getData().getSmCode()),
                            (dialogInterface, i) -> {
                                finish();
                            }
                    );
                } else {
                    // A body that reports failure shows the server's error message.
                    showAlert(response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<TransferStock>> call, Throwable t) {
                // A network or parsing failure shows the same generic message, and the screen
                // stays open with its list intact.
                hideWait();
                showAlert("Transfer stok gagal dibuat.");
            }
        });
    }
}
