// Stand-in for the GetApps install-referrer client (a device store service, not served here),
// which AppsFlyer calls when present.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
