/*
 * Turns the system's per-app byte counters into running mobile and WiFi totals and converts the
 * data limit setting into bytes. The split relies on repeated calls: each getLatestNetworkStats
 * call attributes only the bytes since the previous call, so the counters are process-wide static
 * state, guarded by the synchronized method and lost when the process ends.
 */
package com.tencent.jooxlite.stats;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.stats.valueobject.NetworkStatsValueObject;
import com.tencent.jooxlite.util.NetworkUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's own network traffic and the monthly data limit setting for
 * NetworkStatsHistoryService and the data usage screens.
 */
public class NetworkStatsHelper {

    private static final String TAG = "NetworkStatsHelper";

    /**
     * A limit setting is a number and a unit, as on the limit buttons: "250 MB", "1 GB".
     */
    private static final Pattern LIMIT_PATTERN =
            Pattern.compile("(\\d+(?:[.,]\\d+)?)\\s*([KMGT]?)B?", Pattern.CASE_INSENSITIVE);
    /**
     * Used when the limit text has no readable number; getLimitBytes turns it into 250,000,000
     * bytes.
     */
    private static final int DEFAULT_LIMIT_MB = 250;

    /**
     * The app's byte counters when last read, or -1 before the first read.
     */
    private static long lastUidRxBytes = -1;
    private static long lastUidTxBytes = -1;
    private static long mobileRxBytes = 0;
    private static long mobileTxBytes = 0;
    private static long wifiRxBytes = 0;
    private static long wifiTxBytes = 0;

    /**
     * The app's traffic since the process started. The system counts the app's bytes over all
     * networks; what came in or went out since the previous read is put on the mobile or the
     * wifi counters by the connection in use now, so reads a few seconds apart (as the service's
     * timer makes them) split the traffic by network. The totals follow the mobile counters,
     * since the limit is about mobile data.
     */
    public static synchronized NetworkStatsValueObject getLatestNetworkStats() {
        int uid = Process.myUid();
        // Math.max turns a negative (unsupported) result from TrafficStats into 0.
        long rxBytes = Math.max(0, TrafficStats.getUidRxBytes(uid));
        long txBytes = Math.max(0, TrafficStats.getUidTxBytes(uid));

        // Counters that went backwards were reset by the system: they only set a new baseline.
        if (lastUidRxBytes >= 0 && rxBytes >= lastUidRxBytes && txBytes >= lastUidTxBytes) {
            // The first call only records a baseline. Example: previous read 10,000 bytes
            // received, now 15,000 while on mobile, so 5,000 bytes are added to mobileRxBytes.
            long deltaRx = rxBytes - lastUidRxBytes;
            long deltaTx = txBytes - lastUidTxBytes;
            int connectionType = NetworkUtils.getDataConnectionType();
            // Connection type 0 is counted as mobile and 1 as WiFi; any other value adds the delta
            // to neither, and since the baseline still moves those bytes are never counted later.
            if (connectionType == 0) {
                mobileRxBytes += deltaRx;
                mobileTxBytes += deltaTx;
            } else if (connectionType == 1) {
                wifiRxBytes += deltaRx;
                wifiTxBytes += deltaTx;
            }
        }
        // Updated even after a counter reset or an unmatched connection type, so the next delta
        // starts from this read.
        lastUidRxBytes = rxBytes;
        lastUidTxBytes = txBytes;

        NetworkStatsValueObject networkStats = new NetworkStatsValueObject();
        networkStats.setRxBytes(rxBytes);
        networkStats.setTxBytes(txBytes);
        networkStats.setMobileRxBytes(mobileRxBytes);
        networkStats.setMobileTxBytes(mobileTxBytes);
        networkStats.setWifiRxBytes(wifiRxBytes);
        networkStats.setWifiTxBytes(wifiTxBytes);
        networkStats.setGlobalOnly(false);
        return networkStats;
    }

    /**
     * Megabytes of a limit setting, counted in decimal units (1 GB = 1000 MB) like the byte limit
     * the service checks; a setting that cannot be read gives the default 250.
     */
    public static int getMbForLimit(String limit) {
        if (limit != null) {
            Matcher matcher = LIMIT_PATTERN.matcher(limit.trim());
            // find rather than matches, so the first number in the text is used even with other
            // words around it.
            if (matcher.find()) {
                // A comma decimal separator is accepted: "1,5 GB" parses as 1.5.
                double amount = Double.parseDouble(matcher.group(1).replace(',', '.'));
                String unit = matcher.group(2).toUpperCase(Locale.ENGLISH);
                // No unit, or M, leaves the number as megabytes. Example: "1.5 GB" gives 1500,
                // "500" gives 500, and "400 KB" gives 0.4, which rounds to 0.
                switch (unit) {
                    case "K":
                        amount /= 1000;
                        break;
                    case "G":
                        amount *= 1000;
                        break;
                    case "T":
                        amount *= 1000000;
                        break;
                    default:
                        break;
                }
                return (int) Math.round(amount);
            }
        }
        log.w(TAG, "getMbForLimit: unreadable limit " + limit);
        return DEFAULT_LIMIT_MB;
    }

    /**
     * The monthly data limit setting (SETTINGS_DATA_LIMIT) in bytes.
     */
    public static long getLimitBytes(Context context) {
        String limit = context.getSharedPreferences(JooxLiteApplication.preferenceName, Context.MODE_PRIVATE)
                .getString("SETTINGS_DATA_LIMIT",
                        context.getString(JooxLiteApplication.DEFAULT_DATA_LIMIT_RESOURCE_ID));
        // Multiplying by a long keeps the product out of int range limits: 250 MB gives
        // 250,000,000 bytes.
        return getMbForLimit(limit) * 1000000L;
    }

    /**
     * A byte count as text, e.g. 1234567 gives "1.2 MB" in SI units (1000) or "1.2 MiB" in
     * binary units (1024).
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // exp is the largest power of unit not above bytes. Example: 1500 with SI gives exp 1,
        // prefix "k" and "1.5 kB"; values below unit such as 999 give "999 B".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }
}
