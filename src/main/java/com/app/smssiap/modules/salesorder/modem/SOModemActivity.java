/*
 * Collects modem serial numbers by camera scan or typing and sends them to a stock check before
 * moving on. Scanner results, the keyboard Next action and the end icon all go through checkList,
 * which refuses duplicates and appends to listImei, the list the ScanResultAdapter shows. Next
 * calls checkSn. It queries QueryUtil.checkSnOnStock, turns the "data" array into ItemIccid
 * objects and opens SOModemScannedActivity with request code 2. When that screen returns
 * RESULT_OK, this one finishes too. At start, initData also loads selling recommendations through
 * a ViewModel and shows them in a bottom sheet.
 */
package com.app.smssiap.modules.salesorder.modem;

import com.app.smssiap.util.constant.AppConst;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemIccid;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.salesorder.bottomsheet.BottomSheetSellingRecommendation;
import com.app.smssiap.modules.salesorder.modem.scan.ScanResultAdapter;
import com.app.smssiap.modules.salesorder.modem.scan.SingleScan;
import com.app.smssiap.modules.salesorder.viewmodel.SellingRecommendationViewModel;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SOModemActivity extends BaseActivity {

    /**
     * Request code for SingleScan; onActivityResult tells it apart from code 2, used for the
     * scanned-list screen.
     */
    private static final int RC_BARCODE = 688;
    private RecyclerView rvList;
    /**
     * Holds the entered serials in entry order. Every addition or removal here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> listImei = new ArrayList<>();
    private FloatingActionButton fabScan;
    private TextInputEditText teImei;
    private ScanResultAdapter adapter;
    private Button btnNext;
    private ApiManager apiManager;
    private TextView tvRecommendation;
    private BottomSheetSellingRecommendation recommendationBottomSheet;
    private SellingRecommendationViewModel recommendationViewModel;
    private TextInputLayout tlImei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_somodem);
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        setTitle("Order Modem");
        rvList = findViewById(R.id.rv_list);
        tvRecommendation = findViewById(R.id.tv_recommendation);
        tlImei = findViewById(R.id.tl_imei);

        adapter = new ScanResultAdapter(this, new ScanResultAdapter.OnClick() {
            @Override
            public void OnDelete(int position) {
                // The position comes from the adapter; the row is removed from listImei and the
                // whole list is redrawn.
                listImei.remove(position);
                adapter.notifyDataSetChanged();
            }

        });
        // listImei is handed to the adapter once. Later changes are made on listImei itself.
        adapter.setList(listImei);

        fabScan = findViewById(R.id.fab_scan);
        teImei = findViewById(R.id.te_imei);
        btnNext = findViewById(R.id.btn_next);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());

        rvList.setLayoutManager(layoutManager);
        rvList.setHasFixedSize(false);
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(adapter);
    }

    private void initEvent(){
        fabScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inten = new Intent(SOModemActivity.this, SingleScan.class);
                startActivityForResult(inten, RC_BARCODE);
            }
        });

        teImei.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enterKeyHit = false;
                // Only IME_ACTION_NEXT is handled. Returning true consumes it, while other actions
                // return false and keep their default handling. Here the text is passed as it is,
                // blank included. checkList then refuses a second identical entry.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    checkList(teImei.getText().toString());
                    teImei.setText("");
                    enterKeyHit = true;
                }
                return enterKeyHit;
            }
        });

        tlImei.setEndIconOnClickListener(view -> {
            // The blank check uses the trimmed text, but the untrimmed text is added. As a result,
            // "123 " and "123" count as different entries.
            if (!Utils.isEmpty(teImei.getText().toString().trim())){
                checkList(teImei.getText().toString());
                teImei.setText("");
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is refused with an alert, and no stock check is sent.
                if (listImei.size() < 1){
                    showAlert("SN Belum diinput");
                }else {
                    checkSn();
                }
            }
        });

        tvRecommendation.setOnClickListener(view -> showBottomSheet());
    }

    private void initData(){
        apiManager = new ApiManager(this);
        List<Integer> list = new ArrayList<>();
        // The recommendation request takes a one-element Integer list together with the outlet id
        // from SalesPref.
        list.add(29);

        recommendationViewModel = new ViewModelProvider(this).get(SellingRecommendationViewModel.class);
        recommendationViewModel.getData(apiManager, SalesPref.getInstance(this).getOutletProfile().getIdInt(),
                list);

        // The ViewModel's loading flag drives the shared wait indicator.
        recommendationViewModel.isLoading.observe(this, aBoolean -> {
            if(aBoolean){
                showWait();
            }else {
                hideWait();
            }
        });

        // Each non-null emission builds a fresh sheet and shows it. The field then points at the
        // latest sheet, so showBottomSheet reopens that one.
        recommendationViewModel.recommendationLiveData.observe(this, part -> {
           if(part!=null){
               recommendationBottomSheet = new BottomSheetSellingRecommendation(this,part);

               if(!recommendationBottomSheet.isShowing()){
                   recommendationBottomSheet.show();
               }
           }
        });
    }

    private void showBottomSheet(){
        // The sheet exists only after the recommendations have loaded
        if(recommendationBottomSheet != null && !recommendationBottomSheet.isShowing()){
            recommendationBottomSheet.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful scan returns its text under "raw" and goes through the same duplicate check
        // as typed input. Cancelled scans are ignored.
        if (requestCode == RC_BARCODE) {
            if (resultCode == RESULT_OK) {
                checkList(data.getStringExtra("raw"));
            }
        }else if (requestCode == 2){
            if (resultCode == RESULT_OK){
                finish();
            }
        }
    }

    private void checkList(String imei){
        // The duplicate check is an exact string match. Scanning "A1" twice shows the alert the
        // second time, and the list keeps one entry.
        if (listImei.contains(imei)){
            showAlert(imei +" sudah ada dalam list");
        }else {
            listImei.add(imei);
            adapter.notifyDataSetChanged();
        }
    }

    private void checkSn(){
        // The wait indicator is hidden in both callbacks below.
        showWait();
        // Sends the whole list with the modem type constant and the user's company and area ids
        // from mPref.
        QueryUtil.checkSnOnStock(this, listImei, AppConst.TYPE_ID_MODEM, mPref.getUserCompanyId(), mPref.getUserAreaId()
                , new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String result) {
                hideWait();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The response must be a JSON object with a "data" array. Gson maps each
                    // element to an ItemIccid.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<ItemIccid>>() {}.getType();
                    ArrayList<ItemIccid> list = gson.fromJson(jsonArray.toString(), type);

                    Intent intent = new Intent(SOModemActivity.this, SOModemScannedActivity.class);
                    Bundle bundle = new Bundle();
                    // "sn" is the key SOModemScannedActivity reads the list from.
                    bundle.putParcelableArrayList("sn", list);
                    intent.putExtras(bundle);
                    // Request code 2 lets onActivityResult close this screen once the order
                    // completes.
                    startActivityForResult(intent, 2);

                }catch (Exception e){
                    // A malformed response is only printed. The user stays on this screen with no
                    // message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String message) {
                hideWait();
                showAlert(message);
            }
        });
    }
}
