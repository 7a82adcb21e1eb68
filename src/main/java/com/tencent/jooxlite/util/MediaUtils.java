/*
 * Reads the file behind a content URI into bytes by querying the app's content resolver for its
 * data-column path. It also classifies MIME types by their top-level prefix. The three prefix
 * checks feed getMediaType, which reduces a MIME type to "video", "audio", "image" or null.
 */
package com.tencent.jooxlite.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Objects;

public class MediaUtils {
    private static final String TAG = MediaUtils.class.toString();

    /**
     * Returns null when the cursor is null or empty, or when opening or reading the file fails.
     * Read errors are printed rather than thrown. Only the first row is used, and the finally
     * block closes the cursor on every path. A null uri throws NullPointerException with the given
     * message.
     */
    public static byte[] getMediaData(Uri uri) {
        Objects.requireNonNull(uri, "Uri cannot be null");
        byte[] res = null;
        File file;
        Cursor cur = JooxLiteApplication.getAppContext().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            if (cur != null && cur.getCount() > 0) {
                if (cur.moveToNext()) {
                    // The path comes from the DATA column requested in the projection and is
                    // opened directly as a file, not through the resolver.
                    String path = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                    try {
                        file = new File(path);
                        res = GenericUtils.readStreamToBytes(new FileInputStream(file));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                log.e(TAG, "#getMediaData cur is null or blank");
            }
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return res;
    }

    public static boolean isVideo(final String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isImage(final String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isAudio(final String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }

    public static boolean isMedia(final String mimeType) {
        return mimeType != null && (mimeType.startsWith("image/")
                || mimeType.startsWith("video/")
                || mimeType.startsWith("audio/"));
    }
    /**
     * For example, "video/mp4" gives "video", while "text/plain" or null gives null because
     * isMedia fails. The prefixes cannot overlap, so the order of the inner checks does not change
     * the result.
     */
    public static String getMediaType(String mimeType) {
        if (MediaUtils.isMedia(mimeType)) {
            if (MediaUtils.isVideo(mimeType)) {
                return "video";
            } else if (isAudio(mimeType)) {
                return "audio";
            } else if (isImage(mimeType)) {
                return "image";
            }
        }
        return null;
    }

}
