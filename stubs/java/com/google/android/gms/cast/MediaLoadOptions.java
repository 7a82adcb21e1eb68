// Stand-in for Google Cast's MediaLoadOptions (com.google.android.gms:play-services-cast), which is
// not served here. The app only passes it along as a type.
package com.google.android.gms.cast;

public class MediaLoadOptions {

    private MediaLoadOptions() {
    }
}
