/*
 * Scans ICCID barcodes with the camera, or takes a typed serial number, and looks each one up on
 * the server through ApiManager. A ZXingScannerView fills the camera frame and hands each decoded
 * text to handleResult, which calls checkSn. A successful lookup fills and shows a result bottom
 * sheet; anything else shows an alert. Two bottom sheets, one for manual entry and one for
 * results, stop the camera while shown and restart it with the handler re-registered when
 * dismissed. onPause always stops the camera and sets cameraPaused, and onResume restarts it only
 * when that flag is set and neither sheet is open.
 */
package com.app.smssiap.modules.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sn.SNCheck;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanFragment extends BaseFragment {
    private ZXingScannerView scannerView;
    private BottomSheetDialog snBottomSheet, resultBottomSheet;
    private FrameLayout flCamera;
    private FloatingActionButton fabType;
    private Button btnSnBottomSheet;

    private ApiManager apiManager;
    /**
     * Set in onPause and cleared in onResume; the first onResume after creation sees false and
     * leaves alone the camera that initView already started.
     */
    private boolean cameraPaused;

    public ScanFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_scan, container, false);
        getActivity().setTitle("Scan ICCID");
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order is required: initEvent attaches listeners to the sheets and button that
        // initView creates, and checkSn needs the ApiManager that initData sets.
        initView(view);
        initData();
        initEvent();
        super.onViewCreated(view, savedInstanceState);
    }

    private List<BarcodeFormat> barcodeFormatList() {
        List<BarcodeFormat> list = new ArrayList<>();
        list.add(BarcodeFormat.QR_CODE);
        list.add(BarcodeFormat.CODE_128);
        return list;
    }

    private void initEvent() {
        fabType.setOnClickListener(view -> showSnBottomSheet());

        btnSnBottomSheet.setOnClickListener(view -> {
            // The sheet is dismissed before the lookup, and its dismiss listener restarts the
            // camera, so scanning is live again while the typed number is checked.
            if (snBottomSheet.isShowing()) {
                snBottomSheet.dismiss();
            }
            // The text is trimmed but not checked for emptiness, so an empty field is still sent
            // to checkSn.
            checkSn(((TextInputEditText) snBottomSheet.findViewById(R.id.et_sn)).getText().toString().trim());
        });

        snBottomSheet.setOnDismissListener(dialogInterface -> {
            scannerView.startCamera();
            // The handler is re-registered along with the camera restart, so scans are delivered
            // again after the form closes.
            scannerView.setResultHandler(this::handleResult);
        });

        // Stops the camera while the form is open, so no scan result competes with typed input.
        snBottomSheet.setOnShowListener(dialogInterface -> scannerView.stopCamera());

        resultBottomSheet.setOnDismissListener(dialogInterface -> {
            scannerView.startCamera();
            scannerView.setResultHandler(this::handleResult);
        });

        resultBottomSheet.setOnShowListener(dialogInterface -> scannerView.stopCamera());
    }

    private void showSnBottomSheet() {
        if (!snBottomSheet.isShowing()) {
            snBottomSheet.show();
        }
    }

    private void initData() {
        apiManager = new ApiManager(getContext());
    }

    private void initView(View v) {
        flCamera = v.findViewById(R.id.fl_camera);
        fabType = v.findViewById(R.id.fab_type);
        scannerView = new ZXingScannerView(getContext());
        scannerView.setResultHandler(this::handleResult);
        scannerView.setAutoFocus(true);
        scannerView.startCamera();
        flCamera.addView(scannerView);

        resultBottomSheet = new BottomSheetDialog(getContext());
        resultBottomSheet.setContentView(R.layout.bottom_sheet_scan_iccid_result);

        snBottomSheet = new BottomSheetDialog(getContext());
        snBottomSheet.setContentView(R.layout.bottom_sheet_scan_iccid_form);

        btnSnBottomSheet = snBottomSheet.findViewById(R.id.btn_search);
    }

    @Override
    public void onPause() {
        scannerView.stopCamera();
        cameraPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraPaused) {
            cameraPaused = false;
            // While a sheet is open the camera stays off; that sheet's dismiss listener will start
            // it later.
            if (!snBottomSheet.isShowing() && !resultBottomSheet.isShowing()) {
                scannerView.setResultHandler(this::handleResult);
                scannerView.startCamera();
            }
        }
    }

    public void handleResult(Result result) {
        // Decoded text goes straight to the server; no format or length check is made here.
        checkSn(result.getText());
    }

    private void checkSn(String sn) {
        // Every path of the callback ends this wait state before showing anything.
        showWait();
        apiManager.checkSn(sn, new Callback<BaseResponse<SNCheck>>() {
            @Override
            public void onResponse(Call<BaseResponse<SNCheck>> call, Response<BaseResponse<SNCheck>> response) {
                hideWait();
                // A non-2xx HTTP reply may have no parsed body, so the body is checked first.
                if (response.body() != null && response.body().isSuccess()) {
                    SNCheck snCheck = response.body().getData();
                    Log.d("SNCheck", "customerName: " + snCheck.getCustomerName());
                    Log.d("SNCheck", "description: " + snCheck.getDescription());
                    showResult(snCheck);
                } else {
                    // A failed server reply shows the error message carried in the body; when
                    // there is no body, the HTTP status message is shown instead.
                    showScanAlert(response.body() != null ? response.body().getError().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SNCheck>> call, Throwable t) {
                hideWait();
                // Network or conversion failures show the throwable's message, which can be null.
                showScanAlert(t.getMessage());
            }
        });
    }

    /**
     * The scanner is re-armed once the alert closes, so the same code is not checked again at once.
     */
    private void showScanAlert(String msg) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the reply arrives.
        new AlertDialog.Builder(requireContext()).setMessage(msg).setPositiveButton("OK", null)
                .setOnDismissListener(dialog -> scannerView.resumeCameraPreview(this::handleResult)).show();
    }

    private void showResult(SNCheck snCheck) {
        // If the result sheet is already open, a new result is dropped rather than replacing the
        // one shown.
        if (!resultBottomSheet.isShowing()) {
            TextInputEditText etItem = resultBottomSheet.findViewById(R.id.et_item),
                    etActivationMonth = resultBottomSheet.findViewById(R.id.et_activation_month),
                    etSales = resultBottomSheet.findViewById(R.id.et_sales),
                    etDocdate = resultBottomSheet.findViewById(R.id.et_docdate),
                    etArea = resultBottomSheet.findViewById(R.id.et_area),
                    etWarehouse = resultBottomSheet.findViewById(R.id.et_warehouse),
                    etPrice = resultBottomSheet.findViewById(R.id.et_price),
                    etCustomerName = resultBottomSheet.findViewById(R.id.et_customer_name),
                    etDescription = resultBottomSheet.findViewById(R.id.et_description);

            TextView tvTitle = resultBottomSheet.findViewById(R.id.tv_title);

            etItem.setText(snCheck.getItemAlias());
            etActivationMonth.setText(snCheck.getActivationMonthStr());
            etSales.setText(snCheck.getSalesName());
            etDocdate.setText(snCheck.getDocdate());
            etArea.setText(snCheck.getAreaName());
            etWarehouse.setText(snCheck.getWarehouseName());
            // The title shows the serial number returned by the server, not the scanned or typed
            // text.
            tvTitle.setText(snCheck.getSnNo());
            etPrice.setText(snCheck.getPrice());
            etCustomerName.setText(snCheck.getCustomerName());
            etDescription.setText(snCheck.getDescription());

            // Showing the sheet stops the camera through its show listener; dismissing it restarts
            // scanning.
            resultBottomSheet.show();
        }
    }
}
