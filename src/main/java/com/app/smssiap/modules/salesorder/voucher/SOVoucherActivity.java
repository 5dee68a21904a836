/*
 * Collects ICCIDs for a voucher or perdana sales order, checks them against stock on the server,
 * and passes the stocked items to SOPerdanaScannedActivity. Numbers enter the shared list in three
 * ways: typed and sent one at a time, returned from camera scans through onActivityResult, or
 * added as a consecutive range from a start number and a count. Every change goes through the
 * adapter and checkList, which decides whether the next button proceeds. The item type from the
 * launching intent selects voucher or perdana mode and goes to both the stock check and the
 * selling-recommendation view model, whose result is shown in a bottom sheet.
 */
package com.app.smssiap.modules.salesorder.voucher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemIccid;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.salesorder.bottomsheet.BottomSheetSellingRecommendation;
import com.app.smssiap.modules.salesorder.perdana.SOPerdanaAdapter;
import com.app.smssiap.modules.salesorder.perdana.SOPerdanaScanActivity;
import com.app.smssiap.modules.salesorder.perdana.SOPerdanaScannedActivity;
import com.app.smssiap.modules.salesorder.viewmodel.SellingRecommendationViewModel;
import com.app.smssiap.util.ToastUtil;
import com.app.smssiap.util.barcode.BarcodeUtil;
import com.app.smssiap.util.query.VolleySingleton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SOVoucherActivity extends BaseActivity {
    private static final String TAG = SOVoucherActivity.class.getSimpleName();
    private static final int CAMERA_PERMISSION_CODE = 1;
    /**
     * Scanner class requested while the camera permission was missing; onRequestPermissionsResult
     * opens it once the user grants the permission.
     */
    private Class<?> mClss;

    private TextView textTitle, textKet, textKet2;
    private ListView listPerdana;
    private Button buttonNext, searchButton;
    /**
     * ICCIDs entered so far, in insertion order, as strings. The same list is shown by mAdapter
     * and sent as the sn array by checkICCID.
     */
    private ArrayList<String> list;
    /**
     * Item type sent to the server and to the recommendation request. "17" is voucher mode as
     * isVoucher defines it; any other value comes from the launching intent.
     */
    private String itemType = "17";
    private SOPerdanaAdapter mAdapter;
    private FloatingActionButton fabCamera;
    private LinearLayout layoutICCIDRangeFrom, layoutICCIDRangeTo;
    /**
     * Decides whether buttonNext runs the stock check. Both setButtonNextColor and
     * setSearchButtonColor write it.
     */
    private boolean isActive;

    private ApiManager apiManager;
    private Switch switchRange;
    /**
     * Static so the scanner screens opened by buttonFromICCID and buttonToICCID can write scanned
     * numbers straight into these fields.
     */
    public static EditText addICCID, addICCIDRangeFrom, addICCIDRangeTo;
    public static ImageButton buttonFromICCID, buttonToICCID;

    private BottomSheetSellingRecommendation recommendationBottomSheet;
    private SellingRecommendationViewModel recommendationViewModel;

    /**
     * Shares the value 1 with CAMERA_PERMISSION_CODE. One is a permission request code and the
     * other an activity request code, and they arrive through different callbacks.
     */
    private static final int BARCODE_READER_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sovoucher);
        // Perdana orders come in with their item type (10 or 24); voucher orders keep 17.
        if (getIntent().hasExtra("item_type")) itemType = getIntent().getStringExtra("item_type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(isVoucher() ? "Order Voucher" : "Order Perdana");

        listPerdana = findViewById(R.id.listPerdana);
        fabCamera = findViewById(R.id.fabCamera);
        buttonNext = findViewById(R.id.buttonNext);
        searchButton = findViewById(R.id.searchButton);
        textTitle = findViewById(R.id.tv_title);
        textKet = findViewById(R.id.textKet);
        textKet2 = findViewById(R.id.textKet2);
        addICCID = findViewById(R.id.addICCID);
        addICCIDRangeFrom = findViewById(R.id.addICCIDRangeFrom);
        addICCIDRangeTo = findViewById(R.id.addICCIDRangeTo);
        buttonFromICCID = findViewById(R.id.buttonFromICCID);
        buttonToICCID = findViewById(R.id.buttonToICCID);
        layoutICCIDRangeFrom = findViewById(R.id.layoutICCIDRangeFrom);
        layoutICCIDRangeTo = findViewById(R.id.layoutICCIDRangeTo);

        switchRange = findViewById(R.id.switchRange);
        // Range mode replaces the single-scan controls (camera button and textKet) with the range
        // fields, the search button and textKet2. Turning it off swaps them back.
        switchRange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    layoutICCIDRangeFrom.setVisibility(View.VISIBLE);
                    layoutICCIDRangeTo.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                    textKet2.setVisibility(View.VISIBLE);
                    fabCamera.setVisibility(View.GONE);
                    textKet.setVisibility(View.GONE);
                } else {
                    layoutICCIDRangeFrom.setVisibility(View.GONE);
                    layoutICCIDRangeTo.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    textKet2.setVisibility(View.GONE);
                    fabCamera.setVisibility(View.VISIBLE);
                    textKet.setVisibility(View.VISIBLE);
                }
            }
        });

        list = new ArrayList<String>();
        // The adapter's callback re-runs checkList whenever the adapter signals it, so the next
        // button state is recomputed from the current list size.
        mAdapter = new SOPerdanaAdapter(new SOPerdanaAdapter.SOPerdanaAdapterInterface() {
            @Override
            public void onShouldCheckList() {
                checkList();
            }
        }, list, this);
        listPerdana.setAdapter(mAdapter);

        fabCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivity(SOPerdanaScanActivity.class);
            }
        });

        // Runs once on the empty list, so the next button starts grey and inactive.
        checkList();

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isActive holds whatever the last setter call stored. checkList stores false for
                // an empty list, which leads to the prompt to add ICCIDs.
                if (isActive) {
                    checkICCID();
                } else {
                    Toast.makeText(SOVoucherActivity.this, "Tambahkan Nomor ICCID", Toast.LENGTH_SHORT).show();
                }
            }
        });

        addICCID.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action adds the number, and returning true consumes it. Other
                // actions return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String iccid = addICCID.getText().toString();
                    tryAddICCID(iccid);
                    // The keyboard is hidden whether or not tryAddICCID accepted the number.
                    InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id is the first ICCID of the range, and quantity is how many consecutive numbers
                // to add, even though it is read from the RangeTo field.
                String id = addICCIDRangeFrom.getText().toString();
                String quantity = addICCIDRangeTo.getText().toString();

                // Checks run in order: one field empty, then both equal (which also catches both
                // empty), then a quantity that is not a number, then the 300 cap, so parseLong
                // below only sees digits.
                if(addICCIDRangeFrom.getText().toString().isEmpty() && !addICCIDRangeTo.getText().toString().isEmpty()) {
                    Toast.makeText(SOVoucherActivity.this, "Lengkapi Nomor ICCID", Toast.LENGTH_SHORT).show();
                } else if (!addICCIDRangeFrom.getText().toString().isEmpty() && addICCIDRangeTo.getText().toString().isEmpty()) {
                    Toast.makeText(SOVoucherActivity.this, "Lengkapi Jumlah Range", Toast.LENGTH_SHORT).show();
                } else if (addICCIDRangeFrom.getText().toString().equals(addICCIDRangeTo.getText().toString())) {
                    Toast.makeText(SOVoucherActivity.this, "Masukkan Nomor ICCID", Toast.LENGTH_SHORT).show();
                } else if (!quantity.matches("\\d{1,18}")) {
                    Toast.makeText(SOVoucherActivity.this, "Nomor ICCID Tidak Valid", Toast.LENGTH_SHORT).show();
                } else if(Long.parseLong(quantity) > 300) {
                    Toast.makeText(SOVoucherActivity.this, "Tidak Boleh Input Lebih Dari 300 ICCID", Toast.LENGTH_SHORT).show();
                } else {
                    if (addICCIDRangeFrom.getText().toString().isEmpty() && addICCIDRangeTo.getText().toString().isEmpty()) {
                        Toast.makeText(SOVoucherActivity.this, "Masukkan Nomor ICCID", Toast.LENGTH_SHORT).show();
                    } else {
                        // The start number needs at least 10 characters. For example, 123456789 (9
                        // characters) is rejected here before any parsing.
                        if(id.length() < 10) {
                            Toast.makeText(SOVoucherActivity.this, "ICCID Terlalu Pendek!", Toast.LENGTH_SHORT).show();
                        } else {
                            // searchRange hides the wait dialog on both of its outcomes, so it is
                            // not left showing.
                            showWait();
                            // The fields are cleared only when the range was added. A start number
                            // that does not parse as a long keeps the input for correction.
                            if (searchRange(id,quantity)) {
                                addICCIDRangeFrom.setText("");
                                addICCIDRangeTo.setText("");
                            }
                        }
                    }
                }
            }
        });

        buttonFromICCID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The from-scanner writes its result into the static addICCIDRangeFrom field and
                // finishes, so nothing has to come back through onActivityResult.
                Intent intent = new Intent(getApplicationContext(), SOVoucherRangeFromActivity.class);
                startActivity(intent);
            }
        });
        buttonToICCID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SOVoucherRangeToActivity.class);
                startActivity(intent);
            }
        });

        //selling recom
        initData();
        // Tapping the title reopens the recommendation sheet. Until the first non-null result
        // arrives there is no sheet, and the tap does nothing.
        textTitle.setOnClickListener(view -> showBottomSheet() );
    }

    /**
     * Starts the recommendation request at once, for the current outlet and a one-element
     * item-type list. It also ties the view model's loading flag to the wait dialog.
     */
    private void initData(){
        apiManager = new ApiManager(this);
        // Matches itemType, the item type sent with the stock check.
        int statusPerdana = Integer.parseInt(itemType);
        List<Integer> statusPerdanaList = new ArrayList<>();
        statusPerdanaList.add(statusPerdana);
        // ViewModelProvider scopes the view model to this activity, so the same instance survives
        // configuration changes, but getData is still called on every onCreate.
        recommendationViewModel = new ViewModelProvider(this).get(SellingRecommendationViewModel.class);
        recommendationViewModel.getData(apiManager, SalesPref.getInstance(this).getOutletProfile().getIdInt(), statusPerdanaList);
        recommendationViewModel.isLoading.observe(this, isLoading -> {
            if(isLoading) {
                showWait();
            } else {
                hideWait();
            }
        });

        // The null that getData sets before each result is skipped here. Each non-null list builds
        // a new sheet and shows it.
        recommendationViewModel.recommendationLiveData.observe(this, list -> {
            if(list!= null) {
                recommendationBottomSheet = new BottomSheetSellingRecommendation(this, list);
                if(!recommendationBottomSheet.isShowing()) {
                    recommendationBottomSheet.show();
                }
            }
        });
    }

    /**
     * Reuses the last sheet built by the observer and shows it only if it is not already on
     * screen.
     */
    private void showBottomSheet(){
        if(recommendationBottomSheet != null && !recommendationBottomSheet.isShowing()) {
            recommendationBottomSheet.show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Accepts a typed ICCID only if BarcodeUtil reports it valid and the list does not already
     * contain it. A rejection shows a toast and leaves the text in the field. An acceptance clears
     * the field, appends the number and refreshes the next-button state.
     */
    private void tryAddICCID(String iccid) {
        Boolean isLongEnough = BarcodeUtil.isValidICCIDString(iccid);
        Boolean isContains = list.contains(iccid);

        if (!isLongEnough) {
            ToastUtil.runToastOnUIThread(SOVoucherActivity.this, getString(R.string.terlalu_pendek), Toast.LENGTH_SHORT);
        } else if (isContains) {
            ToastUtil.runToastOnUIThread(SOVoucherActivity.this, getString(R.string.nomor_duplikat), Toast.LENGTH_SHORT);
        } else {
            addICCID.setText("");
            list.add(iccid);
            mAdapter.notifyDataSetChanged();
            checkList();
        }
    }

    /**
     * Appends q consecutive numbers starting at from, as decimal strings. For example, from
     * 1234567890 with q 3 adds 1234567890, 1234567891 and 1234567892. A q of 0 adds nothing but
     * still returns true.
     */
    private boolean searchRange(String from, String q){
        // Non-digits or values beyond the long range are rejected with a message.
        long fromLong;
        long quantityLong;
        try {
            fromLong = Long.parseLong(from);
            quantityLong = Long.parseLong(q);
        } catch (NumberFormatException e) {
            hideWait();
            Toast.makeText(SOVoucherActivity.this, "Nomor ICCID Tidak Valid", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Exclusive upper bound of the loop.
        Long toVal = fromLong+quantityLong;
        showWait();
        // The adapter and button state are refreshed on every iteration. With the caller's cap of
        // 300, that is at most 300 refreshes per search.
        for (long i = fromLong; i < toVal; i++){
            Log.d("TEST", String.valueOf(i));
            list.add(String.valueOf(i));
            mAdapter.notifyDataSetChanged();
            checkList();
        }
        hideWait();
        return true;
    }

    /**
     * When the camera permission is already granted, opens the scanner and expects a result.
     * Otherwise it remembers the class and asks for the permission, and onRequestPermissionsResult
     * continues from there.
     */
    public void launchActivity(Class<?> clss) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mClss = clss;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
        } else {
            Intent intent = new Intent(this, clss);
            startActivityForResult(intent, BARCODE_READER_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSION_CODE:
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, counts as a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mClss != null) {
                        Intent intent = new Intent(this, mClss);
                        startActivityForResult(intent, BARCODE_READER_REQUEST_CODE);
                    }
                } else {
                    Toast.makeText(this, "Please grant camera permission to use the Bar Scanner", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BARCODE_READER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Raw scans are turned into ICCIDs, skipped if already listed, then mapped to the
                // voucher or perdana form before being added; an unreadable code is skipped.
                String[] barcodes = data.getStringArrayExtra("scanResult");
                String[] ret = BarcodeUtil.getICCIDFromRawBarcodeArray(barcodes);
                for (String msisdn : ret) {
                    if (!list.contains(msisdn)) {
                        Log.e(TAG, "onActivityResult: " + msisdn);
                        String str = isVoucher() ? BarcodeUtil.getVoucherICCID(msisdn) : BarcodeUtil.getPerdanaICCID(msisdn);
                        if(str != null)
                        list.add(str);
                    }
                }
                // The adapter and button state are refreshed once after the whole batch, not once
                // per scanned code.
                mAdapter.notifyDataSetChanged();
                checkList();
            }
        } else if(requestCode == 2){
            if(resultCode == Activity.RESULT_OK){
                finish();
            }
        }
    }

    /**
     * Posts the whole list to the bulk stock endpoint. When the server returns at least one
     * stocked item, it opens SOPerdanaScannedActivity with those items, the mode and the item
     * type. The wait dialog shown here is hidden on every path through both the success listener
     * and the error listener.
     */
    private void checkICCID() {
        showWait();
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i));
        }

        // Body shape: {sn: [ICCIDs in list order], companyId, areaId, item_type}, with item_type
        // sent as a string.
        final JSONObject body = new JSONObject();
        try {
            body.put("sn", array);
            body.put("companyId", mPref.getUserCompanyId());
            body.put("areaId", mPref.getUserAreaId());
            body.put("item_type", itemType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String service = "api/v3/iccid/getIccidInStockBulk";
        String url = mPref.getBaseUrl() + service;
        StringRequest sr = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("VRES", "onResponse: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // getBoolean throws JSONException when success is missing or not a boolean.
                    // The catch below only logs it, and the final hideWait still runs.
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        hideWait();
                        Object objdata = obj.get("data");
                        if (objdata != null && objdata instanceof JSONArray) {
                            JSONArray data = obj.getJSONArray("data");
                            ArrayList<ItemIccid> items = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject objData = data.getJSONObject(i);
                                JsonParser parser = new JsonParser();
                                Gson gson = new Gson();
                                JsonElement jsonElement = parser.parse(objData.toString());
                                ItemIccid item = gson.fromJson(jsonElement, ItemIccid.class);
                                // Duplicates are dropped using ItemIccid's equals, so the same row
                                // returned twice is forwarded once.
                                if (!items.contains(item))
                                    items.add(item);
                            }

                            // An empty data array opens nothing and shows no message; the wait
                            // dialog is already hidden.
                            if (items.size() > 0) {
                                Intent intent = new Intent(SOVoucherActivity.this, SOPerdanaScannedActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("list", items);
                                bundle.putBoolean("isVoucher",isVoucher());
                                bundle.putString("item_type",itemType);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 2);
                            }
                        } else {
                            // Reached when data is present but not an array, for example JSON null
                            // or an object.
                            Toast.makeText(SOVoucherActivity.this, "Empty data", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hideWait();
                        // getJSONObject throws when error is absent, which ends in the catch with
                        // no message shown to the user.
                        JSONObject error = obj.getJSONObject("error");
                        if (error.has("code")) {
                            String code = error.getString("code");
                            Log.d(TAG, "Error code: " + code);
                        }
                        if (error.has("message")) {
                            if (error.get("message") instanceof JSONArray) {
                                JSONArray array = error.getJSONArray("message");
                                // Joins array messages one per line. For example, ["Stok
                                // habis","Cek area"] becomes "Stok habis\nCek area".
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < array.length(); i++) {
                                    if (i == array.length() - 1 || array.length() == 0) {
                                        builder.append(array.get(i));
                                    } else {
                                        builder.append(array.get(i)).append("\n");
                                    }
                                }
                                Toast.makeText(SOVoucherActivity.this, builder, Toast.LENGTH_SHORT).show();
                            } else if (error.get("message") instanceof String) {
                                String message = error.getString("message");
                                Toast.makeText(SOVoucherActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideWait();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no HTTP reply arrived, so only the error's class
                // tells a timeout from a failed connection. Any other such error stays "Unknown
                // error".
                NetworkResponse response = error.networkResponse;
                String errorMsg = "Unknown error";
                if (response == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        errorMsg = "Request timeout";
                    } else if (error.getClass().equals(NoConnectionError.class)) {
                        errorMsg = "Failed to connect server";
                    }
                } else {
                    String result = new String(response.data);
                    Log.d("VRES", "onErrorResponse: " + result);
                    try {
                        // The error body must carry both status and message. If either is missing,
                        // the JSONException leaves errorMsg at its default and no status code is
                        // mapped.
                        JSONObject obj = new JSONObject(result);
                        String status = obj.getString("status");
                        String message = obj.getString("message");

                        Log.e("Error Status", status);
                        Log.e("Error Message", message);

                        // Status codes other than 404, 401, 400 and 500 keep "Unknown error".
                        if (response.statusCode == 404) {
                            errorMsg = "Resource not found";
                        } else if (response.statusCode == 401) {
                            errorMsg = message + " Please login again";
                        } else if (response.statusCode == 400) {
                            errorMsg = message + " Check your inputs";
                        } else if (response.statusCode == 500) {
                            errorMsg = message + " Something is getting wrong";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // errorMsg is only written to the log. This listener shows the user no toast.
                Log.i("Error", errorMsg);
                error.printStackTrace();
                hideWait();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + mPref.getAccessToken());
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() {
                Log.d("VBODY", "Body: " + body.toString());
                // Sends the JSON built above. String.getBytes without an argument uses the
                // platform default charset.
                return body.toString().getBytes();
            }
        };
        // The request goes on the shared Volley queue, and Volley delivers both listeners later on
        // the main thread.
        VolleySingleton.getInstance(this).addToRequestQueue(sr);
    }

    private boolean isVoucher() {
        return "17".equals(itemType);
    }

    /**
     * This setter and setSearchButtonColor store into the same isActive flag, so whichever was
     * called last decides whether the next button proceeds.
     */
    private void setButtonNextColor(int color, boolean mIsActive) {
        isActive = mIsActive;
        buttonNext.setBackgroundColor(getResources().getColor(color));
    }

    private void setSearchButtonColor(int color, boolean mIsActive) {
        isActive = mIsActive;
        searchButton.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * Next is enabled exactly when the list has at least one entry. Callers run this after every
     * change to the list.
     */
    public void checkList() {
        int size = list.size();
        if (size > 0) {
            setButtonNextColor(R.color.colorPrimary, true);
        } else {
            setButtonNextColor(R.color.grey, false);
        }
    }

    /**
     * Colours the search button and stores isActive from whether both range fields return non-null
     * text.
     */
    public void checkForm(){
        if (addICCIDRangeFrom.getText() != null && addICCIDRangeTo.getText() != null) {
            setSearchButtonColor(R.color.colorPrimary, true);
        } else {
            setSearchButtonColor(R.color.grey, false);
        }
    }
}
