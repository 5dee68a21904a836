/*
 * Form screen that creates a new outlet or, when opened with arguments, edits an existing one,
 * then posts it to the server as one multipart request. Province, city and district lists are
 * fetched once into full lists. A province choice filters the cities, a city choice filters the
 * districts, and a district choice fetches its villages, all through onItemSelected. In edit mode
 * the saved outlet's fields are copied into the views, and its address is reselected by walking
 * that same chain once all three base lists have arrived. The camera and the map return their
 * results in onActivityResult, and saving runs isFormValid and then createOutlet, which shows the
 * success fragment when the server accepts the request.
 */
package com.app.smssiap.modules.outletdata.outletnew;

import com.app.smssiap.util.constant.RcConst;
import com.app.smssiap.AppConfig;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.Outlet;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.City;
import com.app.smssiap.data.model.response.CityResponse;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.model.response.DistrictResponse;
import com.app.smssiap.data.model.response.MessageResponse;
import com.app.smssiap.data.model.response.Province;
import com.app.smssiap.data.model.response.ProvinceResponse;
import com.app.smssiap.data.model.response.Village;
import com.app.smssiap.data.model.response.VillageResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.outletdata.OutletBaseFragment;
import com.app.smssiap.modules.outletdata.OutletMapActivity;
import com.app.smssiap.modules.outletdata.OutletSuccessFragment;
import com.app.smssiap.util.PartUtil;
import com.app.smssiap.util.Utils;
import com.bumptech.glide.Glide;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for every button and as the selection listener for the province,
 * city and district spinners, so onClick and onItemSelected both branch on the view id.
 */
