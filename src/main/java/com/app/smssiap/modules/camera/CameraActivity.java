package com.app.smssiap.modules.camera;

import com.app.smssiap.AppConfig;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.app.smssiap.modules.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes one photo with the device's camera into a file of the app and returns that file as a file
 * URI string in "uri_extra"; callers read it with Uri.parse(...).getPath(). A cancelled capture
 * returns RESULT_CANCELED without data.
 */
public class CameraActivity extends BaseActivity {

    /**
     * Request code of the capture; results with any other code are ignored.
     */
    private static final int RC_CAPTURE = 991;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the capture is already running, so only the photo file is restored and
        // no second capture starts.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("photo_path");
            if (path != null) photoFile = new File(path);
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // createTempFile adds a unique part after the timestamp prefix, so two captures in one
            // second get different names.
            photoFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            // The authority must match the FileProvider declared in the manifest.
            Uri photoUri = FileProvider.getUriForFile(this, AppConfig.APP_AUTHORITY, photoFile);
            // The camera app writes into this content URI rather than returning a thumbnail.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Lets the camera app write to the content URI.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePictureIntent, RC_CAPTURE);
        } catch (Exception e) {
            // No file could be made or no camera app is there.
            e.printStackTrace();
            showToast("Kamera tidak tersedia", Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path across recreation; onCreate reads it back.
        if (photoFile != null) outState.putString("photo_path", photoFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_CAPTURE) return;
        if (resultCode == RESULT_OK) {
            Intent result = new Intent();
            // Returns a file URI string, not the content URI the camera received, so callers can
            // take its path.
            result.putExtra("uri_extra", Uri.fromFile(photoFile).toString());
            setResult(RESULT_OK, result);
        } else {
            // Removes the empty file createTempFile made before the capture.
            photoFile.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
