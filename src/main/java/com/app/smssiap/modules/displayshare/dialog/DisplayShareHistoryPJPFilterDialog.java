/*
 * Holds the PJP history filter state in the public fields mDate and mCustomerName, which a caller
 * can preset before showing; onCreateView copies them into the widgets of its own layout. Picking
 * a date updates mCalendar and mDate through mDateListener and relabels the date button. Submit
 * reports the typed name with the date, and reset clears both and reports nulls. The dialog cannot
 * be cancelled by back or by touching outside, so it closes only through its buttons.
 */
package com.app.smssiap.modules.displayshare.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.smssiap.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Filter dialog for PJP display-share history by date and customer name, with results reported
 * through mInterface. Without mInterface, as after a recreation, the buttons only close the
 * dialog.
 */
public class DisplayShareHistoryPJPFilterDialog extends DialogFragment {

    /**
     * Null means no date chosen, shown on the button as "Hari Ini".
     */
    public Date mDate;
    public String mCustomerName;

    Button btnDate;

    public DisplayShareHistoryFilterDialogInterface mInterface;
    final int REQUEST_SEARCH_SALES = 4343;

    /**
     * Starting point for the date picker: the current time, replaced by mDate when one is preset
     * before the view is created.
     */
    Calendar mCalendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker's month is zero-based, like Calendar.MONTH. The hour and minute already
            // in mCalendar are kept in mDate.
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DATE, dayOfMonth);
            mDate = mCalendar.getTime();
            updateUI();
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Drops the title bar before the fragment's view becomes the dialog content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sized in onStart, once the dialog window exists: full width, with height wrapping
            // the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the XML root's layout params are ignored, which is why onStart sets
        // the window size.
        View view = inflater.inflate(R.layout.dialog_displayshare_history_pjp_filter, null);

        Button btnReset = view.findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDate = null;
                mCustomerName = null;
                // Both values are reported as null, which means the filter is cleared.
                if (mInterface != null) {
                    mInterface.onDisplayShareHistoryFilter(mDate, mCustomerName);
                }
                dismiss();
            }
        });

        btnDate = view.findViewById(R.id.btnDate);
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the last picked date, the preset date, or today.
                new DatePickerDialog(getActivity(), mDateListener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE)).show();
            }
        });

        final EditText etCustomerName = view.findViewById(R.id.etCustomerName);
        // A null preset name is shown as an empty field.
        etCustomerName.setText(mCustomerName == null ? "" : mCustomerName);

        Button btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is sent as "" rather than null; only reset produces a null name.
                mCustomerName = etCustomerName.getText().toString();
                if (mInterface != null) {
                    mInterface.onDisplayShareHistoryFilter(mDate, mCustomerName);
                }
                dismiss();
            }
        });

        // The root layout takes the initial focus instead of the text field.
        LinearLayout llRoot = view.findViewById(R.id.llRoot);
        llRoot.setFocusableInTouchMode(true);
        llRoot.setFocusable(true);
        llRoot.requestFocus();

        // Syncs the picker's starting point with a preset mDate before the label is set.
        if (mDate != null) {
            mCalendar.setTime(mDate);
        }

        updateUI();

        return view;
    }

    private void updateUI() {
        if (mDate == null) {
            btnDate.setText("Hari Ini");
        } else {
            // Year-month-day with padding, so zero-based month 2 with day 5 prints as "...-03-05".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            btnDate.setText(sdf.format(mDate));
        }
    }

    /**
     * A nested type separate from the other filter dialog's interface of the same name, so a
     * caller must implement this one to receive PJP results.
     */
    public interface DisplayShareHistoryFilterDialogInterface {
        public void onDisplayShareHistoryFilter(Date date, String customerName);
    }
}
