/*
 * Collects a new customer's details, a package, a kabupaten and kecamatan, three camera photos and
 * a device location, then uploads them as one request. onCreate reads the sales, area and cluster
 * ids from stored preferences before initView builds the spinners and starts two asynchronous
 * fetches, one for packages and one for zona/kecamatan rows. initEvent then attaches listeners
 * that turn spinner choices into the selected* fields and route photo taps through the camera
 * permission to CameraActivity. onActivityResult stores each photo path, and the meter photo also
 * triggers a location lookup. Submitting validates those shared fields, compresses the photos and
 * posts everything through ApiManager, clearing the form only on success.
 */
package com.app.smssiap.modules.customer_input;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.PaketIndihome;
import com.app.smssiap.data.model.response.ZonaKecamatan;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.camera.CameraActivity;
import com.app.smssiap.util.CommonUtil;
import com.app.smssiap.util.SnackbarUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerInputActivity extends BaseActivity {
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE_PICK = 2;
    /**
     * These three request codes go to startActivityForResult and come back in onActivityResult,
     * where they decide which image view and which path field a returned photo fills.
     */
    private static final int REQUEST_KTP_IMAGE = 3;
    private static final int REQUEST_METER_IMAGE = 4;
    private static final int REQUEST_HOUSE_IMAGE = 5;
    /**
     * The camera and location permission requests use different codes so that
     * onRequestPermissionsResult can tell them apart and either reopen the camera or fetch the
     * location.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 101;

    /**
     * Read-only price display; only the package spinner listener writes to it, using the harga of
     * the chosen package.
     */
    private EditText editTextHarga;

    private EditText editTextNamaLengkap, editTextNoHp, editTextEmail, editTextAlamat;
    private EditText editTextNoMeter, editTextOrderId, editTextNoInternet;
    private TextView textViewLocation;
    private ImageView imageViewKtp, imageViewMeter, imageViewHouse;
    private Spinner spinnerPaket;
    private Button buttonSubmit;

    /**
     * Each path stays null until CameraActivity returns a photo for that slot. validateAndSubmit
     * refuses to submit while any of the three is null, and clearForm sets them back to null.
     */
    private String ktpImagePath;
    private String meterImagePath;
    private String houseImagePath;

    /**
     * Both start at 0.0 and change only when getCurrentLocation gets a fix. If no fix ever
     * arrives, the upload sends "0.0" for both.
     */
    private double latitude, longitude;
    private FusedLocationProviderClient fusedLocationClient;

    // Harga dari paket yang dipilih
    private int selectedHarga = 0;

    // Data paket dari API
    private List<PaketIndihome> listPaketIndihome = new ArrayList<>();

    /**
     * Backs the package spinner's adapter directly. Index 0 is always a header or loading row, so
     * spinner position p corresponds to listPaketIndihome index p - 1.
     */
    private List<String> paketOptions = new ArrayList<>();
    /**
     * An empty string means no package is chosen, and validateAndSubmit rejects that.
     */
    private String selectedPaket = "";
    private TextView textViewZona, textViewWok, textViewKabupaten;
    /**
     * Remembers which photo slot was tapped so that a camera permission granted later opens the
     * camera for that same slot; -1 means no slot has been tapped yet.
     */
    private int lastImageRequestCode = -1;

    /**
     * salesId, clusterId and areaId are filled once in onCreate and sent with every upload.
     * clusterId is also the filter for the package fetch.
     */
    private String salesId = "";
    private int clusterId = 0;
    private String areaId = "";
    private Spinner spinnerKecamatan, spinnerKabupaten;
    /**
     * Rebuilt every time the kabupaten selection changes. Like the other option lists, it holds a
     * header or placeholder row at index 0.
     */
    private List<String> kecamatanOptions = new ArrayList<>();
    private String selectedKecamatan = "";
    /**
     * Set only when a kecamatan is chosen and a matching ZonaKecamatan row supplies its wok. It is
     * sent as the wok parameter on upload.
     */
    private String selectedWok = "";
    // Simpan list ZonaKecamatan dari API
    private List<ZonaKecamatan> listZonaKecamatan = new ArrayList<>();

    /**
     * Holds the distinct kab values found in listZonaKecamatan, after a header row at index 0.
     */
    private List<String> kabupatenOptions = new ArrayList<>();
    private String selectedKabupaten = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views in the
        // content view.
        setContentView(R.layout.activity_customer_input);

        // Ambil salesId, areaId dan clusterId dari data user tersimpan
        if (mPref.getUserData() != null) {
            // Prefers _ms_sales when it is present and non-empty; otherwise the user's id is used.
            // For example, an empty _ms_sales falls back to id.
            salesId = (mPref.getUserData()._ms_sales != null && !mPref.getUserData()._ms_sales.isEmpty())
                    ? mPref.getUserData()._ms_sales
                    : mPref.getUserData().id;
            areaId = mPref.getUserData().areaId;
        }
        if (mPref.getUrlData() != null) {
            // clusterId stays 0 when no URL data is stored, and that 0 is then sent to the package
            // fetch.
            clusterId = mPref.getUrlData().getId();
        }
        // This order matters. initView starts the package fetch with clusterId, so the ids must be
        // read first, and initEvent attaches listeners to views that initView looks up.
        initView();
        initEvent();
    }

    private void initView() {
        // Find views
        editTextNamaLengkap = findViewById(R.id.editTextNamaLengkap);
        editTextNoHp = findViewById(R.id.editTextNoHp);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextAlamat = findViewById(R.id.editTextAlamat);
        spinnerKecamatan = findViewById(R.id.spinnerKecamatan);
        editTextNoMeter = findViewById(R.id.editTextNoMeter);
        editTextOrderId = findViewById(R.id.editTextOrderId);
        editTextNoInternet = findViewById(R.id.editTextNoInternet);
        textViewLocation = findViewById(R.id.textViewLocation);
        imageViewKtp = findViewById(R.id.imageViewKtp);
        imageViewMeter = findViewById(R.id.imageViewMeter);
        imageViewHouse = findViewById(R.id.imageViewHouse);
        spinnerPaket = findViewById(R.id.spinnerPaket);
        buttonSubmit = findViewById(R.id.buttonSubmit);
        textViewZona = findViewById(R.id.textViewZona);
        textViewWok = findViewById(R.id.textViewWok);
        textViewKabupaten = findViewById(R.id.textViewKabupaten);
        // Inisialisasi dan disable EditText harga
        editTextHarga = findViewById(R.id.editTextHarga);
        // Disabling the field stops manual edits, so the price always comes from the selected
        // package.
        editTextHarga.setEnabled(false);

        spinnerKabupaten = findViewById(R.id.spinnerKabupaten);

        // Initialize location client
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Setup spinner adapter
        paketOptions.add("Memuat data...");
        // The adapter wraps paketOptions itself rather than a copy, so the fetch callbacks can
        // clear and refill the list and call notifyDataSetChanged without creating a new adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, paketOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPaket.setAdapter(adapter);

        // Fetch data dari API
        fetchPaketIndihome(adapter);

        // Setup spinner kecamatan
        kecamatanOptions.add("Memuat data...");
        ArrayAdapter<String> kecamatanAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, kecamatanOptions);
        kecamatanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The kecamatan adapter must be set before fetchZonaKecamatan runs, because that method
        // casts spinnerKecamatan.getAdapter() to notify it.
        spinnerKecamatan.setAdapter(kecamatanAdapter);

        // Setup spinner kabupaten
        kabupatenOptions.add("Memuat data...");
        ArrayAdapter<String> kabupatenAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, kabupatenOptions);
        kabupatenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerKabupaten.setAdapter(kabupatenAdapter);

        // This fetch fills both kabupatenOptions and listZonaKecamatan. The kecamatan list is
        // derived from those later, when a kabupaten is picked.
        fetchZonaKecamatan(kabupatenAdapter);
    }

    private void initEvent() {
        // Each image view passes its own request code, and that code follows the photo through the
        // permission step and the camera activity.
        imageViewKtp.setOnClickListener(v -> {
            Log.d("UPLOAD", "KTP clicked");
            showImageDialog(REQUEST_KTP_IMAGE);
        });
        imageViewMeter.setOnClickListener(v -> {
            Log.d("UPLOAD", "Meter clicked");
            showImageDialog(REQUEST_METER_IMAGE);
        });
        imageViewHouse.setOnClickListener(v -> {
            Log.d("UPLOAD", "House clicked");
            showImageDialog(REQUEST_HOUSE_IMAGE);
        });
        spinnerPaket.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row. Any position beyond the list size is a placeholder
                // such as "(Tidak ada data)" that has no package behind it. For example, with no
                // data the list is empty, so position 1 is greater than size 0 and the selection
                // is cleared.
                if (position > 0 && position <= listPaketIndihome.size()) {
                    PaketIndihome paket = listPaketIndihome.get(position - 1);
                    selectedPaket = paket.namaPaket;
                    selectedHarga = paket.harga;
                    editTextHarga.setText(String.valueOf(selectedHarga));
                } else {
                    selectedPaket = "";
                    selectedHarga = 0;
                    editTextHarga.setText("");
                }
            }
            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
                selectedPaket = "";
                selectedHarga = 0;
                editTextHarga.setText("");
            }
        });
        // Event listener untuk spinnerKabupaten
        spinnerKabupaten.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, and rows beginning with "(" are no-data or error
                // placeholders. Together with the loading row, none of these is a real kabupaten
                // name, so each one clears the choice.
                if (position <= 0 || kabupatenOptions.get(position).startsWith("(") || kabupatenOptions.get(position).equals("Memuat data...")) {
                    selectedKabupaten = "";
                    // Update kecamatan spinner
                    kecamatanOptions.clear();
                    kecamatanOptions.add("Pilih kabupaten dulu...");
                } else {
                    selectedKabupaten = kabupatenOptions.get(position);
                    // Update kecamatan spinner sesuai kabupaten yang dipilih
                    kecamatanOptions.clear();
                    kecamatanOptions.add("Pilih Kecamatan");
                    // Collects the kecamatan names whose kab matches the choice, in API order,
                    // skipping duplicates. For example, rows (A,X), (A,Y), (A,X) for kabupaten A
                    // give ["Pilih Kecamatan", "X", "Y"].
                    for (ZonaKecamatan item : listZonaKecamatan) {
                        if (item.kab != null && item.kab.equals(selectedKabupaten) && item.namaKecamatan != null) {
                            if (!kecamatanOptions.contains(item.namaKecamatan)) {
                                kecamatanOptions.add(item.namaKecamatan);
                            }
                        }
                    }
                }
                ((ArrayAdapter<?>) spinnerKecamatan.getAdapter()).notifyDataSetChanged();
                // Any earlier kecamatan and wok may belong to another kabupaten, so they are
                // cleared and the zona, wok and kabupaten labels are hidden.
                selectedKecamatan = "";
                selectedWok = "";
                spinnerKecamatan.setSelection(0);
                // Clear zona/wok/kabupaten UI
                updateZonaUI("-");
                updateWokUI("-");
                updateKabupatenUI("-");
            }
            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
                selectedKabupaten = "";
                kecamatanOptions.clear();
                kecamatanOptions.add("Pilih kabupaten dulu...");
                ((ArrayAdapter<?>) spinnerKecamatan.getAdapter()).notifyDataSetChanged();
                updateZonaUI("-");
                updateWokUI("-");
                updateKabupatenUI("-");
            }
        });
        // Event spinnerKecamatan
        spinnerKecamatan.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Skips the header, the "(" placeholders and the two waiting texts, so that only a
                // real kecamatan name reaches the lookup below.
                if (position <= 0 || kecamatanOptions.get(position).startsWith("(") || kecamatanOptions.get(position).equals("Pilih kabupaten dulu...") || kecamatanOptions.get(position).equals("Memuat data...")) {
                    selectedKecamatan = "";
                    selectedWok = "";
                    updateZonaUI("-");
                    updateWokUI("-");
                    updateKabupatenUI("-");
                } else {
                    selectedKecamatan = kecamatanOptions.get(position);
                    String zona = "-";
                    String wok = "-";
                    String kabupaten = "-";
                    // The first row matching both the selected kabupaten and kecamatan supplies
                    // zona, wok and kab. If no row matches, the values stay "-" and the update
                    // methods hide their labels.
                    for (ZonaKecamatan item : listZonaKecamatan) {
                        if (item.kab != null && item.kab.equals(selectedKabupaten) && item.namaKecamatan != null && item.namaKecamatan.equals(selectedKecamatan)) {
                            zona = (item.zona != null) ? item.zona : "-";
                            wok = (item.wok != null) ? item.wok : "-";
                            kabupaten = (item.kab != null) ? item.kab : "-";
                            selectedWok = wok;
                            break;
                        }
                    }
                    updateZonaUI(zona);
                    updateWokUI(wok);
                    updateKabupatenUI(kabupaten);
                }
            }
            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
                selectedKecamatan = "";
                selectedWok = "";
                updateZonaUI("-");
                updateWokUI("-");
                updateKabupatenUI("-");
            }
        });
        // Validation and the upload both run from this click. Nothing is submitted automatically.
        buttonSubmit.setOnClickListener(v -> validateAndSubmit());
    }

    private void showImageDialog(int requestCode) {
        // Stored before the permission check so that, if the permission dialog has to be shown,
        // the grant callback can still open the camera for this slot.
        lastImageRequestCode = requestCode;
        if (checkCameraPermission()) {
            openCamera(requestCode);
        } else {
            requestCameraPermission();
        }
    }

    private boolean checkCameraPermission() {
        // Only the camera permission is checked. Storage access is not requested here.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                PERMISSION_REQUEST_CODE);
    }

    private void openCamera(int requestCode) {
        Log.d("UPLOAD", "openCamera called, requestCode=" + requestCode);
        // CameraActivity is expected to return the photo location as a string extra named
        // "uri_extra". The request code comes back unchanged in onActivityResult.
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, requestCode);
    }

    private void getCurrentLocation() {
        // The lookup goes ahead if either fine or coarse location is granted. It stops only when
        // both are missing, and then asks for both.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // A separate request code lets onRequestPermissionsResult fetch the location once it
            // is granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
            return;
        }

        // getLastLocation can deliver null when the device has no cached fix. In that case the
        // label says the location is unavailable and latitude and longitude keep their earlier
        // values.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, location -> {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        // String.format uses the default locale, so the decimal separator shown
                        // may be a comma. The stored doubles are unaffected.
                        textViewLocation.setText(String.format("Lat: %.6f, Long: %.6f",
                                latitude, longitude));
                    } else {
                        textViewLocation.setText("Lokasi tidak tersedia");
                    }
                });
    }

    private void validateAndSubmit() {
        String namaLengkap = editTextNamaLengkap.getText().toString().trim();
        String noHp = editTextNoHp.getText().toString().trim();
        String email = editTextEmail.getText().toString().trim();
        String alamat = editTextAlamat.getText().toString().trim();
        String noMeter = editTextNoMeter.getText().toString().trim();
        String orderId = editTextOrderId.getText().toString().trim();
        String noInternet = editTextNoInternet.getText().toString().trim();
        // Ambil zona dari kecamatan yang dipilih
        String zona = "";
        // Repeats the spinner's lookup by kabupaten and kecamatan, but defaults to an empty string
        // instead of "-", because this value is sent to the server.
        for (ZonaKecamatan item : listZonaKecamatan) {
            if (item.kab != null && item.kab.equals(selectedKabupaten) && item.namaKecamatan != null && item.namaKecamatan.equals(selectedKecamatan)) {
                zona = (item.zona != null) ? item.zona : "";
                break;
            }
        }
        // Validations
        if (namaLengkap.isEmpty()) {
            showSnackbar("Nama lengkap harus diisi", false);
            return;
        }
        if (noHp.isEmpty()) {
            showSnackbar("No HP harus diisi", false);
            return;
        }
        if (email.isEmpty()) {
            showSnackbar("Email harus diisi", false);
            return;
        }
        if (!CommonUtil.isEmailValid(email)) {
            showSnackbar("Format email tidak valid", false);
            return;
        }
        if (alamat.isEmpty()) {
            showSnackbar("Alamat harus diisi", false);
            return;
        }
        // A non-empty selectedKecamatan implies a kabupaten was chosen, since kecamatan names only
        // appear after a kabupaten is picked.
        if (selectedKecamatan.isEmpty()) {
            showSnackbar("Kecamatan harus dipilih", false);
            return;
        }
        if (noMeter.isEmpty()) {
            showSnackbar("No Meter harus diisi", false);
            return;
        }
        if (selectedPaket.isEmpty()) {
            showSnackbar("Pilih paket terlebih dahulu", false);
            return;
        }
        // These paths are set only in onActivityResult, so each check means that slot's camera
        // flow finished with RESULT_OK.
        if (ktpImagePath == null) {
            showSnackbar("Upload foto KTP terlebih dahulu", false);
            return;
        }
        if (meterImagePath == null) {
            showSnackbar("Upload foto meteran listrik terlebih dahulu", false);
            return;
        }
        if (houseImagePath == null) {
            showSnackbar("Upload foto rumah terlebih dahulu", false);
            return;
        }
        // Submit dengan param wok
        submitData(namaLengkap, noHp, email, alamat, selectedKecamatan, noMeter, orderId, noInternet, zona, selectedWok);
    }

    // Kompres gambar sampai ukurannya tidak lebih dari maxKB (kualitas minimal 10)
    private File compressImageFile(File file, int maxKB) throws IOException {
        // Decodes the whole file into one bitmap and re-encodes it as JPEG in the cache directory
        // under "compressed_" plus the source name, overwriting any earlier file with that name.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        File compressedFile = new File(getCacheDir(), "compressed_" + file.getName());
        int quality = 90;
        FileOutputStream out = new FileOutputStream(compressedFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        out.close();
        // Size is measured in whole KB by integer division, so 204,799 bytes counts as 199 and
        // passes a 200 limit. Quality falls 90, 80, 70 and so on. For example, sizes of 450, 310,
        // 220 and then 190 KB stop at quality 60. The loop stops at quality 10 even if the file is
        // still over maxKB.
        while (compressedFile.length() / 1024 > maxKB && quality > 10) {
            quality -= 10;
            out = new FileOutputStream(compressedFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        }
        return compressedFile;
    }

    private void submitData(String namaLengkap, String noHp, String email,
                            String alamat, String kecamatan, String noMeter,
                            String orderId, String noInternet, String zona, String wok) {
        // Tampilkan loading
        showWait();

        // validateAndSubmit is the only caller and has already rejected null paths, so these
        // constructors receive real strings.
        File ktpFile = new File(ktpImagePath);
        File meteranFile = new File(meterImagePath);
        File rumahFile = new File(houseImagePath);

        // Logging path dan size
        Log.d("UPLOAD_DEBUG", "KTP: " + ktpFile.getAbsolutePath() + " size=" + ktpFile.length());
        Log.d("UPLOAD_DEBUG", "Meteran: " + meteranFile.getAbsolutePath() + " size=" + meteranFile.length());
        Log.d("UPLOAD_DEBUG", "Rumah: " + rumahFile.getAbsolutePath() + " size=" + rumahFile.length());

        // Cek keterbacaan file
        Log.d("UPLOAD_DEBUG", "KTP canRead: " + ktpFile.canRead());
        Log.d("UPLOAD_DEBUG", "Meteran canRead: " + meteranFile.canRead());
        Log.d("UPLOAD_DEBUG", "Rumah canRead: " + rumahFile.canRead());

        // Validasi file sebelum upload
        if (!ktpFile.exists() || ktpFile.length() == 0) {
            hideWait();
            showSnackbar("File foto KTP tidak ditemukan atau kosong!", false);
            return;
        }
        if (!meteranFile.exists() || meteranFile.length() == 0) {
            hideWait();
            showSnackbar("File foto meteran tidak ditemukan atau kosong!", false);
            return;
        }
        if (!rumahFile.exists() || rumahFile.length() == 0) {
            hideWait();
            showSnackbar("File foto rumah tidak ditemukan atau kosong!", false);
            return;
        }

        // Kompres gambar sebelum upload
        File ktpFileToUpload, meteranFileToUpload, rumahFileToUpload;
        try {
            // Each photo is capped at 200 KB. An IOException from any one of them cancels the
            // whole submission before any network call.
            ktpFileToUpload = compressImageFile(ktpFile, 200); // max 200KB
            meteranFileToUpload = compressImageFile(meteranFile, 200);
            rumahFileToUpload = compressImageFile(rumahFile, 200);
            Log.d("UPLOAD_DEBUG", "KTP compressed size: " + ktpFileToUpload.length());
            Log.d("UPLOAD_DEBUG", "Meteran compressed size: " + meteranFileToUpload.length());
            Log.d("UPLOAD_DEBUG", "Rumah compressed size: " + rumahFileToUpload.length());
        } catch (IOException e) {
            hideWait();
            Log.e("UPLOAD_DEBUG", "Gagal kompres gambar", e);
            showSnackbar("Gagal kompres gambar sebelum upload", false);
            return;
        }

        ApiManager apiManager = new ApiManager(this);
        // The arguments are positional strings and files, so their order must match
        // ApiManager.uploadNewIndihomeCustomer exactly. The coordinates and price are turned into
        // strings here, for example 150000 becomes "150000".
        apiManager.uploadNewIndihomeCustomer(
                areaId,
                String.valueOf(clusterId),
                salesId,
                "01",
                "01",
                namaLengkap,
                noHp,
                email,
                alamat,
                String.valueOf(latitude),
                String.valueOf(longitude),
                selectedPaket,
                String.valueOf(selectedHarga),
                zona,
                wok, // param wok
                kecamatan,
                noMeter,
                orderId.isEmpty() ? "" : orderId,
                noInternet.isEmpty() ? "" : noInternet,
                ktpFileToUpload,
                meteranFileToUpload,
                rumahFileToUpload,
                new retrofit2.Callback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                        hideWait();
                        Log.d("UPLOAD_DEBUG", "onResponse: code=" + response.code() + ", body=" + (response.body() != null ? response.body().toString() : "null"));
                        // Success needs an HTTP 2xx status, a non-null body and isSuccess() true.
                        // Only then is the form cleared, so a failed upload leaves the entered
                        // data in place for a retry.
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            showSnackbar("Data berhasil disimpan!", true);
                            clearForm();
                        } else {
                            // parse error message (handle BaseResponse errors or raw JSON)
                            String errMsg = parseErrorMessage(response);
                            Log.e("UPLOAD_DEBUG", "API error parsed message: " + errMsg);
                            if (errMsg != null && !errMsg.isEmpty()) {
                                showSnackbar(errMsg, false);
                            } else if (response.body() != null && response.body().getError() != null) {
                                showSnackbar(response.body().getError().getMessage(), false);
                            } else {
                                Log.e("UPLOAD_DEBUG", "Gagal menyimpan data. code=" + response.code() + ", errorBody=" + response.errorBody());
                                showSnackbar("Gagal menyimpan data. Silakan coba lagi.", false);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                        // Called for network failures and for responses that cannot be converted.
                        // The loading state is removed before the message is shown.
                        hideWait();
                        Log.e("UPLOAD_ERROR", "onFailure: ", t);
                        showSnackbar("Gagal terhubung ke server: " + t.getMessage(), false);
                    }
                }
        );
    }

    private void clearForm() {
        // The kabupaten spinner and the stored coordinates are not reset, so the next entry starts
        // with the same kabupaten and the last fix.
        editTextNamaLengkap.setText("");
        editTextNoHp.setText("");
        editTextEmail.setText("");
        editTextAlamat.setText("");
        spinnerKecamatan.setSelection(0);
        editTextNoMeter.setText("");
        editTextOrderId.setText("");
        editTextNoInternet.setText("");
        // Moving to position 0 lets the package listener clear selectedPaket, selectedHarga and
        // the price field once it fires.
        spinnerPaket.setSelection(0);

        // Reset gambar ke placeholder
        imageViewKtp.setImageResource(R.drawable.ic_upload);
        imageViewMeter.setImageResource(R.drawable.ic_upload);
        imageViewHouse.setImageResource(R.drawable.ic_upload);

        // With null paths, the next submit demands three new photos.
        ktpImagePath = null;
        meterImagePath = null;
        houseImagePath = null;

        // Reset wok
        selectedWok = "";
        updateWokUI("-");
        updateKabupatenUI("-");
    }

    // Ambil data zona kecamatan dari API
    private void fetchZonaKecamatan(ArrayAdapter<String> kabupatenAdapter) {
        // Tampilkan loading pada spinner kecamatan
        kecamatanOptions.clear();
        // Both spinners show the loading row and listZonaKecamatan is emptied, so that no earlier
        // rows can match a selection while the request is in flight.
        kecamatanOptions.add("Memuat data...");
        ((ArrayAdapter<?>) spinnerKecamatan.getAdapter()).notifyDataSetChanged();
        listZonaKecamatan.clear();
        kabupatenOptions.clear();
        kabupatenOptions.add("Memuat data...");
        kabupatenAdapter.notifyDataSetChanged();

        // Ambil area user dari preferensi
        String areaName = mPref.getUserAreaId();
        Log.d("DEBUG_KECAMATAN", "Fetching with areaName: " + areaName);

        ApiManager apiManager = new ApiManager(this);
        apiManager.getZonaKecamatan(areaName, new Callback<BaseResponse<List<ZonaKecamatan>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ZonaKecamatan>>> call, Response<BaseResponse<List<ZonaKecamatan>>> response) {
                Log.d("DEBUG_KECAMATAN", "onResponse called");
                // The lists are rebuilt from scratch on every response. "Pilih Kabupaten" is
                // always index 0, which the kabupaten listener skips through its position <= 0
                // check.
                listZonaKecamatan.clear();
                kabupatenOptions.clear();
                kabupatenOptions.add("Pilih Kabupaten");
                if (response.isSuccessful()) {
                    BaseResponse<List<ZonaKecamatan>> res = response.body();
                    if (res != null && res.isSuccess() && res.getData() != null) {
                        List<ZonaKecamatan> data = res.getData();
                        if (data.size() == 0) {
                            // Placeholder rows like this one and the failure rows below start with
                            // "(", which the listeners treat as not selectable.
                            kabupatenOptions.add("(Tidak ada data)");
                        } else {
                            for (ZonaKecamatan item : data) {
                                // Keeps the first occurrence of each kab in API order. Every row
                                // goes into listZonaKecamatan, but a row with a null kab never
                                // matches a selection.
                                if (item.kab != null && !kabupatenOptions.contains(item.kab)) {
                                    kabupatenOptions.add(item.kab);
                                }
                                listZonaKecamatan.add(item);
                            }
                        }
                    } else {
                        kabupatenOptions.add("(Gagal memuat data)");
                    }
                } else {
                    kabupatenOptions.add("(Gagal: " + response.code() + ")");
                }
                kabupatenAdapter.notifyDataSetChanged();
                // Reset kecamatan spinner, default ke "Pilih kabupaten dulu..."
                kecamatanOptions.clear();
                // After every response the kecamatan spinner goes back to waiting for a kabupaten,
                // and the zona, wok and kabupaten labels are hidden.
                kecamatanOptions.add("Pilih kabupaten dulu...");
                ((ArrayAdapter<?>) spinnerKecamatan.getAdapter()).notifyDataSetChanged();
                updateZonaUI("-");
                updateWokUI("-");
                updateKabupatenUI("-");
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ZonaKecamatan>>> call, Throwable t) {
                Log.e("DEBUG_KECAMATAN", "onFailure", t);
                // Same shape as a failed response: header row, one error row starting with "(",
                // and a reset kecamatan spinner.
                kabupatenOptions.clear();
                kabupatenOptions.add("Pilih Kabupaten");
                kabupatenOptions.add("(Error: " + t.getMessage() + ")");
                kabupatenAdapter.notifyDataSetChanged();
                kecamatanOptions.clear();
                kecamatanOptions.add("Pilih kabupaten dulu...");
                ((ArrayAdapter<?>) spinnerKecamatan.getAdapter()).notifyDataSetChanged();
                updateZonaUI("-");
                updateWokUI("-");
                updateKabupatenUI("-");
            }
        });
    }

    private void fetchPaketIndihome(ArrayAdapter<String> adapter) {
        // Reset paketOptions
        paketOptions.clear();
        // Shows the loading row and empties listPaketIndihome, so the spinner's position-to-index
        // mapping has nothing stale to read during the request.
        paketOptions.add("Memuat data...");
        adapter.notifyDataSetChanged();

        listPaketIndihome.clear();

        Log.d("DEBUG_PAKET", "clusterId yang dikirim: " + clusterId);

        ApiManager apiManager = new ApiManager(this);
        apiManager.getPaketIndihome(clusterId, new Callback<BaseResponse<List<PaketIndihome>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PaketIndihome>>> call, Response<BaseResponse<List<PaketIndihome>>> response) {
                Log.d("DEBUG_PAKET", "onResponse: code=" + response.code() + ", body=" + (response.body() != null ? response.body().toString() : "null"));
                paketOptions.clear();
                // The header at index 0 keeps spinner positions one ahead of listPaketIndihome
                // indexes, matching the p - 1 lookup in the listener.
                paketOptions.add("Pilih Paket");
                listPaketIndihome.clear();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    List<PaketIndihome> dataList = response.body().getData();
                    if (dataList.size() == 0) {
                        paketOptions.add("(Tidak ada data)");
                    } else {
                        for (PaketIndihome paket : dataList) {
                            // The label combines name and price, for example "A (Rp300000)". The
                            // listener reads namaPaket and harga from listPaketIndihome, never
                            // from this text.
                            paketOptions.add(paket.namaPaket + " (Rp" + paket.harga + ")");
                            listPaketIndihome.add(paket);
                        }
                    }
                } else {
                    paketOptions.add("(Gagal memuat data)");
                    Log.e("DEBUG_PAKET", "Gagal memuat data paket: " + (response.body() != null ? response.body().getError() : "null"));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PaketIndihome>>> call, Throwable t) {
                paketOptions.clear();
                paketOptions.add("Pilih Paket");
                paketOptions.add("(Error: " + t.getMessage() + ")");
                Log.e("DEBUG_PAKET", "onFailure: ", t);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void updateZonaUI(String zona) {
        // "-" and null both hide the label. Any other value is shown as a rounded badge colored by
        // getZonaColor.
        if (zona == null || "-".equals(zona)) {
            textViewZona.setVisibility(View.GONE);
            return;
        }
        textViewZona.setVisibility(View.VISIBLE);
        textViewZona.setText("Zona: " + zona);
        int color = getZonaColor(zona);
        GradientDrawable bg = new GradientDrawable();
        // Corner radius and padding are raw pixel values, so their apparent size varies with
        // screen density.
        bg.setCornerRadius(24);
        bg.setColor(color);
        textViewZona.setBackground(bg);
        textViewZona.setPadding(32, 12, 32, 12);
        // Text is dark gray on "kuning" and white on every other zona, compared
        // case-insensitively.
        textViewZona.setTextColor(zona.equalsIgnoreCase("kuning") ? 0xFF333333 : 0xFFFFFFFF);
    }

    private void updateWokUI(String wok) {
        // Uses the same "-" or null rule to hide the label as updateZonaUI, without the colored
        // background.
        if (wok == null || "-".equals(wok)) {
            textViewWok.setVisibility(View.GONE);
            return;
        }
        textViewWok.setVisibility(View.VISIBLE);
        textViewWok.setText("WOK: " + wok);
    }

    private void updateKabupatenUI(String kabupaten) {
        // Uses the same hide rule again. A real name is shown with the "Kabupaten: " prefix.
        if (kabupaten == null || "-".equals(kabupaten)) {
            textViewKabupaten.setVisibility(View.GONE);
            return;
        }
        textViewKabupaten.setVisibility(View.VISIBLE);
        textViewKabupaten.setText("Kabupaten: " + kabupaten);
    }

    private int getZonaColor(String zona) {
        if (zona == null) return ContextCompat.getColor(this, R.color.color_zona_default);
        // Trimming and lowercasing let " Merah " pick the merah color. Any name not listed falls
        // back to the default color.
        switch (zona.trim().toLowerCase()) {
            case "merah":
                return ContextCompat.getColor(this, R.color.color_zona_merah);
            case "hijau":
                return ContextCompat.getColor(this, R.color.color_zona_hijau);
            case "ungu":
                return ContextCompat.getColor(this, R.color.color_zona_ungu);
            case "biru":
                return ContextCompat.getColor(this, R.color.color_zona_biru);
            case "kuning":
                return ContextCompat.getColor(this, R.color.color_zona_kuning);
            case "abu":
                return ContextCompat.getColor(this, R.color.color_zona_abu);
            case "oranye":
                return ContextCompat.getColor(this, R.color.color_zona_oranye);
            default:
                return ContextCompat.getColor(this, R.color.color_zona_default);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked for the camera, and a denial does nothing, so the user
        // must tap the image again.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked. A denial does nothing, so the user must tap the
            // image again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Setelah izin diberikan, langsung buka kamera
                if (lastImageRequestCode != -1) {
                    openCamera(lastImageRequestCode);
                }
            }
            // Jika gagal, tidak ada aksi lebih lanjut
        } else if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Any granted entry, fine or coarse, is enough. getCurrentLocation checks the
            // permissions again before reading the location.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    getCurrentLocation();
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or missing result data leaves that slot's image and path unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_KTP_IMAGE || requestCode == REQUEST_METER_IMAGE || requestCode == REQUEST_HOUSE_IMAGE) {
                String uriString = data.getStringExtra("uri_extra");
                if (uriString != null) {
                    Uri imageUri = Uri.parse(uriString);
                    // The URI's path component is used directly as a file path, so the same path
                    // is decoded for the preview here and compressed again at submit.
                    File imageFile = new File(imageUri.getPath());
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    switch (requestCode) {
                        case REQUEST_KTP_IMAGE:
                            imageViewKtp.setImageBitmap(bitmap);
                            ktpImagePath = imageFile.getAbsolutePath();
                            break;
                        case REQUEST_METER_IMAGE:
                            imageViewMeter.setImageBitmap(bitmap);
                            meterImagePath = imageFile.getAbsolutePath();
                            // Coordinates come from the last known location at the moment the
                            // meter photo returns. The other two photos do not update them.
                            getCurrentLocation();
                            break;
                        case REQUEST_HOUSE_IMAGE:
                            imageViewHouse.setImageBitmap(bitmap);
                            houseImagePath = imageFile.getAbsolutePath();
                            break;
                    }
                }
            }
        }
    }

    private void showSnackbar(String message, boolean success) {
        // The message and success flag are passed straight to SnackbarUtil.showCenterSnackbar.
        SnackbarUtil.showCenterSnackbar(this, message, success);
    }

    // Helper: parse response error/message from several possible structures
    private String parseErrorMessage(Response<?> response) {
        try {
            // 1) Try errorBody -> JSON
            String raw = null;
            if (response.errorBody() != null) {
                // string() consumes the error body, so it can be read only once. Later code that
                // logs errorBody() only prints the object, not its content.
                raw = response.errorBody().string();
                if (raw != null && !raw.isEmpty()) {
                    // try to parse JSON
                    try {
                        org.json.JSONObject obj = new org.json.JSONObject(raw);
                        // common patterns
                        if (obj.has("errors")) {
                            org.json.JSONObject errors = obj.getJSONObject("errors");
                            // try first key
                            if (errors.keys().hasNext()) {
                                String key = errors.keys().next();
                                org.json.JSONArray arr = errors.optJSONArray(key);
                                if (arr != null && arr.length() > 0) {
                                    return arr.optString(0);
                                }
                            }
                        }
                        // Without a usable errors array, "message" is used if present. Otherwise
                        // the whole JSON text becomes the message.
                        if (obj.has("message")) return obj.optString("message");
                        return obj.toString();
                    } catch (Exception ex) {
                        // not JSON, return raw
                        return raw;
                    }
                }
            }

            // 2) Try response.body() if contains error/message
            if (response.body() != null) {
                // Reached only when there is no error body or it is empty. For a BaseResponse
                // body, the error message is tried first, then a getMessage method if the class
                // has one.
                Object bodyObj = response.body();
                if (bodyObj instanceof BaseResponse) {
                    BaseResponse<?> br = (BaseResponse<?>) bodyObj;
                    try {
                        // BaseResponse.getError() may exist
                        if (br.getError() != null && br.getError().getMessage() != null && !br.getError().getMessage().isEmpty()) {
                            return br.getError().getMessage();
                        }
                    } catch (Exception ignored) {}
                    // fallback to getMessage via reflection-safe call
                    try {
                        // getMethod throws when no public getMessage exists, and the empty catch
                        // turns that into falling through to return null.
                        java.lang.reflect.Method m = br.getClass().getMethod("getMessage");
                        if (m != null) {
                            Object v = m.invoke(br);
                            if (v != null) return v.toString();
                        }
                    } catch (Exception ignored) {}
                }
            }
        } catch (Exception e) {
            // Any unexpected failure is logged and null is returned, which sends the caller to its
            // own fallback messages.
            Log.e("UPLOAD_DEBUG", "parseErrorMessage failed", e);
        }
        return null;
    }
}
