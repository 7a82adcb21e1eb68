// Stand-in for Google Mobile Ads' AdManagerAdRequest (com.google.android.gms:play-services-ads),
// which is not served here. The app builds plain requests only.
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static final class Builder {

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
