/*
 * Runs a camera preview in a SurfaceView and feeds its frames to a barcode detector for all
 * formats. Results are passed to the host activity through BarcodeReaderListener, which the host
 * has to implement because onAttach casts it. The camera is created once the CAMERA permission is
 * present, either at view creation or after the permission prompt. It starts only when both the
 * CameraSource exists and the surface has been created, so whichever of the two comes last
 * triggers the start. The camera stops when the surface is destroyed and is released in onDestroy.
 */
package com.app.smssiap.util.barcode;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.smssiap.util.BeepUtil;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview that reads barcodes (Google Mobile Vision) and reports them to the hosting
 * activity, which implements BarcodeReaderListener, on the main thread.
 */
public class BarcodeReader extends Fragment implements SurfaceHolder.Callback {

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }

    /**
     * The request code identifies this fragment's own permission prompt in
     * onRequestPermissionsResult.
     */
    private static final int RC_CAMERA = 2;
    private BarcodeReaderListener listener;
    private SurfaceView surfaceView;
    private CameraSource cameraSource;
    /**
     * This flag is set by the surface callbacks. startCamera checks it because CameraSource.start
     * needs a live surface holder.
     */
    private boolean surfaceReady;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement BarcodeReaderListener fails here with a
        // ClassCastException.
        listener = (BarcodeReaderListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surfaceView = new SurfaceView(requireContext());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the permission is already granted, only the camera object is built here;
        // surfaceCreated starts it once the preview surface exists.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCamera();
        } else {
            // The fragment's requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult, not to the activity.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, RC_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Answers to other request codes are ignored.
        if (requestCode != RC_CAMERA) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCamera();
            // The start is attempted right away in case the surface already exists; if it doesn't,
            // surfaceCreated starts the camera later.
            startCamera();
        } else {
            listener.onCameraPermissionDenied();
        }
    }

    private void createCamera() {
        BarcodeDetector detector = new BarcodeDetector.Builder(requireContext()).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                SparseArray<Barcode> items = detections.getDetectedItems();
                // Empty frames are dropped, as are frames arriving after the fragment has left its
                // activity, since getActivity() is then null.
                if (items.size() == 0 || getActivity() == null) return;
                List<Barcode> barcodes = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) barcodes.add(items.valueAt(i));
                // Detections arrive on the detector's worker thread. They are copied into a list
                // and handed over on the UI thread, so listener code can touch views.
                getActivity().runOnUiThread(() -> {
                    // A frame with exactly one code goes to onScanned; two or more go to
                    // onScannedMultiple.
                    if (barcodes.size() == 1) listener.onScanned(barcodes.get(0));
                    else listener.onScannedMultiple(barcodes);
                });
            }
        });
        // An unready detector only reports an error. The camera is still built and previews, but
        // no detections arrive until the detector becomes operational.
        if (!detector.isOperational()) {
            listener.onScanError("Pemindai barcode belum siap");
        }
        // The back camera runs with autofocus at 15 requested frames per second.
        cameraSource = new CameraSource.Builder(requireContext(), detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setAutoFocusEnabled(true)
                .setRequestedFps(15f)
                .build();
    }

    @SuppressWarnings("MissingPermission")
    private void startCamera() {
        // The start is skipped until both the camera object and the surface exist.
        if (cameraSource == null || !surfaceReady) return;
        try {
            cameraSource.start(surfaceView.getHolder());
        } catch (IOException e) {
            listener.onScanError(e.getMessage());
        }
    }

    public void playBeep() {
        BeepUtil.play(getContext());
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceReady = false;
        // Stopping frees the camera while keeping the CameraSource, so a new surfaceCreated can
        // start it again.
        if (cameraSource != null) cameraSource.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release happens only here and is final; the CameraSource is not reused afterwards.
        if (cameraSource != null) cameraSource.release();
    }
}
