/*
 * Answers connectivity questions: the link type, whether a validated connection exists, and
 * whether the API host accepts a TCP connection on port 443. It also tracks whether the app should
 * act offline, a flag stored in the "PreferJooxLite" preferences under SETTINGS_OFFLINE_MODE.
 * isOffline and setOfflineMode both check isConnectionAvailable first, so having no connection
 * overrides the stored flag. openUrlFollowingRedirects follows 301, 302 and 303 responses itself,
 * using connections instrumented for performance monitoring.
 */
package com.tencent.jooxlite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Objects;

public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.toString();
    private static final String offlineModeKey = "SETTINGS_OFFLINE_MODE";

    /**
     * @return -1 == No connection
     *          0 == Connected to mobile data
     *          1 == Connected to WiFi
     */
    public static int getDataConnectionType() {
        ConnectivityManager cm =
                (ConnectivityManager) JooxLiteApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network types 0 and 1 are the legacy mobile and Wi-Fi constants. Mobile is checked
        // first, so when both are connected the result is 0. When the mobile info is null, the
        // result is -1 without checking Wi-Fi.
        if (cm != null && cm.getNetworkInfo(0) != null) {
            if (cm.getNetworkInfo(0).isConnected()) {
                return 0;
            } else if (cm.getNetworkInfo(1).isConnected()) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Simple function that checks for network availability
     *
     * @return If we're connected to Wi-fi or cell network
     */
    public static boolean isConnectionAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) JooxLiteApplication.getAppContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 23 and later the capability check is tried first. Any exception, such as null
        // capabilities for a missing active network, falls back to the older NetworkInfo check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return postAndroidMConnectivityCheck(connectivityManager);
            } catch (Exception e) {
                log.d(TAG, String.format("Failed to verify capabilities, falling back. Message:%s", e.getMessage()));
            }
        }
        return preAndroidMConnectivityCheck( connectivityManager );
    }

    /**
     * Checks whether the API host can be reached on port 443.
     *
     * @return true if device has internet connection.
     */
    public static boolean isInternetAvailable() {
        try {
            // Blocking network I/O, so it must run off the main thread. It makes a plain TCP
            // connect to the host of the remote-config "api_base_url" on port 443 with a 1500 ms
            // timeout, without TLS or HTTP. A malformed URL is an IOException and also yields
            // false.
            Socket s = new Socket();
            URL url = new URL(RemoteConfigHelper.getString("api_base_url"));

            s.connect(new InetSocketAddress(url.getHost(), 443), 1500);
            s.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns whether the app should behave as offline: true when no connection is available,
     * otherwise the stored offline mode setting.
     *
     * @param context
     * @return true if no connection is available or offline mode is on
     */
    public static boolean isOffline(Context context) {
        // Starts as true, so with no connection the result is true and the preferences are not
        // read. With a connection, a null context gives false and otherwise the stored flag is
        // used, defaulting to false. An exception while reading leaves the result true.
        boolean res = true;
        if (isConnectionAvailable()) {
            if (context != null) {
                try {
                    SharedPreferences pref = context.getSharedPreferences(
                            "PreferJooxLite", Context.MODE_PRIVATE);
                    res = pref.getBoolean(offlineModeKey, false);
                } catch (Exception e) {
                    log.e(TAG, "Somehow still able to get an exception here. " + e.getMessage());
                }
            } else {
                res = false;
            }
        }
        return res;
    }

    /**
     * @return true if connected to wifi
     */
    public static boolean isOnWifi() {
        return (getDataConnectionType() == 1);
    }

    /**
     * @return true if connected to mobile data
     */
    public static boolean isOnMobileData() {
        return (getDataConnectionType() == 0);
    }

    /**
     * @return the stored offline mode, or true if no connection is available
     */
    public static boolean setOfflineMode(Context context, boolean offlineMode) {
        boolean res = true;
        // The flag is written only while connected; without a connection nothing is stored and
        // true is returned. apply saves asynchronously, but the in-memory value is visible to
        // later reads at once.
        if (isConnectionAvailable()) {
            SharedPreferences pref = context.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(offlineModeKey, offlineMode);
            editor.apply();
            res = offlineMode;
        }
        return res;
    }

    public static HttpURLConnection openUrlFollowingRedirects(String url, boolean get) throws IOException {
        boolean redirect;
        int status;
        HttpURLConnection connection;
        // Each pass opens a fresh connection to the current URL. It loops until the status is not
        // 301, 302 or 303, so other redirect codes such as 307 are returned as they are. The final
        // connection stays open for the caller to read and disconnect.
        do {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            // For non-GET calls it sends HEAD with identity encoding, so only the status and
            // headers come back.
            if (!get) {
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.setRequestMethod("HEAD");
            }
            // getResponseCode is what actually sends the request.
            status = connection.getResponseCode();
            redirect = status == HttpURLConnection.HTTP_MOVED_PERM
                    || status == HttpURLConnection.HTTP_MOVED_TEMP
                    || status == HttpURLConnection.HTTP_SEE_OTHER;
            if (redirect) {
                url = connection.getHeaderField("Location");
                connection.disconnect();
            }
        } while (redirect);
        return connection;
    }

    private static boolean postAndroidMConnectivityCheck(ConnectivityManager connectivityManager) {
        NetworkCapabilities capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        Objects.requireNonNull( capabilities, "Capabilities not found for current network");
        // Both capabilities are required: INTERNET alone only says the network is meant to reach
        // the internet, while VALIDATED means the system confirmed it does.
        return capabilities.hasCapability( NetworkCapabilities.NET_CAPABILITY_INTERNET )
                && capabilities.hasCapability( NetworkCapabilities.NET_CAPABILITY_VALIDATED );
    }

    private static Boolean preAndroidMConnectivityCheck( ConnectivityManager connectivityManager ) {
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network info counts as no connection.
            return (
                    networkInfo != null
                    && networkInfo.isAvailable()
                    && networkInfo.isConnected());
        } catch (NullPointerException nullPointer) {
            log.d(TAG, "isInternetAvailable: Got NullPointerException so returning false");
            return false;
        }
    }
}
