/*
 * Scans barcodes from the camera into a SurfaceView and hands the first text or URL value to a
 * listener and, when the activity-scoped AppModel has an app manager, to its navigation.
 * onViewCreated builds the SurfaceView and calls initialiseDetectorsAndSources, which wires a
 * BarcodeDetector to a CameraSource. The camera starts only once the surface exists and the camera
 * permission is held; if the permission is missing, startCamera is re-entered from the permission
 * result. Detections arrive off the main thread, so the redirect and the camera release are posted
 * through the main-looper handler. cameraSource is shared by the surface callbacks, the detector
 * processor and onDestroy, and is null once released.
 */
package com.tencent.jooxlite.ui.barcodereader;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.tencent.jooxlite.databinding.FragmentQrCodeReaderBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.DeepLinkObject;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.io.IOException;

public class QrCodeReaderFragment extends Fragment {
    private static final int CAMERA_REQUEST = 101;
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    /**
     * Set true by startCamera just before it starts the camera, once the camera permission check
     * passes.
     */
    public boolean hasPermission = false;
    private AppModel appModel;
    private static final String TAG = "QrCodeReaderFragment";
    public SurfaceView surfaceView;
    public CameraSource cameraSource;
    public boolean handledScan;
    private FragmentQrCodeReaderBinding binding;
    public Context mContext;
    public FragmentActivity mActivity;
    /**
     * Stays null when the no-argument constructor is used; a scan is then reported only through
     * the AppModel's app manager, if one is present.
     */
    private ScanListener scanListener;
    /**
     * Main-looper handler, used so the redirect and the camera release run on the UI thread rather
     * than the detector thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface ScanListener {
        void success(String uri);
    }

    public QrCodeReaderFragment() {
    }

    /**
     * Keeps the listener in a field only, so a fragment the system recreates through the
     * no-argument constructor comes back without it.
     */
    public QrCodeReaderFragment(ScanListener listener) {
        this.scanListener = listener;
    }

    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentQrCodeReaderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        handledScan = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than in onDestroyView, so the binding outlives the view
        // between those two callbacks.
        binding = null;
        log.d(TAG, "onDestroy");
        // The post-scan release may already have cleared cameraSource, so this only releases a
        // source that is still held.
        if (cameraSource != null) {
            try {
                cameraSource.release();
            } catch (NullPointerException ex) {
                //Intentionally empty
            }
            cameraSource = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
        // Scoped to the activity, so this fragment gets the same AppModel instance as the activity
        // and its other fragments.
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);
        // Added in code rather than in the layout; the holder callback registered on it in
        // initialiseDetectorsAndSources is what starts the camera.
        this.surfaceView = new SurfaceView(mContext);
        binding.qrPageLayout.addView(this.surfaceView);
        this.initialiseDetectorsAndSources();
    }

    private void initialiseDetectorsAndSources() {

        // ALL_FORMATS lets the detector report any barcode type; the processor below narrows
        // results to TEXT and URL values.
        BarcodeDetector barcodeDetector =
                new BarcodeDetector.Builder(mContext)
                        .setBarcodeFormats(Barcode.ALL_FORMATS)
                        .build();

        // Falls back to false when the feature lookup throws, so the camera is then built without
        // autofocus.
        boolean mHasAutoFocusFeature = false;
        try {
            mHasAutoFocusFeature =
                    requireActivity().getPackageManager().hasSystemFeature(
                            PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        } catch (Exception e) {
            log.e(TAG, "Unable to determine if autofocus is available", e);
        }

        // The builder ties the detector to the camera, so preview frames are fed to
        // barcodeDetector once the source starts.
        cameraSource = new CameraSource.Builder(mContext, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(mHasAutoFocusFeature)
                .build();

        this.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                // Fires again each time the surface is recreated, so the camera restarts after
                // surfaceDestroyed has stopped it.
                startCamera();
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                //Intentionally empty
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                try {
                    // A release after a scan leaves cameraSource null; the NullPointerException is
                    // swallowed for that case. The source is only stopped here so surfaceCreated
                    // can start it again; onDestroy releases it.
                    cameraSource.stop();
                } catch (NullPointerException ex) {
                    //Intentionally empty
                }
            }
        });

        barcodeDetector.setProcessor(
                new Detector.Processor<Barcode>() {
                    // Belongs to this processor instance, so at most one code is handled per call
                    // of initialiseDetectorsAndSources, that is, per view creation.
                    public boolean alreadyDone = false;

                    @Override
                    public void release() {
                        log.d(TAG, "release: To prevent memory leaks barcode scanner has been stopped");
                    }

                    @Override
                    public void receiveDetections(@NonNull Detector.Detections<Barcode> detections) {
                        final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                        if (barcodes.size() != 0) {
                            // Walks the detections in SparseArray order: with a PRODUCT code at
                            // index 0 and a URL code at index 1, index 0 is logged and skipped,
                            // index 1 is handled, and then the loop breaks.
                            for (int i = 0; i < barcodes.size(); i++) {
                                Barcode result = barcodes.valueAt(i);
                                int type = barcodes.valueAt(i).valueFormat;
                                if (type != Barcode.TEXT && type != Barcode.URL) {
                                    log.d(TAG, "receiveDetections: Not a valid qr code " + type);
                                    continue;
                                }

                                // The guard comes after the format check, so invalid codes are
                                // still logged on each delivery while only the first valid one is
                                // acted on.
                                if (alreadyDone) return;
                                alreadyDone = true;

                                if (scanListener != null) {
                                    // Called on the detector thread, before any navigation is
                                    // done.
                                    scanListener.success(result.displayValue);
                                }

                                log.d(TAG, "receiveDetections: " + result.displayValue);
                                // Only MainActivity's model has an AppManager; on the splash the
                                // listener alone handles the scan.
                                if (appModel.appManager != null) {
                                    if (appModel.appManager.navigate != null) {
                                        // Runs directly on the detector thread, unlike the
                                        // redirect that is posted just below.
                                        appModel.appManager.navigate.back();
                                    }

                                    // displayValue is parsed as is; a TEXT code that is not a URI
                                    // still reaches redirect as a Uri. Detections arrive on the
                                    // detector thread, and the page it opens is made on the main one.
                                    handler.post(() -> appModel.appManager.redirect(new DeepLinkObject(Uri.parse(result.displayValue))));
                                }
                                // Release the camera on the main thread once a code has been handled
                                handler.post(() -> {
                                    if (cameraSource != null) {
                                        cameraSource.release();
                                        cameraSource = null;
                                    }
                                });
                                // Ends the loop after the first valid code; the alreadyDone flag
                                // also blocks deliveries that arrive before the posted release has
                                // run.
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults, as when the request is interrupted, falls through to the
            // denied branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.startCamera();
            } else {
                // Only a toast is shown here; the camera is not requested again until startCamera
                // runs on a later surfaceCreated.
                Toast.makeText(mContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This starts qrcode reader camera source
     */
    private void startCamera() {
        try {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Returns without starting; onRequestPermissionsResult calls startCamera again if
                // the user grants access.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                hasPermission = true;
                // Starts the preview on the SurfaceView's holder, so it must run after
                // surfaceCreated. If a scan has already released the source, the null cameraSource
                // throws, and the generic catch below logs it.
                cameraSource.start(this.surfaceView.getHolder());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            log.e(TAG, "user rejected permission to start camera");
        } catch (Exception e) {
            log.e(TAG, "Exception caught starting camera. " + e.getMessage());
        }
    }
}
