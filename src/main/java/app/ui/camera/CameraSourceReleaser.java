package app.ui.camera;

import com.tencent.jooxlite.ui.barcodereader.QrCodeReaderFragment;

/**
 * Runnable that releases and drops the camera source held by the owner fragment; does nothing when
 * none is held.
 */
public final class CameraSourceReleaser implements Runnable {
    public final QrCodeReaderFragment owner;

    public CameraSourceReleaser(QrCodeReaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        QrCodeReaderFragment qrCodeReaderFragment = this.owner;
        if (qrCodeReaderFragment.cameraSource != null) {
            try {
                qrCodeReaderFragment.cameraSource.release();
            } catch (NullPointerException exception) {
                // a failed release is ignored, the source is dropped anyway
            }
            // Cleared even when release threw, so a later run never releases the same source
            // twice.
            qrCodeReaderFragment.cameraSource = null;
        }
    }
}
