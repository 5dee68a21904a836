/*
 * The constructor inflates the sheet, fills in the sender, receiver, count with type, and serial
 * list, and wires the send button. It keeps no state after construction, so it must be built again
 * for a changed list.
 */
package com.app.smssiap.modules.transfer_stock.bottomsheet;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.smssiap.R;
import com.app.smssiap.data.model.transfer_stock.TransferStockItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Confirmation of a transfer: sender, receiver and the serial numbers; "Kirim" closes the sheet
 * and calls the listener, which sends the transfer.
 */
public class TransferStockItemBottomSheet extends BottomSheetDialog {

    public TransferStockItemBottomSheet(@NonNull Context context, List<TransferStockItem> list,
                                        String receiverName, String senderName, OnSubmitListener listener) {
        super(context);
        setContentView(R.layout.bottom_sheet_transfer_stock_item);

        TextView tvSender = findViewById(R.id.tv_sender);
        TextView tvReceiver = findViewById(R.id.tv_receiver);
        TextView tvType = findViewById(R.id.tv_type);
        TextView tvSn = findViewById(R.id.tv_sn);
        Button btnSend = findViewById(R.id.btn_send);

        // One serial number per line. The trailing newline after the last one is removed by the
        // trim below.
        StringBuilder sn = new StringBuilder();
        for (TransferStockItem item : list) {
            sn.append(item.getSnNo()).append('\n');
        }
        tvSender.setText(String.format("Pengirim : %s", senderName));
        tvReceiver.setText(String.format("Penerima : %s", receiverName));
        // Shows the count and the first item's type name, e.g. "3 - " followed by that name. The
        // list must not be empty, because get(0) would throw.
        tvType.setText(String.format("%d - %s", list.size(), list.get(0).getTypeName()));
        tvSn.setText(sn.toString().trim());

        btnSend.setOnClickListener(view -> {
            // The sheet closes before the listener runs, so it is gone when the transfer is sent.
            dismiss();
            listener.onSubmit();
        });
    }

    public interface OnSubmitListener {
        void onSubmit();
    }
}
