/*
 * Shows a bottom sheet with a date field and a search button, and passes the field's text to a
 * callback when search is pressed. newInstance keeps the date and the callback in static fields
 * shared by every instance, so the latest call wins. onCreateView then prefills the field and
 * wires both clicks.
 */
package com.app.smssiap.util.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.smssiap.R;
import com.app.smssiap.util.DateUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;

public class BottomSheetDateUtil extends BottomSheetDialogFragment {

    private TextInputEditText edtDate;
    private Button btnSearch;

    private static String mDate;

    private static onBottomSheetFilter onFilter;

    public static BottomSheetDateUtil newInstance(String date, onBottomSheetFilter bottomSheetFilter) {
        onFilter = bottomSheetFilter;
        mDate = date;
        Bundle bundle = new Bundle();
        BottomSheetDateUtil mainFragment = new BottomSheetDateUtil();
        // The bundle stays empty, so the date and callback reach the sheet only through the static
        // fields.
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment, null);
        initUI(view);
        initEvent();
        return view;
    }

    private void initUI(View view) {
        edtDate = view.findViewById(R.id.edt_date);
        btnSearch = view.findViewById(R.id.btn_search);

        // A null date leaves the field as the layout defines it.
        if (mDate != null) {
            edtDate.setText(mDate);
        }
    }

    private void initEvent() {
        edtDate.setOnClickListener(v -> {
            DateUtil.getDatePicker(getContext(), edtDate);
        });

        btnSearch.setOnClickListener(v -> {
            // The raw text is passed with no trimming or check, so an empty field yields an empty
            // string.
            String date = edtDate.getText().toString();
            onFilter.onFilter(date);
            dismiss();
        });
    }

    public interface onBottomSheetFilter {
        void onFilter(String date);
    }

}
