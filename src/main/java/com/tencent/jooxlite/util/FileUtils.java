package com.tencent.jooxlite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's storage places and recursive file helpers.
 * <ul>
 *     <li>private storage: the app's files dir, the default music location</li>
 *     <li>current storage: the music location chosen in settings (SETTINGS_MUSIC_LOCATION),
 *     always with a trailing slash so file names can be appended</li>
 *     <li>public storage: the app's folder on the shared storage</li>
 *     <li>private cache: the cache dir, where cover images are kept</li>
 *     <li>mods: a private dir of its own, so clearing downloads leaves installed mods alone</li>
 * </ul>
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    private static final String storageLocationKey = "SETTINGS_MUSIC_LOCATION";

    private static Context getContext() {
        return JooxLiteApplication.getAppContext();
    }

    /**
     * Ends with "/", like every dir path here except the cache dir, so that it matches the music
     * location stored in settings and file names can be appended.
     */
    public static String getPrivateStorageDir() {
        return getContext().getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * The music location from settings when it is an absolute path, otherwise the private
     * storage dir. Ends with "/".
     */
    public static String getCurrentStorageDir() {
        String location = null;
        SharedPreferences sharedprefs = JooxLiteApplication.getSharedPreferences();
        if (sharedprefs != null) {
            location = sharedprefs.getString(storageLocationKey, null);
        }
        if (location == null || !location.startsWith("/")) {
            location = getPrivateStorageDir();
        }
        File dir = new File(location);
        if (!dir.exists() && !dir.mkdirs()) {
            log.e(TAG, "Could not create storage dir " + location);
        }
        return location.endsWith("/") ? location : location + "/";
    }

    /**
     * The app's folder on the shared storage, named after the package. Ends with "/".
     */
    public static String getPublicStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), getContext().getPackageName());
        return dir.getAbsolutePath() + "/";
    }

    public static String getPrivateCacheDir() {
        return getPrivateCacheFile().getAbsolutePath();
    }

    public static File getPrivateCacheFile() {
        return getContext().getCacheDir();
    }

    /**
     * Installed mods live here, one folder per mod id. Ends with "/".
     */
    public static String getPrivateModsStorageDir() {
        return getContext().getDir("mods", Context.MODE_PRIVATE).getAbsolutePath() + "/";
    }

    /**
     * Total size of a file, or of every file below a directory. A missing file gives 0.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes a file or a directory with everything in it. True when nothing is left; a missing
     * file counts as deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        boolean deleted = true;
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteDir(child)) {
                        deleted = false;
                    }
                }
            }
        }
        if (!dir.delete()) {
            log.e(TAG, "Could not delete " + dir.getAbsolutePath());
            deleted = false;
        }
        return deleted;
    }

    /**
     * Same as deleteDir, for callers that do not need the result.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        deleteDir(fileOrDirectory);
    }

    /**
     * Every plain file directly inside the places songs can be stored: private storage, the
     * chosen music location, the app's external files dirs and the public storage dir. Each
     * file is listed once.
     */
    public static File[] findFilesInAllStorage() {
        List<String> dirs = new ArrayList<>();
        dirs.add(getPrivateStorageDir());
        dirs.add(getCurrentStorageDir());
        File[] externalDirs = getContext().getExternalFilesDirs(null);
        if (externalDirs != null) {
            for (File externalDir : externalDirs) {
                if (externalDir != null) {
                    dirs.add(externalDir.getAbsolutePath());
                }
            }
        }
        dirs.add(getPublicStorageDir());

        Map<String, File> files = new LinkedHashMap<>();
        for (String path : dirs) {
            File[] children = new File(path).listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (!child.isFile()) {
                    continue;
                }
                String key;
                try {
                    key = child.getCanonicalPath();
                } catch (IOException e) {
                    key = child.getAbsolutePath();
                }
                if (!files.containsKey(key)) {
                    files.put(key, child);
                }
            }
        }
        return files.values().toArray(new File[0]);
    }
}
