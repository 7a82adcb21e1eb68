// Stand-in for Mobile Vision's Barcode (com.google.android.gms:play-services-vision), which is not
// served here. Only the members the app uses, with the real constant values.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int ALL_FORMATS = 0;
    public static final int TEXT = 7;
    public static final int URL = 8;

    public String displayValue;
    public int valueFormat;

    public Barcode() {
    }
}
