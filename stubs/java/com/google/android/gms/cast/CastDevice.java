// Stand-in for Google Cast's CastDevice (com.google.android.gms:play-services-cast), which is not
// served here. Only the members the app uses; a route's extras carry a device under the real key.
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {

    private static final String EXTRA_CAST_DEVICE = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

    private final String friendlyName;
    private final String deviceVersion;

    private CastDevice(String friendlyName, String deviceVersion) {
        this.friendlyName = friendlyName;
        this.deviceVersion = deviceVersion;
    }

    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        Object device = extras.get(EXTRA_CAST_DEVICE);
        return device instanceof CastDevice ? (CastDevice) device : null;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }
}
