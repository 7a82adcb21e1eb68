package com.tencent.jooxlite.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sizes of storage volumes for the settings screens.
 */
public class StorageUtils {
    /**
     * Example: 1536 with si false gives "1.5 KiB"; with si true 1500 gives "1.5 kB".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Total ("total") or free ("free") space of the volume that holds the path, formatted for
     * display, e.g. "12.34 GB". A path that does not exist yet is measured at its nearest
     * existing parent.
     */
    public static String getStorageSize(String path, String type, Context context) {
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        long bytes = 0;
        if (file != null) {
            try {
                StatFs statFs = new StatFs(file.getAbsolutePath());
                if ("total".equals(type)) {
                    bytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
                } else {
                    bytes = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
                }
            } catch (IllegalArgumentException e) {
                bytes = 0;
            }
        }
        return Formatter.formatFileSize(context, bytes);
    }

    /**
     * Rounds a measured gigabyte total up to the size printed on the device, the next power of
     * two: "57.6 GB" gives "64GB". Other units come back with their spaces removed.
     */
    public static String getManufactureSize(String size) {
        String compact = size.replaceAll("[\\s\\u00a0\\u202f]", "");
        String upper = compact.toUpperCase(Locale.US);
        if (!upper.endsWith("GB")) {
            return compact;
        }
        double gigabytes;
        try {
            gigabytes = Double.parseDouble(upper.substring(0, upper.length() - 2).replace(',', '.'));
        } catch (NumberFormatException e) {
            return compact;
        }
        long manufactured = 1;
        while (manufactured < gigabytes) {
            manufactured *= 2;
        }
        return manufactured + "GB";
    }

    /**
     * Roots of the non-removable shared storage volumes, each ending with "/". Falls back to the
     * primary shared storage.
     */
    public static String[] getInternalStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        File[] externalDirs = context.getExternalFilesDirs(null);
        if (externalDirs != null) {
            for (File dir : externalDirs) {
                if (dir == null || isRemovable(dir)) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int androidDir = path.indexOf("/Android/");
                if (androidDir > 0) {
                    path = path.substring(0, androidDir);
                }
                path = path + "/";
                if (!paths.contains(path)) {
                    paths.add(path);
                }
            }
        }
        if (paths.isEmpty()) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
        }
        return paths.toArray(new String[0]);
    }

    private static boolean isRemovable(File dir) {
        try {
            return Environment.isExternalStorageRemovable(dir);
        } catch (IllegalArgumentException e) {
            // not a known storage volume
            return true;
        }
    }
}