public class OutletNewFragment extends OutletBaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Used to look this fragment up in the fragment manager, and the result becomes the lifecycle
     * owner for the Glide loads.
     */
    private static final String TAG = "Tambah Outlet";
    private Fragment fragment;
    private ImageView ivPhoto, ivCamera, ivLocationInfo, ivNpwpClear;
    private TextView tvLocationInfo;
    private ScrollView svMain;
    private EditText edtOutletName, edtCustName, edtCustId, edtPhone, edtAddress, edtDob, edtDigiposId, edtNpwpName,
                    edtNpwpAddress, edtIdNpwp;
    private Button btnLocation, btnSave;
    private Spinner spSfDay, spKabupaten, spKecamatan, spKelurahan;
    private Spinner spProvinsi, spReligion, spPjp;
    private CheckBox cbNpwp;
    private LinearLayout llNpwp;
    /**
     * Keeps the last picked date, so reopening the date dialog starts there; before any pick it
     * holds the current date.
     */
    private final Calendar calendar = Calendar.getInstance();
    private DatePickerDialog.OnDateSetListener dateSetListener;

    private ArrayAdapter<Province> provinceAdapter;
    private ArrayAdapter<City> cityAdapter;
    private ArrayAdapter<District> districtAdapter;
    private ArrayAdapter<Village> villageAdapter;
    
    /**
     * Set only after the camera returns. createOutlet uploads it and tapping the photo previews
     * it, so a server photo shown in edit mode cannot be previewed.
     */
    private File fPhoto;
    /**
     * Absolute path of the file the camera writes into. createImageFile sets it before the camera
     * starts, and onActivityResult reads it back.
     */
    private String photoPath;
    private ApiManager mApiManager;
    private List<Province> listProvince;
    /**
     * listCity is what the city spinner shows: the placeholder at index 0 plus the cities of the
     * chosen province, filtered out of listCityAll, which holds every city from the server.
     */
    private List<City> listCity, listCityAll;
    /**
     * Same split as for cities: listDistrictAll holds every district, and listDistrict holds the
     * placeholder plus those of the chosen city.
     */
    private List<District> listDistrict, listDistrictAll;
    private List<Village> listVillage;

    /**
     * Placeholder items at index 0 of each address spinner. They only get a display name here, and
     * isFormValid rejects position 0 on each spinner.
     */
    private Province selectProvince;
    private City selectCity;
    private District selectDistrict;
    private Village selectVillage;

    /**
     * Zero in either coordinate counts as not set, both for the location label and for validation.
     */
    private double outletLongitude = 0;
    private double outletLatitude = 0;
    /**
     * True whenever an arguments bundle is present; mOutlet then holds the outlet being edited.
     */
    private boolean isUpdate = false;
    private Outlet mOutlet;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_outlet_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any arguments bundle switches the screen to edit mode, and mOutlet is read from the
        // bundle's "outlet" entry.
        Bundle b = getArguments();
        if (b != null) {
            isUpdate = true;
            mOutlet = (Outlet) b.getSerializable("outlet");
        }
        fragment = getFragmentManager().findFragmentByTag(TAG);
        mApiManager = new ApiManager(getContext());
        // initUI must come first because every later step uses the views it binds: initUIUpdate
        // fills them and initEvent attaches listeners to them.
        initUI(view);
        initUIUpdate();
        initEvent(view);
        // The three lists load in parallel. In edit mode the province preselect happens once all
        // three lists have arrived, which starts the province, city and district chain.
        initProvinsi();
        initCity();
        initDistrict();
    }

    /**
     * Copies the edited outlet into the form. Spinner values are matched case-insensitively
     * against the string arrays behind each spinner; if several entries match, the last one wins,
     * and with no match the spinner stays at position 0. The NPWP box is checked and its section
     * shown for every edited outlet. The address spinners are not set here because their lists
     * have not loaded yet.
     */
    private void initUIUpdate() {
        if (isUpdate) {
            edtOutletName.setText(mOutlet.getCustomerName());
            edtCustName.setText(mOutlet.getCustomerNamaPemilik());
            edtCustId.setText(mOutlet.getCustomerKtp());
            edtPhone.setText(mOutlet.getCustomerPhone());
            edtAddress.setText(mOutlet.getCustomerAddrase());
            edtDob.setText(mOutlet.getCustomerTglLahir());
            edtDigiposId.setText(mOutlet.getCustomerIdDigipos());
            edtNpwpName.setText(mOutlet.getCustomerNpwpName());
            edtNpwpAddress.setText(mOutlet.getCustomerNpwpAddrase());
            edtIdNpwp.setText(mOutlet.getCustomerNpwp());
            // These coordinates reach the location label only when initOutletLocation runs again
            // in onResume, because initUI already ran it while both values were still 0.
            outletLongitude = mOutlet.getCustomerLongitudeDouble();
            outletLatitude = mOutlet.getCustomerLatitudeDouble();
            if (mOutlet.getCustomerFotoPemilik() != null) {
                try {
                    // The stored photo path is appended to the base URL after "/storage", so a
                    // path "/a/b.jpg" gives the base URL + "/storage/a/b.jpg".
                    String photoUrl = mPref.getBaseUrl() + "/storage" + mOutlet.getCustomerFotoPemilik();
                    Glide.with(fragment).load(photoUrl).into(ivPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String[] hari = getResources().getStringArray(R.array.hari);
            String[] pjp = getResources().getStringArray(R.array.pjp);
            String[] agama = getResources().getStringArray(R.array.agama);
            for (int i = 0; i < hari.length; i++) {
                if (hari[i].equalsIgnoreCase(mOutlet.getCustomerHariSf())) {
                    spSfDay.setSelection(i);
                }
            }
            for (int i = 0; i < pjp.length; i++) {
                if (pjp[i].equalsIgnoreCase(mOutlet.getCustomerFrequensiKunjungan())) {
                    spPjp.setSelection(i);
                }
            }
            for (int i = 0; i < agama.length; i++) {
                if (agama[i].equalsIgnoreCase(mOutlet.getCustomerAgama())) {
                    spReligion.setSelection(i);
                }
            }
            cbNpwp.setChecked(true);
            llNpwp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views and sets up the NPWP formatter, the date listener and the spinner adapters.
     * Each address spinner is backed by a list that starts with only its placeholder. The same
     * list objects are later refilled in place, so the adapters see the changes once
     * notifyDataSetChanged is called.
     */
    private void initUI(View view) {
        ivPhoto = view.findViewById(R.id.iv_photo);
        ivCamera = view.findViewById(R.id.btn_photo);
        ivLocationInfo = view.findViewById(R.id.iv_location_info);
        ivNpwpClear = view.findViewById(R.id.iv_npwp_clear);
        tvLocationInfo = view.findViewById(R.id.tv_location_info);
        svMain = view.findViewById(R.id.sv_main);
        edtOutletName = view.findViewById(R.id.edt_outlet_name);
        edtCustName = view.findViewById(R.id.edt_cust_name);
        edtCustId = view.findViewById(R.id.edt_cust_id);
        edtPhone = view.findViewById(R.id.edt_cust_telp);
        edtAddress = view.findViewById(R.id.edt_address);
        edtDob = view.findViewById(R.id.edt_cust_dob);
        edtDigiposId = view.findViewById(R.id.edt_digipos_id);
        edtNpwpName = view.findViewById(R.id.edt_npwp_name);
        edtNpwpAddress = view.findViewById(R.id.edt_npwp_address);
        edtIdNpwp = view.findViewById(R.id.edt_npwp_id);
        edtIdNpwp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // add a dot after 2, 6, 10 and 16 characters
                if (s.length() == 2 || s.length() == 6 || s.length() == 10 || s.length() == 16) {
                    s.append(".");
                    // add a dash after 12 characters
                } else if (s.length() == 12) {
                    s.append("-");
                }
            }
        });
        btnSave = view.findViewById(R.id.btn_save);
        btnLocation = view.findViewById(R.id.btn_edit_location);
        cbNpwp = view.findViewById(R.id.cb_npwp);
        llNpwp = view.findViewById(R.id.ll_npwp);
        // The NPWP section starts hidden; initUIUpdate shows it in edit mode, and the checkbox
        // toggles it.
        llNpwp.setVisibility(View.GONE);

        spSfDay = view.findViewById(R.id.sp_sf_day);
        spKelurahan = view.findViewById(R.id.sp_kelurahan);
        spKecamatan = view.findViewById(R.id.sp_kecamatan);
        spKabupaten = view.findViewById(R.id.sp_kabupaten);
        spProvinsi = view.findViewById(R.id.sp_provinsi);
        spReligion = view.findViewById(R.id.sp_religion);
        spPjp = view.findViewById(R.id.sp_pjp);

        // Months are zero-based in both the picker and Calendar, so monthOfYear passes straight
        // through; a pick in the third month arrives as 2 and is written as "03".
        dateSetListener = (view1, year, monthOfYear, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String sDate = "yyyy-MM-dd";
            // Locale.US keeps the digits ASCII whatever the device locale is, so the field always
            // holds yyyy-MM-dd text.
            SimpleDateFormat dateformat = new SimpleDateFormat(sDate, Locale.US);
            edtDob.setText(dateformat.format(calendar.getTime()));
        };

        // This runs before initUIUpdate loads the outlet's coordinates, so at this point the label
        // shows the not-set state; onResume refreshes it.
        initOutletLocation();

        ArrayAdapter<CharSequence> adapterSfDay = ArrayAdapter.createFromResource(getContext(), R.array.hari, android.R.layout.simple_spinner_item);
        adapterSfDay.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSfDay.setAdapter(adapterSfDay);

        ArrayAdapter<CharSequence> adapterReligion = ArrayAdapter.createFromResource(getContext(), R.array.agama, android.R.layout.simple_spinner_item);
        adapterReligion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spReligion.setAdapter(adapterReligion);

        ArrayAdapter<CharSequence> adapterFreq = ArrayAdapter.createFromResource(getContext(), R.array.pjp, android.R.layout.simple_spinner_item);
        adapterFreq.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPjp.setAdapter(adapterFreq);

        // Index 0 of each list is its placeholder, and the loaders append real items after it.
        listProvince = new ArrayList<>();
        selectProvince = new Province();
        selectProvince.setProvinsiName("Pilih Provinsi");
        listProvince.add(selectProvince);
        provinceAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listProvince);
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spProvinsi.setAdapter(provinceAdapter);

        listCityAll = new ArrayList<>();
        listCity = new ArrayList<>();
        selectCity = new City();
        selectCity.setKabupatenName("Pilih Kabupaten");
        listCity.add(selectCity);
        cityAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listCity);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spKabupaten.setAdapter(cityAdapter);

        listDistrictAll = new ArrayList<>();
        listDistrict = new ArrayList<>();
        selectDistrict = new District();
        selectDistrict.setKecamatanName("Pilih Kecamatan");
        listDistrict.add(selectDistrict);
        districtAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listDistrict);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spKecamatan.setAdapter(districtAdapter);

        listVillage = new ArrayList<>();
        selectVillage = new Village();
        selectVillage.setKelurahanName("Pilih Kelurahan");
        listVillage.add(selectVillage);
        villageAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listVillage);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spKelurahan.setAdapter(villageAdapter);
    }

    /**
     * Only the three address spinners that drive the cascade get the item listener. The day,
     * religion and visit-frequency spinners are read only when saving.
     */
    private void initEvent(View view) {
        spProvinsi.setOnItemSelectedListener(this);
        spKabupaten.setOnItemSelectedListener(this);
        spKecamatan.setOnItemSelectedListener(this);
        ivCamera.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnLocation.setOnClickListener(this);
        edtDob.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        ivNpwpClear.setOnClickListener(this);
        cbNpwp.setOnClickListener(this);
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Drops a leading 0 from the phone number. Replacing the text runs this watcher
                // again, so a pasted "00812" loses every leading zero and ends up as "812".
                if (s.toString().length() > 0 && s.toString().charAt(0) == '0') {
                    s.replace(0, 1, "");
                }
            }
        });
    }

    /**
     * The label and icon depend only on whether both coordinates are non-zero.
     */
    private void initOutletLocation() {
        if (outletLatitude != 0 && outletLongitude != 0) {
            tvLocationInfo.setText("Lokasi outlet telah diatur.");
            ivLocationInfo.setImageResource(R.drawable.ic_outlet_location_on);
        } else {
            tvLocationInfo.setText("Lokasi outlet belum diatur.");
            ivLocationInfo.setImageResource(R.drawable.ic_outlet_location_off);
        }
    }

    /**
     * onActivityResult is delivered before onResume, so coordinates from the map are already
     * stored when the label is refreshed here; this also picks up the coordinates loaded in edit
     * mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        initOutletLocation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // isFormValid shows its own alert on failure, so nothing is sent in that case.
                if (isFormValid()) {
                    createOutlet();
                }
                break;
            case R.id.btn_edit_location:
                Intent i = new Intent(getActivity(), OutletMapActivity.class);
                // The map opens at the current coordinates, which are 0 and 0 when no location has
                // been set.
                i.putExtra("longitude", outletLongitude);
                i.putExtra("latitude", outletLatitude);
                // Request code RC_MAP_ACTIVITY is matched in onActivityResult to read the coordinates back
                // from the map.
                startActivityForResult(i, RcConst.RC_MAP_ACTIVITY);
                break;
            case R.id.btn_photo:
                cameraDialog(true);
                break;
            case R.id.edt_cust_dob:
                dateDialog();
                break;
            case R.id.cb_npwp:
                if (cbNpwp.isChecked()) {
                    llNpwp.setVisibility(View.VISIBLE);
                } else {
                    llNpwp.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_npwp_clear:
                edtIdNpwp.setText("");
                break;
            case R.id.iv_photo:
                // Only a photo taken in this session can be previewed.
                if (fPhoto != null) {
                    showImageDialog(fPhoto);
                }
                break;
        }
    }

    /**
     * Decodes the whole file into a bitmap and shows it as the only content of a dialog with no
     * buttons.
     */
    private void showImageDialog(File photoFile) {
        String imgPath = photoFile.getPath();
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        dialog.setView(imageView);
        dialog.show();
    }

    /**
     * Drives the address cascade. Picking a province rebuilds the city list from listCityAll and
     * resets the city spinner, and that selection change in turn rebuilds the districts; a
     * district choice then fetches its villages. In edit mode each level reselects the saved id
     * after rebuilding, so one province selection walks all the way down to the village. The loops
     * start matching at index 1 to skip the placeholder.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.sp_provinsi) {
            Province province = (Province) spProvinsi.getSelectedItem();
            listCity.clear();
            listCity.add(selectCity);
            for (City city : listCityAll) {
                if (city.getProvinsiId().equals(province.getId())) {
                    listCity.add(city);
                }
            }
            cityAdapter.notifyDataSetChanged();
            // Resetting to the placeholder keeps a city from the previous province from staying
            // selected; in edit mode the loop below may then move to the saved city.
            spKabupaten.setSelection(0);

            // In edit mode this also runs when the user changes the province. If the saved city is
            // not in the new province, nothing matches and the placeholder stays.
            if (isUpdate) {
                for (int j = 0; j < listCity.size(); j++) {
                    if (mOutlet.getCustomerKabupatenIdStr() != null && j > 0) {
                        if (listCity.get(j).getId().equals(mOutlet.getCustomerKabupatenIdStr())) {
                            spKabupaten.setSelection(j);
                        }
                    }
                }
            }
        }

        if (adapterView.getId() == R.id.sp_kabupaten) {
            City city = (City) spKabupaten.getSelectedItem();
            listDistrict.clear();
            listDistrict.add(selectDistrict);
            for (District district : listDistrictAll) {
                if (district.getKabupatenId().equals(city.getId())) {
                    listDistrict.add(district);
                }
            }
            districtAdapter.notifyDataSetChanged();
            // Resets the district spinner to its placeholder, after which edit mode may move it to
            // the saved district.
            spKecamatan.setSelection(0);
            if (isUpdate) {
                for (int j = 0; j < listDistrict.size(); j++) {
                    if (mOutlet.getCustomerKecamatanIdStr() != null && j > 0) {
                        if (listDistrict.get(j).getId().equals(mOutlet.getCustomerKecamatanIdStr())) {
                            spKecamatan.setSelection(j);
                        }
                    }
                }
            }
        }

        if (adapterView.getId() == R.id.sp_kecamatan) {
            District district = (District) spKecamatan.getSelectedItem();
            // The village list is emptied at once, before the fetch, so the previous district's
            // villages are not offered while the new ones load.
            listVillage.clear();
            listVillage.add(selectVillage);
            villageAdapter.notifyDataSetChanged();
            // Skips the fetch when the chosen item has no id, as with the placeholder, which is
            // given only a name in initUI.
            if (district.getId() != null) {
                initVillage(district.getId());
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Opens on the date held in calendar.
     */
    private void dateDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Shows a chooser titled "Pilih". With isCamera true it lists one entry that launches the
     * camera, and the only call passes true.
     */
    private void cameraDialog(boolean isCamera) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Pilih");
        String[] choice = new String[]{"Kamera"};
        if (isCamera) {
            builder.setItems(choice, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dispatchTakePictureIntent();
                }
            });
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            // RC_CAMERA_REQUEST is the camera request. photoPath was set by createImageFile before the camera
            // opened, and the camera wrote the image to that file.
            if (requestCode == RcConst.RC_CAMERA_REQUEST) {
                try {
                    // The preview loads from the file path, and the same file is then compressed
                    // in place, so fPhoto names the compressed JPEG that createOutlet uploads.
                    Glide.with(fragment).load(Uri.parse("file:"+photoPath)).into(ivPhoto);
                    fPhoto = new File(photoPath);
                    compressImageFile(fPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == RcConst.RC_MAP_ACTIVITY) {
                // A result without coordinates gives 0, which the location label and isFormValid
                // treat as not set.
                outletLongitude = data.getDoubleExtra("longitude", 0);
                outletLatitude = data.getDoubleExtra("latitude", 0);
            }
        }
    }

    /**
     * Builds the multipart request from the form and sends it. isFormValid has already run, so
     * every address spinner holds a real item and not a placeholder. The showWait at the start is
     * matched by a hideWait on each response path and on failure.
     */
    private void createOutlet() {
        showWait();
        HashMap<String, RequestBody> mapRequestBody = new HashMap<>();
        // Sized for one photo; without a new photo the slot stays null.
        MultipartBody.Part[] imageParts = new MultipartBody.Part[1];
        Province province = (Province) spProvinsi.getSelectedItem();
        City city = (City) spKabupaten.getSelectedItem();
        District district = (District) spKecamatan.getSelectedItem();
        Village village = (Village) spKelurahan.getSelectedItem();
        if (fPhoto != null) {
            imageParts[0] = PartUtil.createPartFromFile("customer_photo", fPhoto);
        } else {
            // Without a new photo, an edited outlet sends its stored photo path instead of a file.
            if (isUpdate && mOutlet.getCustomerFotoPemilik() != null) {
                mapRequestBody.put("customer_photo_url", PartUtil.createPartFromString(mOutlet.getCustomerFotoPemilik()));
            }
        }
        if (isUpdate) {
            // Each edit identifier is sent only when non-zero; a zero value is left out of the
            // request.
            if (mOutlet.getSmsSiapId() != 0) {
                mapRequestBody.put("sms_siap_id", PartUtil.createPartFromStringInt(Integer.toString(mOutlet.getSmsSiapId())));
            }
            if (mOutlet.getSmsSiapIdDetail() != 0) {
                mapRequestBody.put("sms_siap_id_detail", PartUtil.createPartFromStringInt(Integer.toString(mOutlet.getSmsSiapIdDetail())));
            }
            if (mOutlet.getCustomerId() != 0) {
                mapRequestBody.put("customer_id", PartUtil.createPartFromString(String.valueOf(mOutlet.getCustomerId())));
            }
        }
        mapRequestBody.put("customer_outlet_name", PartUtil.createPartFromString(edtOutletName.getText().toString()));
        mapRequestBody.put("customer_address", PartUtil.createPartFromString(edtAddress.getText().toString()));
        mapRequestBody.put("customer_phone", PartUtil.createPartFromString(edtPhone.getText().toString()));
        mapRequestBody.put("longitude", PartUtil.createPartFromDouble(outletLongitude));
        mapRequestBody.put("latitude", PartUtil.createPartFromDouble(outletLatitude));
        mapRequestBody.put("hari", PartUtil.createPartFromString(spSfDay.getSelectedItem().toString()));
        mapRequestBody.put("digipos_id", PartUtil.createPartFromString(edtDigiposId.getText().toString()));
        mapRequestBody.put("customer_id_number", PartUtil.createPartFromString(edtCustId.getText().toString()));
        mapRequestBody.put("kelurahan_id", PartUtil.createPartFromString(village.getId()));
        mapRequestBody.put("kecamatan_id", PartUtil.createPartFromString(district.getId()));
        mapRequestBody.put("provinsi_id", PartUtil.createPartFromString(province.getId()));
        mapRequestBody.put("kabupaten_id", PartUtil.createPartFromString(city.getId()));
        mapRequestBody.put("customer_name", PartUtil.createPartFromString(edtCustName.getText().toString()));
        mapRequestBody.put("customer_dob", PartUtil.createPartFromString(edtDob.getText().toString()));
        mapRequestBody.put("customer_religion", PartUtil.createPartFromString(spReligion.getSelectedItem().toString()));
        mapRequestBody.put("frequensi_kunjungan", PartUtil.createPartFromString(spPjp.getSelectedItem().toString()));
        // When the box is unchecked, no customer_npwp part is sent, and the NPWP name and address
        // fall back to the owner's name and address.
        if (cbNpwp.isChecked()) {
            mapRequestBody.put("customer_npwp", PartUtil.createPartFromString(edtIdNpwp.getText().toString()));
            mapRequestBody.put("customer_npwp_name", PartUtil.createPartFromString(edtNpwpName.getText().toString()));
            mapRequestBody.put("customer_npwp_address", PartUtil.createPartFromString(edtNpwpAddress.getText().toString()));
        } else {
            mapRequestBody.put("customer_npwp_name", PartUtil.createPartFromString(edtCustName.getText().toString()));
            mapRequestBody.put("customer_npwp_address", PartUtil.createPartFromString(edtAddress.getText().toString()));
        }
        mApiManager.createOutlet(getContext(), mapRequestBody, imageParts, new Callback<BaseResponse<MessageResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<MessageResponse>> call, Response<BaseResponse<MessageResponse>> response) {
                BaseResponse<MessageResponse> baseResponse = response.body();
                // Retrofit gives a null body for non-2xx responses; this case shows the HTTP code
                // and message, for example "500 : Internal Server Error".
                if (baseResponse == null) {
                    showToast(response.code() + " : " + response.message(), Toast.LENGTH_LONG);
                    hideWait();
                    return;
                }
                if (response.body().isSuccess()) {
                    Fragment outletSuccessFragment = new OutletSuccessFragment();
                    // The fragment may be detached by the time the response arrives, so the swap
                    // happens only while an activity is attached.
                    if (getActivity() != null) {
                        // Replaces whatever sits in frameLayout with the success screen, tagged
                        // "Success Outlet".
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, outletSuccessFragment, "Success Outlet").commit();
                    }
                    hideWait();
                } else {
                    com.app.smssiap.data.model.response.Error error = baseResponse.getError();
                    String errorCode = error.getCode();
                    String errorMsg = error.getMessage();
                    showToast(errorCode + " : " + errorMsg, Toast.LENGTH_LONG);
                    hideWait();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MessageResponse>> call, Throwable error) {
                showToast(error.getMessage(), Toast.LENGTH_LONG);
                hideWait();
            }
        });
    }
    
    /**
     * Appends the server's provinces after the placeholder. A non-success or empty response leaves
     * only the placeholder, and only a transport failure shows a toast.
     */
    private void initProvinsi() {
        mApiManager.getProvince(getContext(), new Callback<BaseResponse<ProvinceResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<ProvinceResponse>> call, Response<BaseResponse<ProvinceResponse>> response) {
                BaseResponse<ProvinceResponse> baseResponse = response.body();
                if (baseResponse != null && baseResponse.isSuccess()) {
                    List<Province> provinces = baseResponse.getData().getDetail();
                    // An empty list skips preselectProvince, so in edit mode the address chain
                    // then never starts.
                    if (provinces.size() >= 1) {
                        listProvince.addAll(provinces);
                        provinceAdapter.notifyDataSetChanged();
                        preselectProvince();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ProvinceResponse>> call, Throwable error) {
                showToast(error.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Fills listCityAll, the unfiltered source for the city spinner. The spinner shows no new
     * cities until a province selection makes onItemSelected filter this list.
     */
    private void initCity() {
        mApiManager.getCity(getContext(), new Callback<BaseResponse<CityResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<CityResponse>> call, Response<BaseResponse<CityResponse>> response) {
                BaseResponse<CityResponse> baseResponse = response.body();
                if (baseResponse != null && baseResponse.isSuccess()) {
                    List<City> listCities = baseResponse.getData().getDetail();
                    if (listCities.size() >= 1) {
                        listCityAll.addAll(listCities);
                        cityAdapter.notifyDataSetChanged();
                        preselectProvince();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CityResponse>> call, Throwable error) {
                showToast(error.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Fills listDistrictAll, which onItemSelected filters by the chosen city.
     */
    private void initDistrict() {
        mApiManager.getDistrict(getContext(), new Callback<BaseResponse<DistrictResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<DistrictResponse>> call, Response<BaseResponse<DistrictResponse>> response) {
                BaseResponse<DistrictResponse> baseResponse = response.body();
                if (baseResponse != null && baseResponse.isSuccess()) {
                    List<District> listDistricts = baseResponse.getData().getDetail();
                    if (listDistricts.size() >= 1) {
                        listDistrictAll.addAll(listDistricts);
                        districtAdapter.notifyDataSetChanged();
                        preselectProvince();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<DistrictResponse>> call, Throwable error) {
                showToast(error.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Runs only once provinces, cities and districts have all arrived, so the lists are ready
     * when selecting the province cascades down to them.
     */
    private void preselectProvince() {
        // Called from each of the three loaders, and only the response that lands last passes this
        // guard. A size of 1 or less means only the placeholder is present.
        if (!isUpdate || listProvince.size() <= 1 || listCityAll.isEmpty() || listDistrictAll.isEmpty()) {
            return;
        }
        for (int i = 0; i < listProvince.size(); i++) {
            if (mOutlet.getCustomerProvinsiIdStr() != null && i > 0) {
                if (listProvince.get(i).getId().equals(mOutlet.getCustomerProvinsiIdStr())) {
                    spProvinsi.setSelection(i);
                }
            }
        }
    }

    /**
     * Fetches one district's villages and appends them after the placeholder that onItemSelected
     * left in listVillage. In edit mode it then selects the saved village, the last step of the
     * cascade.
     */
    private void initVillage(String districtId) {
        mApiManager.getVillage(getContext(), districtId, new Callback<BaseResponse<VillageResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<VillageResponse>> call, Response<BaseResponse<VillageResponse>> response) {
                BaseResponse<VillageResponse> baseResponse = response.body();
                if (baseResponse != null && baseResponse.isSuccess()) {
                    List<Village> listVillages = baseResponse.getData().getDetail();
                    if (listVillages.size() >= 1) {
                        listVillage.addAll(listVillages);
                        villageAdapter.notifyDataSetChanged();
                        if (isUpdate) {
                            for (int i = 0; i < listVillage.size(); i++) {
                                if (mOutlet.getCustomerKelurahanIdStr() != null && i > 0) {
                                    if (listVillage.get(i).getId().equals(mOutlet.getCustomerKelurahanIdStr())) {
                                        spKelurahan.setSelection(i);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<VillageResponse>> call, Throwable error) {
                showToast(error.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Re-encodes the photo as JPEG at quality 70 and writes it over the original file, making the
     * upload smaller. Any error is printed and the method returns without rethrowing.
     */
    private void compressImageFile(File file) {
        try {
            Bitmap compressedImageBitmap = new Compressor(getContext()).compressToBitmap(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            compressedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);

            byte[] byteArray = byteArrayOutputStream.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteArray);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an empty file in the app's external pictures directory and records its path in
     * photoPath as a side effect. The name is "JPEG_" plus the current time in yyyyMMdd_HHmmss
     * form, plus the suffix createTempFile adds. Returns null on any error.
     */
    private File createImageFile() {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File image = File.createTempFile(imageFileName, ".jpg", storageDir);
            photoPath = image.getAbsolutePath();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does nothing when no app handles the capture intent or when the file cannot be created.
     * FileProvider wraps the file in a content URI under the AppConfig authority so the camera app
     * can write to it.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile  = createImageFile();
            if (photoFile != null) {
                Uri photoUri = FileProvider.getUriForFile(getContext(), AppConfig.APP_AUTHORITY, photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, RcConst.RC_CAMERA_REQUEST);
            }
        }
    }

    private void dispatchGalleryIntent() {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(galleryIntent, RcConst.RC_GALLERY_REQUEST);
    }

    /**
     * Checks the fields in order and stops at the first failure, showing an alert titled for that
     * field and focusing it where there is one. The NPWP fields are checked only when the box is
     * ticked.
     */
    private boolean isFormValid() {
        String custId = edtCustId.getText().toString();
        if (Utils.isEmpty(edtOutletName.getText().toString())) {
            showAlert("Outlet", "Nama Outlet harus diisi");
            edtOutletName.requestFocus();
            return false;
        }
        if (Utils.isEmpty(edtCustName.getText().toString())) {
            showAlert("Nama Pemilik", "Nama Pemilik harus diisi");
            edtCustName.requestFocus();
            return false;
        }
        // The KTP number needs at least 16 characters.
        if (Utils.isEmpty(custId) || custId.length() < 16) {
            showAlert("Nomor KTP", "Nomor KTP tidak sesuai");
            edtCustId.requestFocus();
            return false;
        }
        if (Utils.isEmpty(edtPhone.getText().toString())) {
            showAlert("Telepon", "Telepon harus diisi");
            edtPhone.requestFocus();
            return false;
        }
        // The location check has no field to focus, so it only shows the alert.
        if (outletLatitude == 0 || outletLongitude == 0) {
            showAlert("Lokasi Outlet", "Lokasi outlet belum ditentukan");
            return false;
        }
        if (Utils.isEmpty(edtAddress.getText().toString())) {
            showAlert("Alamat", "Alamat harus diisi");
            edtAddress.requestFocus();
            return false;
        }
        if (spProvinsi.getSelectedItemPosition() == 0) {
            showAlert("Provinsi", "Provinsi harus dipilih");
            spProvinsi.requestFocus();
            return false;
        }
        if (spKabupaten.getSelectedItemPosition() == 0) {
            showAlert("Kabupaten", "Kabupaten harus dipilih");
            spKabupaten.requestFocus();
            return false;
        }
        if (spKecamatan.getSelectedItemPosition() == 0) {
            showAlert("Kecamatan", "Kecamatan harus dipilih");
            spKecamatan.requestFocus();
            return false;
        }
        if (spKelurahan.getSelectedItemPosition() == 0) {
            showAlert("Kelurahan", "Kelurahan harus dipilih");
            spKelurahan.requestFocus();
            return false;
        }
        if (Utils.isEmpty(edtDob.getText().toString())) {
            showAlert("Tanggal Lahir", "Tanggal Lahir harus diisi");
            edtDob.requestFocus();
            return false;
        }
        if (cbNpwp.isChecked()) {
            // 20 characters is the length the formatter produces for 15 digits. Focus goes to the
            // checkbox, not the number field.
            if (Utils.isEmpty(edtIdNpwp.getText().toString()) || edtIdNpwp.length() < 20) {
                showAlert("Nomor NPWP", "Nomor NPWP tidak sesuai");
                cbNpwp.requestFocus();
                return false;
            }
            if (Utils.isEmpty(edtNpwpName.getText().toString())) {
                showAlert("Nama NPWP", "Nama NPWP harus diisi");
                edtNpwpName.requestFocus();
                return false;
            }
            if (Utils.isEmpty(edtNpwpAddress.getText().toString())) {
                showAlert("Alamat NPWP", "Alamat NPWP harus diisi");
                edtNpwpAddress.requestFocus();
                return false;
            }
        }
        return true;
    }
}
