package com.app.smssiap.modules.outletdata;

import com.app.smssiap.modules.BaseFragment;

/**
 * Base of the outlet form and status fragments, whose alerts carry the field as their title.
 */
public class OutletBaseFragment extends BaseFragment {

    /**
     * Title and message go into one simple dialog; nothing is returned to the caller.
     */
    public void showAlert(String title, String msg) {
        showSimpleDialog(title, msg);
    }
}
