/*
 * Shows the result of a completed Belanja Share submission: the transaction id and the code that
 * BelanjaShareMainFragment saved in SalesPref. Its one button closes the hosting activity.
 */
package com.app.smssiap.modules.belanjashare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseFragment;

public class BelanjaShareSuccessFragment extends BaseFragment {

    private Button btnHome;
    private TextView textSoid;
    private TextView kodeTransaksiTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_belanja_share_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both values are read once when the view is created; the code was saved by
        // BelanjaShareMainFragment just before this fragment replaced it.
        final String soid = SalesPref.getInstance(getContext()).getSalesOrderId();
        final String soCode = SalesPref.getInstance(getContext()).getSalesOrderCode();

        btnHome = view.findViewById(R.id.btn_home);

        textSoid = view.findViewById(R.id.textSoid);
        // The id is shown with a fixed label; if nothing is stored, whatever getSalesOrderId
        // returns is shown after it.
        textSoid.setText("ID Transaksi : " + soid);

        kodeTransaksiTextView = view.findViewById(R.id.ngrsKodeTransaksi);
        kodeTransaksiTextView.setText(soCode);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here skips BelanjaShareActivity.onBackPressed, so this path leaves the
                // stored sales order code in SalesPref.
                getActivity().finish();
            }
        });
    }
}
