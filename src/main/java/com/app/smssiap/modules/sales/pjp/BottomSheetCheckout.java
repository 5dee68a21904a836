/*
 * Shows an outlet's name, digipos ID and address in a bottom sheet and collects perdana, voucher
 * and modem text before check-out. Construction inflates the layout, binds the views and then
 * wires the button. All three inputs start hidden, and initOutletReason reveals only those whose
 * PjpStatus value is 0. Pressing the button passes the profile and the three texts to the
 * CheckOutListener, then dismisses the sheet.
 */
package com.app.smssiap.modules.sales.pjp;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.pjp.PjpStatus;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class BottomSheetCheckout extends BottomSheetDialog {

    private TextView tvOutlet, tvDigipos, tvAddress;
    private Button btnCheckOut;
    private TextInputEditText etPerdana, etVoucher, etModem;
    private TextInputLayout tlPerdana, tlVoucher, tlModem;
    private final OutletProfile profile;
    private final CheckOutListener listener;
    /**
     * Not final because the three-argument constructor leaves it null, and null keeps every input
     * hidden.
     */
    private PjpStatus pjpStatus;

    /**
     * Receives the raw field text, which may be empty; nothing here validates or parses it as a
     * number.
     */
    public interface CheckOutListener {
        void onCheckOut(OutletProfile outlet, String perdana, String voucher, String modem);
    }

    public BottomSheetCheckout(Context context, OutletProfile profile, PjpStatus pjpStatus, final CheckOutListener listener) {
        super(context);
        this.profile = profile;
        this.pjpStatus = pjpStatus;
        this.listener = listener;
        initBottomSheet();
    }

    /**
     * Without a PjpStatus all three inputs stay hidden, but the button still reports their text.
     */
    public BottomSheetCheckout(Context context, OutletProfile profile, final CheckOutListener listener) {
        super(context);
        this.profile = profile;
        this.listener = listener;
        initBottomSheet();
    }

    private void initBottomSheet() {
        // Must run before initView, because findViewById only finds views once this layout is set.
        setContentView(R.layout.bottom_sheet_checkout);
        // Resizes the sheet when the keyboard opens, so the inputs and the button stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
        initEvent();
    }

    private void initView() {
        tvOutlet = findViewById(R.id.tv_name);
        tvDigipos = findViewById(R.id.tv_digipos);
        tvAddress = findViewById(R.id.tv_address);
        btnCheckOut = findViewById(R.id.btn_checkout);
        etModem = findViewById(R.id.et_modem);
        etPerdana = findViewById(R.id.et_perdana);
        etVoucher = findViewById(R.id.et_voucher);
        tlModem = findViewById(R.id.tl_modem);
        tlPerdana = findViewById(R.id.tl_perdana);
        tlVoucher = findViewById(R.id.tl_voucher);

        // Hiding everything first lets initOutletReason only reveal inputs, never hide them.
        tlPerdana.setVisibility(View.GONE);
        tlVoucher.setVisibility(View.GONE);
        tlModem.setVisibility(View.GONE);

        tvOutlet.setText(profile.getName());
        tvDigipos.setText(profile.getDigiposId());
        tvAddress.setText(profile.getAddress());

        initOutletReason();
    }

    private void initEvent() {
        btnCheckOut.setOnClickListener(view -> {
            String perdana = etPerdana.getText().toString();
            String voucher = etVoucher.getText().toString();
            String modem = etModem.getText().toString();
            // The listener runs before dismiss, and hidden fields are read and passed just like
            // visible ones.
            listener.onCheckOut(profile, perdana, voucher, modem);
            dismiss();
        });
    }

    private void initOutletReason() {
        // Show an input only for the items whose status is still 0
        if (pjpStatus != null) {
            // For example, perdana 0, voucher 1 and modem 0 shows the perdana and modem inputs and
            // leaves voucher hidden.
            if (pjpStatus.getPerdana() == 0) {
                tlPerdana.setVisibility(View.VISIBLE);
            }
            if (pjpStatus.getVoucher() == 0) {
                tlVoucher.setVisibility(View.VISIBLE);
            }
            if (pjpStatus.getModem() == 0) {
                tlModem.setVisibility(View.VISIBLE);
            }
        }
    }
}
