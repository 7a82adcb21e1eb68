// Stand-in for Mobile Vision's BarcodeDetector (com.google.android.gms:play-services-vision), which
// is not served here. It decodes nothing itself: the barcodes handed to it
// (Detector.receiveDetections, as the camera's frames would) go to its processor.
package com.google.android.gms.vision.barcode;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public final class BarcodeDetector extends Detector<Barcode> {

    private BarcodeDetector() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /** The app asks for every symbology (Barcode.ALL_FORMATS), so nothing is filtered. */
        public Builder setBarcodeFormats(int barcodeFormats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
