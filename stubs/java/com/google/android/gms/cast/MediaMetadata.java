// Stand-in for Google Cast's MediaMetadata (com.google.android.gms:play-services-cast), which is not
// served here. Only the members the app uses.
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {

    private final int mediaType;
    private final Bundle values = new Bundle();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public void putString(String key, String value) {
        // Any key is kept here, while the library rejects empty or non-String predefined keys.
        values.putString(key, value);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }
}
