/*
 * Resolves an audio quality name from preferences and the network type, then matches it against
 * the qualities a track offers. Playback lookups resolve WiFi or mobile at call time, so the same
 * track can get a different file after the connection changes. All orderings go through rank,
 * which places names by QUALITY_ORDER case-insensitively, and exact matches are tested with
 * equalsIgnoreCase before any ranking. No state is kept between calls.
 */
package com.tencent.jooxlite.service.helpers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.exceptions.NoValidTrackFileException;
import com.tencent.jooxlite.jooxnetwork.api.model.Config;
import com.tencent.jooxlite.jooxnetwork.api.model.File;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.NetworkUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Picks the audio quality to use from the quality settings (SETTINGS_QUALITY_DATA, _WIFI and
 * _DOWNLOAD, defaults in JooxLiteApplication.DEFAULT_QUALITY), and the track-audio-file of a
 * track that matches it. Playback uses the wifi setting on WiFi and the data setting otherwise.
 */
public class QualitySelector {

    private static final String TAG = "QualitySelector";

    /**
     * Quality names from lowest to highest, as the config and the track files name them.
     */
    private static final List<String> QUALITY_ORDER = Arrays.asList("low", "medium", "high");

    /**
     * @return the quality setting for playback on the current connection
     */
    public String getQualityPlay(SharedPreferences sharedPreferences) {
        return getQuality(sharedPreferences, getPlayType());
    }

    /**
     * @return the quality setting for downloads
     */
    public String getQualityDownload(SharedPreferences sharedPreferences) {
        return getQuality(sharedPreferences, Config.QUALITY_TYPE_DOWNLOAD);
    }

    /**
     * Chooses among the qualities a track is stored in locally: the playback setting when it is
     * there, otherwise the highest of them.
     *
     * @return the index in availableQualities, or -1 when none can be used
     */
    public int indexOfBestQuality(List<String> availableQualities) {
        // Null and empty lists return -1 without reading preferences.
        if (availableQualities == null || availableQualities.isEmpty()) {
            return -1;
        }
        String wanted = getQualityPlay(JooxLiteApplication.getSharedPreferences());
        int best = -1;
        for (int i = 0; i < availableQualities.size(); i++) {
            String quality = availableQualities.get(i);
            // Blank entries are skipped; if every entry is blank, best stays -1.
            if (TextUtils.isEmpty(quality)) {
                continue;
            }
            if (quality.equalsIgnoreCase(wanted)) {
                return i;
            }
            // Strict > keeps the earlier index on equal rank, and unknown names rank as medium.
            // Example: wanted "medium", list ["low", "high"]: low becomes best at 0, then high
            // outranks it, so 1 is returned.
            if (best < 0 || rank(quality) > rank(availableQualities.get(best))) {
                best = i;
            }
        }
        log.d(TAG, "indexOfBestQuality: " + wanted + " not stored, best is " + best);
        return best;
    }

    /**
     * Same as getFile(files, type, sharedPreferences, quality) with the playback setting of the
     * current connection.
     */
    public static File getFile(List<File> files, SharedPreferences sharedPreferences, String quality)
            throws NoValidTrackFileException {
        return getFile(files, getPlayType(), sharedPreferences, quality);
    }

    /**
     * Picks the file in the quality asked for, or, when quality is empty, in the setting of type
     * ("data", "wifi" or "download"). When the track has no file in that quality, the highest
     * quality below it is taken, then the lowest above it, so the returned file's quality may
     * differ from the one asked for.
     *
     * @throws NoValidTrackFileException when the track has no file with a quality
     */
    public static File getFile(List<File> files, String type, SharedPreferences sharedPreferences, String quality)
            throws NoValidTrackFileException {
        // An explicit quality wins over the stored setting; type is only used when quality is null
        // or empty.
        String wanted = TextUtils.isEmpty(quality) ? getQuality(sharedPreferences, type) : quality;
        if (files == null || files.isEmpty()) {
            log.w(TAG, "getFile: no files for quality " + wanted);
            throw new NoValidTrackFileException();
        }

        int wantedRank = rank(wanted);
        File below = null;
        File above = null;
        // One pass keeps the closest candidate on each side: below holds the highest rank not
        // above wanted, above the lowest rank over it. Example: wanted "high" with files low and
        // medium gives below = medium; wanted "low" with files medium and high gives no below and
        // above = medium.
        for (File file : files) {
            String fileQuality = file.getQuality();
            if (TextUtils.isEmpty(fileQuality)) {
                continue;
            }
            if (fileQuality.equalsIgnoreCase(wanted)) {
                return file;
            }
            int fileRank = rank(fileQuality);
            // Because unknown names rank as medium, a file with such a name ties with medium and
            // lands in below; on equal rank the first file seen is kept.
            if (fileRank <= wantedRank) {
                if (below == null || fileRank > rank(below.getQuality())) {
                    below = file;
                }
            } else if (above == null || fileRank < rank(above.getQuality())) {
                above = file;
            }
        }

        File chosen = below != null ? below : above;
        if (chosen == null) {
            log.w(TAG, "getFile: no usable file for quality " + wanted);
            throw new NoValidTrackFileException();
        }
        log.d(TAG, "getFile: " + wanted + " not offered, using " + chosen.getQuality());
        return chosen;
    }

    private static String getPlayType() {
        return NetworkUtils.isOnWifi() ? Config.QUALITY_TYPE_WIFI : Config.QUALITY_TYPE_DATA;
    }

    /**
     * @param type "data", "wifi" or "download"
     */
    private static String getQuality(SharedPreferences sharedPreferences, String type) {
        String key;
        if (Config.QUALITY_TYPE_WIFI.equals(type)) {
            key = Config.PREFS_QUALITY_WIFI;
        } else if (Config.QUALITY_TYPE_DOWNLOAD.equals(type)) {
            key = Config.PREFS_QUALITY_DOWNLOAD;
        } else {
            key = Config.PREFS_QUALITY_DATA;
            // Null or any unknown type reaches this branch, and type is reset too, so the
            // DEFAULT_QUALITY lookup uses the data entry rather than a missing one.
            type = Config.QUALITY_TYPE_DATA;
        }
        return sharedPreferences.getString(key, JooxLiteApplication.DEFAULT_QUALITY.get(type));
    }

    /**
     * Position of a quality in QUALITY_ORDER; a name the app does not know ranks as the default
     * "medium".
     */
    private static int rank(String quality) {
        // toLowerCase lets "HIGH" rank 2 like "high"; null and unknown names both fall to medium's
        // rank 1.
        int rank = quality == null ? -1 : QUALITY_ORDER.indexOf(quality.toLowerCase());
        return rank >= 0 ? rank : QUALITY_ORDER.indexOf("medium");
    }
}
