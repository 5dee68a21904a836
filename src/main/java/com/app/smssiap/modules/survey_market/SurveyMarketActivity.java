/*
 * Builds a survey form whose fields come from the server, lets the user attach four photos, then
 * validates the answers and submits them as one JSON object. The flow is onCreate, then
 * getSurveyData; its success callback fills itemList and calls initUI. initUI binds the views,
 * wires the buttons, starts the TDC spinner request and creates one widget per item. Each camera
 * result is uploaded at once, and the returned URL is kept in a url field. sendSurvey later reads
 * the widgets back through etHashMap and spHashMap by field name, together with those URLs and the
 * selected TDC.
 */
package com.app.smssiap.modules.survey_market;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.survey_sales.SurveySales;
import com.app.smssiap.data.model.survey_sales.SurveySalesItem;
import com.app.smssiap.data.model.survey_sales.SurveySalesUpload;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.camera.CameraActivity;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.PartUtil;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyMarketActivity extends BaseActivity {

    private ApiManager apiManager;

    private LinearLayout llMain;
    private ImageView ivEtalase;
    private ImageView btnEtalase, btnEtalase2, btnOutlet, btnSelfie;
    private ImageView ivEtalase2;
    private ImageView ivOutlet;
    private ImageView ivSelfie;
    private Button btnSave;
    private Spinner spTdc;
    private TextView tvArea;

    /**
     * One shared params object with a 35px bottom margin, given to every generated EditText.
     */
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Replaced by the parsed server list. Its order sets both the order of the widgets on screen
     * and the order in which sendSurvey validates them.
     */
    private ArrayList<SurveySalesItem> itemList = new ArrayList<>();
    /**
     * Keyed by field name. A repeated field name overwrites the earlier widget, so sendSurvey
     * would read the later widget for both items.
     */
    private HashMap<String, EditText> etHashMap = new HashMap<>();
    private HashMap<String, Spinner> spHashMap = new HashMap<>();

    /**
     * Each URL stays null until the upload for its slot succeeds. A retake overwrites it.
     */
    private String urlEtalase, urlEtalase2, urlOutlet, urlSelfie;

    /**
     * These codes are the camera request codes and also the flag passed to upload, which uses it
     * to choose the url field and the preview to update.
     */
    private final int CONST_ETALASE = 1;
    private final int CONST_ETALASE_2 = 2;
    private final int CONST_OUTLET = 3;
    private final int CONST_SELFIE = 4;

    /**
     * Sent as the menang_kalah_perdana and menang_kalah_vf values.
     */
    private final int MENANG = 1;
    private final int KALAH = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_market);
        setTitle(R.string.survey_market);

        // The layout is bound only inside the success callback, which calls initUI. Until the
        // survey definition arrives, no views are found and no click handlers exist.
        getSurveyData();
    }

    private void initUI() {
        apiManager = new ApiManager(this);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 35);

        llMain = findViewById(R.id.ll_main);
        btnSave = findViewById(R.id.btn_save);
        ivEtalase = findViewById(R.id.iv_etalase);
        btnEtalase = findViewById(R.id.btn_etalase);

        ivEtalase2 = findViewById(R.id.iv_etalase_2);
        btnEtalase2 = findViewById(R.id.btn_etalase_2);

        ivOutlet = findViewById(R.id.iv_outlet);
        btnOutlet = findViewById(R.id.btn_outlet);

        ivSelfie = findViewById(R.id.iv_selfie);
        btnSelfie = findViewById(R.id.btn_selfie);

        spTdc = findViewById(R.id.sp_tdc);

        tvArea = findViewById(R.id.tv_area);
        tvArea.setText(mPref.getUserAreaName());

        // initTdc only starts a request, so spTdc stays empty until its callback sets the adapter.
        // A save before then reaches the TDC lookup in sendSurvey with nothing selected.
        initEvent();
        initTdc();

        // Items whose type is neither text_box nor select_box get no widget, and sendSurvey skips
        // them too.
        for (int i=0; i<itemList.size(); i++) {
            SurveySalesItem surveyItem = itemList.get(i);

            switch (surveyItem.getType()) {
                case "text_box":
                    createTextBox(surveyItem);
                    break;
                case "select_box":
                    createSpinner(surveyItem);
                    break;
            }
        }
    }

    private void initTdc() {
        QueryUtil.getSurveyTdc(this, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                hideWait();
                try {
                    // The response is expected as an object with a "data" array. A parse failure
                    // is only logged, and the spinner keeps no adapter.
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<SurveySales>>(){}.getType();
                    ArrayList<SurveySales> surveyList = gson.fromJson(data.toString(), type);

                    // Each entry is shown by its toString, and the selected entry is later cast
                    // back to SurveySales in sendSurvey.
                    ArrayAdapter<SurveySales> adapter = new ArrayAdapter<>(SurveyMarketActivity.this, android.R.layout.simple_spinner_dropdown_item, surveyList);
                    spTdc.setAdapter(adapter);
                } catch (Exception e) {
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

    private void initEvent() {
        btnSave.setOnClickListener(view -> {
            sendSurvey();
        });

        btnEtalase.setOnClickListener(view -> {
            startActivityForResult(new Intent(this, CameraActivity.class), CONST_ETALASE);
        });

        btnEtalase2.setOnClickListener(view -> {
            startActivityForResult(new Intent(this, CameraActivity.class), CONST_ETALASE_2);
        });

        btnOutlet.setOnClickListener(view -> {
            startActivityForResult(new Intent(this, CameraActivity.class), CONST_OUTLET);
        });

        btnSelfie.setOnClickListener(view -> {
            startActivityForResult(new Intent(this, CameraActivity.class), CONST_SELFIE);
        });
    }

    private void getSurveyData() {
        showWait();
        QueryUtil.getSurveyData(this, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                hideWait();
                try {
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<SurveySalesItem>>(){}.getType();
                    // If parsing throws, initUI never runs and the screen stays without fields or
                    // working buttons.
                    itemList = gson.fromJson(data.toString(), type);

                    initUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String message) {
                hideWait();
                // Dismissing the dialog closes the screen, since the form cannot be built without
                // its definition.
                showSimpleDialogWithListener2("Info", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    private void createTextBox(SurveySalesItem surveyItem) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextInputLayout tilNama = new TextInputLayout(this);
        tilNama.setHint(surveyItem.getName());
        tilNama.setLayoutParams(params);

        EditText et = new EditText(this);
        // The rule checks below call setInputType again, which replaces this flag. A "number" rule
        // therefore gives plain numeric input without the capitals flag.
        et.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        if (surveyItem.getRule().equals("number")) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // A "date" field is not focusable, so no keyboard opens. It starts with today's date, and
        // a tap opens the picker, which writes into the same EditText.
        if (surveyItem.getRule().equals("date")) {
            et.setMaxLines(1);
            et.setFocusable(false);
            et.setText(DateUtil.getCurrentDate());
            et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DateUtil.getDatePicker(SurveyMarketActivity.this, et);
                }
            });
        }

        // Same as "date" but with no click handler, so the value stays today's date.
        if (surveyItem.getRule().equals("date_readonly")) {
            et.setMaxLines(1);
            et.setFocusable(false);
            et.setText(DateUtil.getCurrentDate());
        }

        // A max length of 0 means no limit. The filter caps typing, and sendSurvey checks the
        // length again after cleaning the text.
        if (surveyItem.getMaxLength() != 0) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(surveyItem.getMaxLength())});
        }

        et.setLayoutParams(layoutParams);
        tilNama.addView(et);

        // The description, when present, is added to the form before the input, so it appears
        // above it.
        if (surveyItem.getDesc() != null) {
            TextView tv = new TextView(this);
            tv.setText(surveyItem.getDesc());
            tv.setLayoutParams(params);
            llMain.addView(tv);
        }

        llMain.addView(tilNama);

        // Registered under its field name so sendSurvey can read the text back.
        etHashMap.put(surveyItem.getFieldName(), et);
    }

    private void createSpinner(SurveySalesItem surveyItem) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Spinner spinner = new Spinner(this);
        // The options come from get_default. With a non-empty list the spinner starts on position
        // 0, so getSelectedItem has a value without any user action.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, surveyItem.get_default());

        spinner.setLayoutParams(params);
        spinner.setAdapter(adapter);

        // The item name is shown as a separate label above the spinner.
        TextView tv = new TextView(this);
        tv.setLayoutParams(params);
        tv.setText(surveyItem.getName());

        llMain.addView(tv);
        llMain.addView(spinner);

        spHashMap.put(surveyItem.getFieldName(), spinner);
    }

    /**
     * Walks itemList in order, and the first failed check shows an alert, focuses the field and
     * returns without sending. Any exception while building the object leads to the retry alert
     * instead of a request.
     */
    private void sendSurvey() {
        JSONObject jsonObject = new JSONObject();
        // The "all" values hold only the telkomsel count, while the sales values sum telkomsel and
        // the five other operators.
        double allPerdana = 0;
        double salesPerdana = 0;
        double allVf = 0;
        double salesVf = 0;

        try {
            for (int i = 0; i < itemList.size(); i++) {
                SurveySalesItem surveyItem = itemList.get(i);

                if (surveyItem.getType().equals("text_box")) {
                    EditText et = etHashMap.get(surveyItem.getFieldName());
                    // Trimmed and uppercased first, so the emptiness and length checks apply to
                    // the cleaned text.
                    String text = et.getText().toString().trim().toUpperCase();
                    // Only the field named "date" keeps its non-alphanumeric characters. For
                    // example, "12-B/3" becomes "12B3".
                    if (!surveyItem.getFieldName().equals("date")) {
                        text = text.replaceAll("[^a-zA-Z0-9 ]", ""); // Remove special characters except spaces
                    }

                    // Input made only of removed characters, such as "!!!", counts as empty.
                    if (TextUtils.isEmpty(text)) {
                        showAlert(String.format("%s harus diisi", surveyItem.getName()));
                        et.requestFocus();
                        return;
                    }

                    // A min length of 0 means no minimum.
                    if (surveyItem.getMinLength() != 0 && text.length() < surveyItem.getMinLength()) {
                        showAlert(String.format("%s minimal %d karakter", surveyItem.getName(), surveyItem.getMinLength()));
                        et.requestFocus();
                        return;
                    }

                    if (surveyItem.getMaxLength() != 0 && text.length() > surveyItem.getMaxLength()) {
                        showAlert(String.format("%s maksimal %d karakter", surveyItem.getName(), surveyItem.getMaxLength()));
                        et.requestFocus();
                        return;
                    }

                    // Non-numeric text in these fields makes parseInt throw. The outer catch then
                    // sets jsonObject to null, and the retry alert is shown.
                    switch (surveyItem.getFieldName()) {
                        case "penj_perdana_internet_telkomsel":
                            // The telkomsel value is kept on its own and also added to the total.
                            allPerdana = Integer.parseInt(text);
                            salesPerdana += Integer.parseInt(text);
                            break;
                        case "penj_perdana_internet_axis":
                        case "penj_perdana_internet_xl":
                        case "penj_perdana_internet_indosat":
                        case "penj_perdana_internet_three":
                        case "penj_perdana_internet_smartfren":
                            salesPerdana += Integer.parseInt(text);
                            break;
                        case "penj_vf_telkomsel":
                            allVf = Integer.parseInt(text);
                            salesVf += Integer.parseInt(text);
                            break;
                        case "penj_vf_axis":
                        case "penj_vf_xl":
                        case "penj_vf_indosat":
                        case "penj_vf_three":
                        case "penj_vf_smartfren":
                            salesVf += Integer.parseInt(text);
                            break;
                        default:
                            break;
                    }

                    // The cleaned text is stored as a string, even for numeric fields.
                    jsonObject.put(surveyItem.getFieldName(), text);
                }

                if (surveyItem.getType().equals("select_box")) {
                    Spinner sp = spHashMap.get(surveyItem.getFieldName());
                    jsonObject.put(surveyItem.getFieldName(), sp.getSelectedItem().toString());

                    // When has_digipos is "Sudah", the id_digipos text, trimmed but not cleaned,
                    // must be at least 10 characters long.
                    if (surveyItem.getFieldName().equals("has_digipos") && sp.getSelectedItem().toString().equals("Sudah")) {
                        EditText etIdDigipos = etHashMap.get("id_digipos");
                        if (etIdDigipos.getText().toString().trim().length() < 10) {
                            showAlert(String.format("ID Digipos tidak valid"));
                            etIdDigipos.requestFocus();
                            return;
                        }
                    }
                }
            }

            // Worked example: telkomsel 10 and each of the five others 2 give a total of 20. 20/6
            // is about 3.33, and 10 > 3.33, so the result is MENANG (1). With telkomsel 0 the
            // result is KALAH (0).
            boolean perdanaResult = allPerdana > (salesPerdana/6);
            boolean vfResult = allVf > (salesVf/6);
            // Android's org.json removes a key when put is given null, so a photo that was never
            // uploaded is left out of the object.
            jsonObject.put("foto_etalase", urlEtalase);
            jsonObject.put("foto_etalase_2", urlEtalase2);
            jsonObject.put("foto_outlet", urlOutlet);
            jsonObject.put("foto_selfie", urlSelfie);
            jsonObject.put("longitude", getLongitude());
            jsonObject.put("latitude", getLatitude());

            // If the TDC list has not loaded or is empty, this is null and getId throws. The catch
            // then turns that into the retry alert.
            SurveySales surveySales = (SurveySales) spTdc.getSelectedItem();

            jsonObject.put("tdc_id", surveySales.getId());
            jsonObject.put("tdc", surveySales.getTdcName());

            jsonObject.put("menang_kalah_perdana", perdanaResult ? MENANG : KALAH);
            jsonObject.put("menang_kalah_vf", vfResult ? MENANG : KALAH);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }


        if (jsonObject != null) {
            showWait();
            // An effectively final copy, needed because the anonymous listener below captures it
            // while jsonObject is reassigned above.
            JSONObject finalJsonObject = jsonObject;
            QueryUtil.createSurvey(this, finalJsonObject, new QueryResponseListener() {
                @Override
                public void onSuccessResponse(String response) {
                    hideWait();
                    try {
                        // A missing name key throws here, and the catch shows the exception
                        // message instead. Both dialogs close the screen when dismissed.
                        JSONObject data = new JSONObject(response).getJSONObject("data");
                        showSimpleDialogWithListener2("Info", "Data Survey berhasil disimpan" +
                                        "\nSurveyor : " + data.getString("surveyor_name") +
                                        "\nSales : " + data.getString("sales_name") +
                                        "\nOutlet : " + data.getString("outlet_name") +
                                        "\nTAP : " + data.getString("tdc_name")
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        showSimpleDialogWithListener2("Info", e.getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    }
                }

                @Override
                public void onErrorResponse(String errorCode, String message) {
                    hideWait();
                    // On an error the screen stays open, so the user can save again.
                    showAlert(message);
                }
            });
        } else {
            showAlert("Mohon untuk membuat ulang survey");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or a missing result intent is ignored, and the slot keeps its
        // previous photo.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case CONST_ETALASE:
                        // CameraActivity returns the file URI string under "uri_extra". The file
                        // is passed to Utils.compressImageFile and then uploaded as the same File.
                        Uri uri1 = Uri.parse(data.getStringExtra("uri_extra"));
                        File photo1 = new File(uri1.getPath());
                        Utils.compressImageFile(this, photo1);
                        upload(photo1, CONST_ETALASE, "etalase1");
                        break;
                    case CONST_ETALASE_2:
                        Uri uri2 = Uri.parse(data.getStringExtra("uri_extra"));
                        File photo2 = new File(uri2.getPath());
                        Utils.compressImageFile(this, photo2);
                        upload(photo2, CONST_ETALASE_2, "etalase2");
                        break;
                    case CONST_OUTLET:
                        Uri uri3 = Uri.parse(data.getStringExtra("uri_extra"));
                        File photo3 = new File(uri3.getPath());
                        Utils.compressImageFile(this, photo3);
                        upload(photo3, CONST_OUTLET, "outlet");
                        break;
                    case CONST_SELFIE:
                        Uri uri4 = Uri.parse(data.getStringExtra("uri_extra"));
                        File photo4 = new File(uri4.getPath());
                        Utils.compressImageFile(this, photo4);
                        upload(photo4, CONST_SELFIE, "selfie");
                        break;
                }
            }
        }
    }

    /**
     * Sends one photo as a one-element multipart array. photoName labels the part, and flag
     * decides which URL field and preview the response fills.
     */
    private void upload(File photo, int flag, String photoName) {
        showWait();
        MultipartBody.Part[] parts = new MultipartBody.Part[1];

        if (photo != null && photoName != null) {
            parts[0] = PartUtil.createPartFromFile(photoName, photo);

            apiManager.uploadSurveyPhotos(this, parts, new Callback<BaseResponse<SurveySalesUpload>>() {
                @Override
                public void onResponse(Call<BaseResponse<SurveySalesUpload>> call, Response<BaseResponse<SurveySalesUpload>> response) {
                    // A non-2xx response has a null body, so the wait dialog is hidden and nothing
                    // is updated.
                    if (response.body() == null) {
                        hideWait();
                        return;
                    }
                    SurveySalesUpload data = response.body().getData();

                    // The matching URL replaces any earlier one for this slot, and Glide loads it
                    // into the preview.
                    switch (flag) {
                        case CONST_ETALASE:
                            urlEtalase = data.getUrlEtalase1();
                            Glide.with(SurveyMarketActivity.this).load(urlEtalase).into(ivEtalase);
                            break;
                        case CONST_ETALASE_2:
                            urlEtalase2 = data.getUrlEtalase2();
                            Glide.with(SurveyMarketActivity.this).load(urlEtalase2).into(ivEtalase2);
                            break;
                        case CONST_OUTLET:
                            urlOutlet = data.getUrlOutlet();
                            Glide.with(SurveyMarketActivity.this).load(urlOutlet).into(ivOutlet);
                            break;
                        case CONST_SELFIE:
                            urlSelfie = data.getUrlSelfie();
                            Glide.with(SurveyMarketActivity.this).load(urlSelfie).into(ivSelfie);
                            break;
                    }

                    hideWait();
                }

                @Override
                public void onFailure(Call<BaseResponse<SurveySalesUpload>> call, Throwable t) {
                    // On a network failure only the wait dialog is hidden, and the slot keeps its
                    // earlier URL.
                    hideWait();
                }
            });
        }
    }
}
