/*
 * Shows the outlet form fragment in the frame layout, either empty or filled with an outlet
 * fetched from the server. When the launching intent carries any extras, onCreate shows the wait
 * indicator and requests the outlet using the "id" and "is_approve" extras. onSuccessResponse
 * reads the "data" object into an Outlet with Gson and passes it to the fragment under the
 * "outlet" key. An error response shows its message and closes the activity.
 */
package com.app.smssiap.modules.outletdata.outletnew;

import android.os.Bundle;
import android.widget.Toast;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.Outlet;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class OutletNewActivity extends BaseActivity implements QueryResponseListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        setTitle("Tambah Outlet");
        if (getIntent().getExtras()!=null){
            showWait();
            // A missing "id" extra falls back to 0, and a missing "is_approve" extra falls back to
            // false.
            getOutlet(getIntent().getBooleanExtra("is_approve",false),getIntent().getIntExtra("id",0));
        }else {
            OutletNewFragment fragment = new OutletNewFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment, "Tambah Outlet").commit();
        }
    }

    private void getOutlet(boolean isApprove, int idOutlet) {
        QueryUtil.sendSearchOutlet(this,idOutlet,isApprove,this);
    }

    @Override
    public void onSuccessResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject dataObject = object.getJSONObject("data");
            Gson gson =new Gson();
            Outlet outlet = gson.fromJson(dataObject.toString(), Outlet.class);
            Bundle args = new Bundle();
            args.putSerializable("outlet", outlet);
            OutletNewFragment outletNewFragment = new OutletNewFragment();
            outletNewFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, outletNewFragment, "Tambah Outlet").commit();
            hideWait();
        }catch (Exception e){
            // If "data" is missing or cannot be parsed, the exception is printed and the wait
            // indicator is hidden, but no fragment is added to the frame.
            e.printStackTrace();
            hideWait();
        }
    }

    @Override
    public void onErrorResponse(String code, String message) {
        hideWait();
        showToast(message, Toast.LENGTH_SHORT);
        finish();
    }
}
