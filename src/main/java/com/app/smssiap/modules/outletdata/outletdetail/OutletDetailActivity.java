/*
 * Fetches one outlet by id through QueryUtil and shows a wait state until the reply comes back. On
 * success it fills the labelled text views and the owner photo from the reply's "data" object. An
 * error reply shows a toast and closes the screen. The update button passes the same id and
 * approval flag to OutletNewActivity, so the outlet form opens on this registration.
 */
package com.app.smssiap.modules.outletdata.outletdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.Outlet;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.outletdata.outletnew.OutletNewActivity;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Shows one outlet registration, loaded by its "id" and "is_approve" extras. A registration still
 * in process ("is_process") can be changed in the outlet form.
 */
public class OutletDetailActivity extends BaseActivity implements QueryResponseListener {

    private ImageView ivPhoto;
    private int mId;
    private boolean isApprove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_detail);
        setTitle("Detail Outlet");
        // Missing extras fall back to id 0 and not approved. Both values go unchanged into the
        // search request and into the form's intent.
        mId = getIntent().getIntExtra("id", 0);
        isApprove = getIntent().getBooleanExtra("is_approve", false);
        ivPhoto = findViewById(R.id.iv_photo);

        Button btnUpdate = findViewById(R.id.btn_update);
        // The button shows only when the caller passes is_process as true. Otherwise it is gone
        // and its listener below is never reached.
        btnUpdate.setVisibility(getIntent().getBooleanExtra("is_process", false) ? View.VISIBLE : View.GONE);
        btnUpdate.setOnClickListener(v -> {
            Intent intent = new Intent(this, OutletNewActivity.class);
            intent.putExtra("id", mId);
            intent.putExtra("is_approve", isApprove);
            startActivity(intent);
        });

        // Both callbacks hide the wait state, so any reply ends it.
        showWait();
        QueryUtil.sendSearchOutlet(this, mId, isApprove, this);
    }

    @Override
    public void onSuccessResponse(String response) {
        hideWait();
        // hideWait runs before parsing. Any parse failure, including a reply with no "data"
        // object, is only printed, and the views keep what the layout gives them.
        try {
            JSONObject dataObject = new JSONObject(response).getJSONObject("data");
            Outlet outlet = new Gson().fromJson(dataObject.toString(), Outlet.class);
            setText(R.id.tv_outlet_name, "Outlet", outlet.getCustomerName());
            // Here the status text is the label and the type text is the value, so the view reads
            // "status : type".
            setText(R.id.tv_status, outlet.getStatusInfo(), outlet.getTypeInfo());
            setText(R.id.tv_owner, "Pemilik", outlet.getCustomerNamaPemilik());
            setText(R.id.tv_ktp, "KTP", outlet.getCustomerKtp());
            setText(R.id.tv_phone, "Telepon", outlet.getCustomerPhone());
            setText(R.id.tv_address, "Alamat", outlet.getCustomerAddrase());
            setText(R.id.tv_region, "Wilayah", outlet.getKelurahanName() + ", " + outlet.getKecamatanName()
                    + ", " + outlet.getKabupatenName() + ", " + outlet.getProvinsiName());
            setText(R.id.tv_digipos, "Digipos", outlet.getCustomerIdDigipos());
            setText(R.id.tv_visit, "Kunjungan", outlet.getCustomerHariSf() + " - " + outlet.getCustomerFrequensiKunjungan());
            setText(R.id.tv_date, "Tanggal Daftar", outlet.getCustomerTanggalDaftar());
            // The stored path is appended right after "/storage" with no separator added. When
            // there is no path, no image is loaded.
            if (outlet.getCustomerFotoPemilik() != null) {
                Glide.with(this).load(mPref.getBaseUrl() + "/storage" + outlet.getCustomerFotoPemilik()).into(ivPhoto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String code, String message) {
        hideWait();
        showToast(message, Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * Writes "label : value", with "-" in place of a null value. The view with this id must be a
     * TextView.
     */
    private void setText(int viewId, String label, String value) {
        ((TextView) findViewById(viewId)).setText(label + " : " + (value == null ? "-" : value));
    }
}
