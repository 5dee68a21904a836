/*
 * Shows the result of an NGRS balance transfer. It reads the transaction id that the input screen
 * stored in SalesPref, displays it, and loads the transaction detail through
 * ApiManager.getSaldoNgrsDetail. The loaded detail is kept in mOrderPerdanaDetail, which both the
 * print and share buttons use. It stays null until the load succeeds, so a button pressed earlier
 * receives null.
 */
package com.app.smssiap.modules.salesorder.saldongrs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.smssiap.R;
import com.app.smssiap.data.model.perdana.OrderPerdanaDetailData;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.util.BluetoothPrinterUtil;
import com.app.smssiap.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputNgrsSuccessFragment extends BaseFragment {
    private TextView textSoid;
    private Button btnShare;
    private String kodeTransaksi;
    private String idTransaksi;
    private Button btnPrint;
    /**
     * Detail set by loadData; it is null before a successful reply and stays null after an
     * unsuccessful one.
     */
    OrderPerdanaDetailData mOrderPerdanaDetail;

    public InputNgrsSuccessFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_ngrs_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateDateTime();

        // Must be read before loadData runs, because loadData sends it as the transaction id.
        idTransaksi = SalesPref.getInstance(getContext()).getSalesOrderId();

        textSoid = view.findViewById(R.id.textSoid);
        textSoid.setText("ID Transaksi : " + idTransaksi);

        btnPrint = view.findViewById(R.id.btnPrint);
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWait();
                // Bluetooth printing runs on a separate thread so the main thread is not blocked.
                // The result goes back through runOnUiThread, which hides the wait indicator and
                // reports a failed printer connection.
                Thread t = new Thread(){
                    public void run(){
                        super.run();
                        boolean result = BluetoothPrinterUtil.writeSaldoNgrsDetail(mOrderPerdanaDetail, dateTime);
                        // Skips the UI update when the fragment was detached while printing.
                        if (getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    hideWait();
                                    if (!result) {
                                        showBluetoothPrinterErrorConnection();
                                    }
                                }
                            });
                        }
                    }
                };
                t.start();
            }
        });

        btnShare = view.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.share_ngrs(getActivity(), mOrderPerdanaDetail);
            }
        });
        loadData();
    }
    /**
     * A null body shows a connection error, a body with success false shows the server's error
     * message, and a transport failure shows its localized message in a dialog. The wait indicator
     * is hidden in every case.
     */
    private void loadData() {
        showWait();
        ApiManager apiManager = new ApiManager(getContext());
        apiManager.getSaldoNgrsDetail(getActivity(), idTransaksi, new Callback<BaseResponse<OrderPerdanaDetailData>>() {
            @Override
            public void onResponse(Call<BaseResponse<OrderPerdanaDetailData>> call, Response<BaseResponse<OrderPerdanaDetailData>> response) {
                hideWait();

                BaseResponse<OrderPerdanaDetailData> body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        // Call was successful
                        mOrderPerdanaDetail = body.getData();
                    } else {
                        if (body.getError() != null) {
                            String message = body.getError().getMessage();
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Call was not successful
                    showErrorConnection();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OrderPerdanaDetailData>> call, Throwable t) {
                hideWait();
                showSimpleDialog(null, t.getLocalizedMessage());
            }
        });
    }
}
