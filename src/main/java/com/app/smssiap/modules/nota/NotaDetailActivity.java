/*
 * Shows one outlet's daily note, split into perdana, voucher and ngrs sections with their totals
 * and a grand total, and lets the user print it or download it as a PDF. The outlet name, the ids
 * and the date come from the launching intent; the date is parsed into mDate and formatted back
 * for each request. getNota fills the three lists behind their adapters, reveals only the
 * non-empty sections and records whether printing is allowed, which the options menu reads when it
 * is rebuilt. Printing runs on a worker thread, and the wait dialog stays up until it returns.
 */
package com.app.smssiap.modules.nota;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.nota_outlet.NotaDetail;
import com.app.smssiap.data.model.response.BaseResponseNota;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.nota.adapter.NotaDetailAdapter;
import com.app.smssiap.util.BluetoothPrinterUtil;
import com.app.smssiap.util.PDFUtil;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class NotaDetailActivity extends BaseActivity {

    /**
     * Intent extra keys; a caller must pass the date as yyyy-MM-dd for initDate to parse it.
     */
    public static String KEY_OUTLET_NAME = "outlet_name";
    public static String KEY_DATE = "date";
    public static String KEY_DIGIPOS_ID = "digipos_id";
    public static String KEY_OUTLET_ID = "outlet_id";
    private String outletName, idDigipos, idOutlet;
    private TextView textGrandTotal, textTotalPerdana, textTotalVoucher, textTotalNgrs;
    private NotaDetailAdapter mAdapterPerdana, mAdapterVoucher, mAdapterNgrs;
    /**
     * Backing lists handed to the adapters; they are filled in place and never replaced, so the
     * adapters keep seeing them.
     */
    private ArrayList<NotaDetail> mHistoryListPerdana = new ArrayList<NotaDetail>();
    private ArrayList<NotaDetail> mHistoryListVoucher = new ArrayList<NotaDetail>();
    private ArrayList<NotaDetail> mHistoryListNgrs = new ArrayList<NotaDetail>();
    private RecyclerView rvListPerdana, rvListVoucher, rvListNgrs;
    /**
     * Stays null if the date extra is missing or unparseable, and then getDateStr returns null.
     */
    private Date mDate = null;
    private BaseResponseNota baseResponseNota;
    private LinearLayout llPerdana, llVoucher, llNgrs, llGrandTotal;
    /**
     * Starts true, so the menu shows both actions until the server's answer says otherwise.
     */
    private boolean isPrintable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        outletName = getIntent().getStringExtra(KEY_OUTLET_NAME);
        idDigipos = getIntent().getStringExtra(KEY_DIGIPOS_ID);
        idOutlet = getIntent().getStringExtra(KEY_OUTLET_ID);

        setContentView(R.layout.activity_so_nota_harian_detail);
        getSupportActionBar().setTitle("Nota");
        getSupportActionBar().setSubtitle(outletName);

        updateDateTime();
        // initDate and initUI must run before getNota, because the request needs the date and its
        // callback fills the views and adapters.
        initDate();
        initUI();
        getNota();

    }

    private void initUI() {

        textGrandTotal = findViewById(R.id.textGrandTotal);
        textTotalPerdana = findViewById(R.id.textTotalPerdana);
        textTotalVoucher = findViewById(R.id.textTotalVoucher);
        textTotalNgrs = findViewById(R.id.textTotalNgrs);
        llPerdana = findViewById(R.id.llPerdana);
        llVoucher = findViewById(R.id.llVoucher);
        llNgrs = findViewById(R.id.llNgrs);
        llGrandTotal = findViewById(R.id.llGrandTotal);
        rvListPerdana = findViewById(R.id.rvListPerdana);
        rvListVoucher = findViewById(R.id.rvListVoucher);
        rvListNgrs = findViewById(R.id.rvListNgrs);

        // The three sections share the same setup: a vertical list with dividers and an item click
        // that does nothing.
        mAdapterPerdana = new NotaDetailAdapter(this, mHistoryListPerdana, new NotaDetailAdapter.Listener() {
            @Override
            public void onItemClicked(NotaDetail item) {

            }
        });
        LinearLayoutManager layoutManagerPerdana = new LinearLayoutManager(this);
        rvListPerdana.setLayoutManager(layoutManagerPerdana);
        rvListPerdana.setAdapter(mAdapterPerdana);
        rvListPerdana.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mAdapterVoucher = new NotaDetailAdapter(this, mHistoryListVoucher, new NotaDetailAdapter.Listener() {
            @Override
            public void onItemClicked(NotaDetail item) {

            }
        });
        LinearLayoutManager layoutManagerVoucher = new LinearLayoutManager(this);
        rvListVoucher.setLayoutManager(layoutManagerVoucher);
        rvListVoucher.setAdapter(mAdapterVoucher);
        rvListVoucher.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mAdapterNgrs = new NotaDetailAdapter(this, mHistoryListNgrs, new NotaDetailAdapter.Listener() {
            @Override
            public void onItemClicked(NotaDetail item) {

            }
        });
        LinearLayoutManager layoutManagerNgrs = new LinearLayoutManager(this);
        rvListNgrs.setLayoutManager(layoutManagerNgrs);
        rvListNgrs.setAdapter(mAdapterNgrs);
        rvListNgrs.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    private void initDate() {
        try {
            String date = getIntent().getStringExtra(KEY_DATE);
            // A missing or malformed extra makes parsing throw; the exception is only logged and
            // mDate stays null.
            mDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print_share, menu);
        // The menu is built again after the note loads through invalidateOptionsMenu, so a note
        // that is not printable hides both share and print.
        if (!isPrintable) {
            menu.findItem(R.id.action_share).setVisible(false);
            menu.findItem(R.id.action_print).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void getSharePdf() {

        // The PDF download is offered only from KitKat (API 19) on; older versions get an alert
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            String baseUrl = mPref.getBaseUrl() + "api/v3/nota-outlet/pdf";
            // The query carries the outlet id, the signed-in sales user id and the note date, and
            // the file name uses the same pieces; outlet 77 gives Nota_<yyyy-MM-dd>_77.pdf.
            String params = "?customer=" + idOutlet + "&sales=" + mPref.getUserId() + "&date=" + getDateStr();
            String fileName = "Nota_" + getDateStr() + "_" + idOutlet + ".pdf";
            new PDFUtil(this).download(baseUrl + params, fileName);

        } else {
            showAlert(getString(R.string.invalid_android_version));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Share downloads the server's PDF rather than building text on the device.
        if (item.getItemId() == R.id.action_share) {
            getSharePdf();
            return true;
        }

        if (item.getItemId() == R.id.action_print) {
            showWait();
            // Bluetooth printing runs on its own thread so the UI stays responsive; runOnUiThread
            // carries the result back, hides the wait dialog and shows the connection error when
            // printing returned false.
            Thread t = new Thread() {
                @Override
                public void run() {
                    super.run();
                    boolean result = getPrint();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideWait();
                            if (!result) showBluetoothPrinterErrorConnection();
                        }
                    });
                }
            };
            t.start();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    private void getNota() {
        showWait();
        QueryUtil.sendGetDetailNota(this, idOutlet, getDateStr(), new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.getJSONObject("data");

                    Gson gson = new Gson();
                    baseResponseNota = gson.fromJson(data.toString(), BaseResponseNota.class);
                    isPrintable = baseResponseNota.isPrintable();

                    // A section is shown only when its list is non-empty, but its adapter is
                    // notified either way. Items are appended, not replaced, and this runs once
                    // per screen.
                    if (!baseResponseNota.getData_perdana().isEmpty()) {
                        llPerdana.setVisibility(View.VISIBLE);
                        mHistoryListPerdana.addAll(baseResponseNota.getData_perdana());
                        textTotalPerdana.setText(Utils.getRupiah(baseResponseNota.getTotalPerdana()));
                    }
                    mAdapterPerdana.notifyDataSetChanged();

                    if (!baseResponseNota.getData_vocher().isEmpty()) {
                        llVoucher.setVisibility(View.VISIBLE);
                        mHistoryListVoucher.addAll(baseResponseNota.getData_vocher());
                        textTotalVoucher.setText(Utils.getRupiah(baseResponseNota.getTotalVoucher()));
                    }
                    mAdapterVoucher.notifyDataSetChanged();

                    if (!baseResponseNota.getData_ngrs().isEmpty()) {
                        llNgrs.setVisibility(View.VISIBLE);
                        mHistoryListNgrs.addAll(baseResponseNota.getData_ngrs());
                        textTotalNgrs.setText(Utils.getRupiah(baseResponseNota.getTotalNgrs()));
                    }
                    mAdapterNgrs.notifyDataSetChanged();

                    // The grand total is shown even when all three sections are empty.
                    textGrandTotal.setText(Utils.getRupiah(baseResponseNota.getGrandTotal()));

                    hideWait();
                    // Makes onCreateOptionsMenu run again with the isPrintable value just read.
                    invalidateOptionsMenu();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String errorMessage) {
                hideWait();
                showToast(errorMessage, Toast.LENGTH_SHORT);
                // On a request error a short toast is shown and the screen closes.
                finish();
            }
        });
    }

    private void getShare() {
        Utils.shareDetailNota(this, baseResponseNota, outletName, mDate, mPref.getSalesName());
    }

    private boolean getPrint() {
        // Uses the note from getNota and the date from initDate; dateTime is an inherited field.
        return BluetoothPrinterUtil.printDetailNota(mPref.getSalesName(), baseResponseNota, outletName, mDate, dateTime);
    }

    private String getDateStr() {
        // Formats with the same yyyy-MM-dd pattern used for parsing, so a valid extra comes back
        // unchanged.
        return mDate != null ? new SimpleDateFormat("yyyy-MM-dd").format(mDate) : null;
    }

}
