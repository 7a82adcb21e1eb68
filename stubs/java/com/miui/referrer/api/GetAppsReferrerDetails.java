// Stand-in for the GetApps install-referrer client (a device store service, not served here).
package com.miui.referrer.api;

/**
 * Every getter here returns a fixed value, whereas the GetApps client's details carry the referrer
 * data its store service reported for the install.
 */
public class GetAppsReferrerDetails {
    public String getInstallReferrer() {
        return "";
    }

    public String getInstallVersion() {
        return "";
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return 0;
    }
}
