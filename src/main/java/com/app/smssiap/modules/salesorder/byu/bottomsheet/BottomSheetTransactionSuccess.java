/*
 * A bottom sheet confirms a finished transaction by showing its code and offers two exits that
 * both finish the host activity. Back only closes the host. Print first opens
 * DetailNotaByuActivity with the transaction id and date. The id, code and date are kept in
 * onSaveInstanceState and read back at the start of onCreateView. A recreated sheet therefore
 * still shows the code and prints the right transaction.
 */
package com.app.smssiap.modules.salesorder.byu.bottomsheet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.smssiap.R;
import com.app.smssiap.modules.sales.nota_byu.DetailNotaByuActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetTransactionSuccess extends BottomSheetDialogFragment {

    private Button btnBack, btnPrint;
    private TextView tvTransactionCode;
    private String transactionCode, date;

    private int id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The restore must happen before initUI, which reads transactionCode to fill the text
        // view.
        if (savedInstanceState != null) {
            id = savedInstanceState.getInt("id");
            transactionCode = savedInstanceState.getString("transaction_code");
            date = savedInstanceState.getString("date");
        }
        View contentView = inflater.inflate(R.layout.bottom_sheet_transaction_success, null);
        initUI(contentView);
        initEvent();
        return contentView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreateView.
        outState.putInt("id", id);
        outState.putString("transaction_code", transactionCode);
        outState.putString("date", date);
    }

    /**
     * The system uses this constructor on recreation; the values then come from the saved bundle
     * instead.
     */
    public BottomSheetTransactionSuccess() {
    }

    /**
     * Values come through the constructor and are saved with the sheet's state, so a sheet the
     * system recreates shows them again.
     */
    public  BottomSheetTransactionSuccess(int id, String transactionCode, String date){
        this.transactionCode = transactionCode;
        this.id = id;
        this.date = date;
    }

    private void initUI(View view){
        btnBack = view.findViewById(R.id.btn_back);
        btnPrint = view.findViewById(R.id.btn_print);
        tvTransactionCode = view.findViewById(R.id.tv_transaction_code);
        tvTransactionCode.setText(transactionCode);
    }

    private void initEvent(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity also takes this sheet away with it.
                getActivity().finish();
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DetailNotaByuActivity.class);
                // The id and date go as extras under the keys "id" and "date".
                intent.putExtra("id", id) ;
                intent.putExtra("date", date);
                startActivity(intent);
                // Finishing after startActivity removes the host from the back stack, so going
                // back from the detail screen does not return here.
                getActivity().finish();
            }
        });
    }
}
