/*
 * Form and raw-bytes POST client: every public method ends in execute, which queues one job on a
 * static single-thread executor shared by all instances. The job opens the connection, writes the
 * body, reads the response or error body, then posts onSuccess or onFailure to the main looper.
 * Requests therefore run one at a time in call order, and a slow one holds up all later ones, up
 * to the timeout for connecting and again for reading.
 */
package com.lanviza.library.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanviza.Constants;
import com.lanviza.common.UrlFormatter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small HTTP client on HttpURLConnection. Each call runs on the SDK's single network thread, so
 * requests leave in the order they were made; the callback runs on the main thread. The streaming
 * flag sends the body in chunks, for large uploads.
 */
public class HttpRequest {
    private static final int DEFAULT_TIMEOUT_MS = 15000;
    /**
     * Static, so the one-at-a-time order holds across all HttpRequest objects, not just per
     * instance.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread made the
     * request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int timeout = DEFAULT_TIMEOUT_MS;

    public void setTimeout(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    /**
     * POSTs the params as a form to url.
     */
    public void post(String url, RequestParams params, boolean streaming, ResponseCallback callback) {
        // Null params send an empty body with a length of 0.
        byte[] body = toBytes(params == null ? "" : params.toEncodedString());
        execute(null, url, body, "application/x-www-form-urlencoded; charset=UTF-8", streaming, callback);
    }

    /**
     * POSTs the params as a form to url, sending the body in one piece.
     */
    public void send(String url, RequestParams params, ResponseCallback callback) {
        post(url, params, false, callback);
    }

    /**
     * POSTs raw bytes of the given content type to url, with any extra headers.
     */
    public void upload(Map<String, String> headers, String url, byte[] data, String contentType, boolean streaming, ResponseCallback callback) {
        execute(headers, url, data, contentType, streaming, callback);
    }

    private void execute(final Map<String, String> headers, final String url, final byte[] body,
                         final String contentType, final boolean streaming, final ResponseCallback callback) {
        // Read now, so a setTimeout after the call does not change a request already queued.
        final int timeoutMs = timeout;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeoutMs);
                    connection.setReadTimeout(timeoutMs);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    // Extra headers are set after Content-Type, so a header of that name given
                    // here replaces it.
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (streaming) {
                        // A chunk length of 0 lets HttpURLConnection pick its default chunk size;
                        // the body is already in memory, only its transmission is split.
                        connection.setChunkedStreamingMode(0);
                    } else {
                        // Fixed-length mode sends a Content-Length of body.length; a null body
                        // throws here and reaches onFailure through the catch below.
                        connection.setFixedLengthStreamingMode(body.length);
                    }
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();

                    int code = connection.getResponseCode();
                    // Statuses of 400 and up read the error stream, which can be null when the
                    // server sent no body, so content becomes an empty string.
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    String response = in == null ? "" : readAll(in);
                    if (code >= 400) {
                        Log.w(Constants.TAG, "Request to " + UrlFormatter.format(url) + " failed with HTTP " + code);
                        deliverFailure(callback, new IOException("HTTP " + code), response);
                    } else {
                        deliverSuccess(callback, response);
                    }
                } catch (Throwable t) {
                    Log.w(Constants.TAG, "Request to " + UrlFormatter.format(url) + " failed: " + t.getMessage());
                    // Exceptions pass null content, which tells them apart from HTTP errors, whose
                    // content is always a string.
                    deliverFailure(callback, t, null);
                } finally {
                    if (connection != null) {
                        // Runs on success and failure alike, so every connection is released.
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static void deliverSuccess(final ResponseCallback callback, final String response) {
        // With no callback the request still runs and its response is read, but nothing is posted.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    private static void deliverFailure(final ResponseCallback callback, final Throwable error, final String content) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, content);
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        // Bytes are decoded as UTF-8 whatever charset the response declares.
        return out.toString("UTF-8");
    }

    private static byte[] toBytes(String text) {
        try {
            // getBytes with a charset name declares UnsupportedEncodingException, an IOException,
            // which is why it is caught here.
            return text.getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
