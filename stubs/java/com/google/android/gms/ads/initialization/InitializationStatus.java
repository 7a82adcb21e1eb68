// Stand-in for Google Mobile Ads' InitializationStatus (com.google.android.gms:play-services-ads),
// which is not served here. The app never reads it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
