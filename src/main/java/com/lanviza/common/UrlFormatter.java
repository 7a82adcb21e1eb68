package com.lanviza.common;

import android.net.Uri;

/**
 * Formats URLs for the log: user info and query are left out so no token is written there.
 */
public final class UrlFormatter {
    private UrlFormatter() {
    }

    public static String format(String url) {
        if (url == null) {
            return "null";
        }
        Uri uri = Uri.parse(url);
        // Strings that do not parse into a scheme and host, such as relative paths, come back
        // unchanged.
        if (uri.getScheme() == null || uri.getHost() == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(uri.getScheme()).append("://").append(uri.getHost());
        if (uri.getPort() != -1) {
            sb.append(':').append(uri.getPort());
        }
        if (uri.getPath() != null) {
            sb.append(uri.getPath());
        }
        return sb.toString();
    }
}
