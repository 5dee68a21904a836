package com.app.smssiap.modules.outletdata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.smssiap.R;

/**
 * Shown in place of the outlet form once the server has accepted it; Home closes the whole form.
 */
public class OutletSuccessFragment extends OutletBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_outlet_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Finishing the host activity closes the form and this screen together, returning to
        // whatever opened the form.
        view.findViewById(R.id.btn_home).setOnClickListener(v -> getActivity().finish());
    }
}
