package f.k.a.u2.camera;

import com.tencent.jooxlite.ui.barcodereader.QrCodeReaderFragment$2;

/**
 * Runnable that releases and drops the camera source held by the owner's enclosing fragment; does
 * nothing when none is held.
 */
public final class CameraSourceReleaser implements Runnable {
    public final QrCodeReaderFragment$2 owner;

    public CameraSourceReleaser(QrCodeReaderFragment$2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        QrCodeReaderFragment$2 qrCodeReaderFragment$2 = this.owner;
        if (qrCodeReaderFragment$2.this$0.cameraSource != null) {
            try {
                qrCodeReaderFragment$2.this$0.cameraSource.release();
            } catch (NullPointerException exception) {
                // a failed release is ignored, the source is dropped anyway
            }
            // Cleared even when release threw, so a later run never releases the same source
            // twice.
            qrCodeReaderFragment$2.this$0.cameraSource = null;
        }
    }
}
