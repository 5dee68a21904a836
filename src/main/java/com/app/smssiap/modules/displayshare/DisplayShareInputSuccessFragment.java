/*
 * Shows the ds_code that the input fragment passes in its arguments and offers a button that
 * closes the hosting activity.
 */
package com.app.smssiap.modules.displayshare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseFragment;

public class DisplayShareInputSuccessFragment extends BaseFragment {

    private TextView tvDsCode;
    private Button btnHome;

    private String dsCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_displayshare_success, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments, dsCode stays null and the code view is set to null text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dsCode = bundle.getString("ds_code");
        }

        // initUI reads dsCode, so the arguments must be read before it runs.
        initUI(view);
        initEvent();
    }

    private void initUI(View view) {
        tvDsCode = view.findViewById(R.id.tv_ds_code);
        tvDsCode.setText(dsCode);
        btnHome = view.findViewById(R.id.btn_home);
    }

    private void initEvent() {
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes the whole activity rather than popping back to the input form.
                getActivity().finish();
            }
        });
    }
}
