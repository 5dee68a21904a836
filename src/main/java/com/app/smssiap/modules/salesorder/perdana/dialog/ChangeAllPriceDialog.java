/*
 * A full-width dialog that cannot be dismissed by Back or an outside tap. In it the user either
 * resets the prices or enters one new price for an alias picked from a spinner. Reset reports
 * price 0 with a null alias. Submit reports the parsed price, or 0 if the text is not an integer,
 * together with the selected alias. Both buttons report through the callback interface first and
 * then dismiss, so the receiver acts before the dialog closes.
 */
package com.app.smssiap.modules.salesorder.perdana.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.smssiap.R;

import java.util.List;

public class ChangeAllPriceDialog extends DialogFragment {
    /**
     * mInterface and mAliasList must be set before the dialog is shown; neither is saved, so a
     * dialog that the system recreates closes.
     */
    public ChangeAllPriceDialogInterface mInterface;
    public List<String> mAliasList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismissAllowingStateLoss is used because this can run while the fragment is being
        // restored, when a plain dismiss could fail.
        if (mInterface == null) dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is attached, so this is done here
        // rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With both cancel paths off, only the two buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window size is set after the dialog exists: full screen width and content
            // height, in place of the default dialog width.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout params are ignored; onStart
        // supplies the size instead.
        View view = inflater.inflate(R.layout.dialog_change_all_price, null);

        Button btnReset = view.findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null alias is how the receiver tells a reset from a submitted price.
                mInterface.onAllPriceChanged(0, null);
                dismiss();
            }
        });

        EditText etNewPrice = view.findViewById(R.id.etNewPrice);
        Spinner spnAlias = view.findViewById(R.id.spnAlias);
        // The spinner shows mAliasList in its own order, so that list must be set before the view
        // is created.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mAliasList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnAlias.setAdapter(adapter);

        Button btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-integer input, such as "12.500", falls back to 0. Unlike a reset,
                // it still arrives with a non-null alias.
                int newPrice = 0;
                try {
                    newPrice = Integer.parseInt(etNewPrice.getText().toString());
                } catch (Exception ex) {
                    // Tidak ada apa-apa, biarkan sesuai default value
                }

                // getSelectedItem returns null when the alias list is empty, so a submit then
                // looks the same as a reset.
                mInterface.onAllPriceChanged(newPrice, (String) spnAlias.getSelectedItem());
                dismiss();
            }
        });

        LinearLayout llRoot = view.findViewById(R.id.llRoot);
        // The root takes focus on open, so the cursor starts there and not in the price field.
        llRoot.setFocusableInTouchMode(true);
        llRoot.setFocusable(true);
        llRoot.requestFocus();

        return view;
    }

    public interface ChangeAllPriceDialogInterface {
        /**
         * newPrice is 0 both for a reset and for unparsable input; the alias argument is what
         * separates them.
         */
        void onAllPriceChanged(int newPrice, String alias);
    }
}
