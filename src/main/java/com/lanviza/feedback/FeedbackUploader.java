/*
 * Sends feedback, session, device and file data to one server endpoint, and picks the API method
 * by adding a "method" query parameter or form field to baseUrl. Most senders go through
 * sendRequest and postParams, which post RequestParams to baseUrl?method=NAME. Raw data uploads
 * instead gzip a string and post it as JSON bytes to a URL that also carries build and session
 * token, and fall back to a plain parameter post if that throws. Image and file uploads add caller
 * parameters to the query and post raw bytes with a 10 second timeout. Each network call builds
 * its own HttpRequest, and the only state kept is the final baseUrl, so calls do not depend on one
 * another.
 */
package com.lanviza.feedback;

import android.net.Uri;
import android.util.Log;

import com.lanviza.Constants;
import com.lanviza.common.UrlFormatter;
import com.lanviza.common.api.ApiMethods;
import com.lanviza.library.http.HttpRequest;
import com.lanviza.library.http.RequestParams;
import com.lanviza.library.http.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Sends API requests and uploads to the server over HTTP.
 */
public class FeedbackUploader {

    private static final String SESSION_TOKEN_KEY = "sessionToken";
    private static final String BUILD_KEY = "build";
    private static final String DATA_KEY = "data";
    /**
     * Timeout in milliseconds, applied only by uploadImage and uploadFile; other requests keep
     * HttpRequest's own setting unless postParams is given one.
     */
    private static final int TIMEOUT_MS = 10000;
    public static final int CODE_2 = 2;
    public static final int CODE_100 = 100;
    public static final int CODE_122 = 122;
    public static final int CODE_101 = 101;
    public static final int CODE_107 = 107;
    public static final int CODE_119 = 119;
    public final String baseUrl;

    public FeedbackUploader(String url) {
        baseUrl = url;
    }

    public void sendAppData(RequestParams params, ResponseCallback callback) {
        sendRequest(ApiMethods.APP_DATA, params, callback);
    }

    public void sendSessionInfo(RequestParams params, ResponseCallback callback) {
        sendRequest(ApiMethods.SESSION_INFO, params, callback);
    }

    public void sendSession(RequestParams params, ResponseCallback callback) {
        sendRequest(ApiMethods.SESSION, params, callback);
    }

    /**
     * Works like sendData, but signs the upload against the caller's url instead of baseUrl,
     * giving url?method=UPLOAD_DATA&build=..&sessionToken=.. before the same gzip-or-fallback
     * send.
     */
    public void sendEncodedData(String build, String sessionToken, String url, String data, ResponseCallback callback) {
        String url2 = buildSignedUrl(url, ApiMethods.UPLOAD_DATA, build, sessionToken);
        sendGzipWithFallback(build, sessionToken, data, callback, url2);
    }

    public void sendData(String build, String sessionToken, String data, ResponseCallback callback) {
        String url = buildSignedUrl(baseUrl, ApiMethods.UPLOAD_DATA, build, sessionToken);
        sendGzipWithFallback(build, sessionToken, data, callback, url);
    }

    /**
     * The compressed path carries build and session token only in the query string; the fallback
     * sends them again as form parameters, together with the uncompressed data.
     */
    private void sendGzipWithFallback(String build, String sessionToken, String data, ResponseCallback callback, String url) {
        try {
            // A null data or an encoding failure throws here and goes to the fallback below. Only
            // errors thrown while compressing or starting the upload switch to the fallback; a
            // failure that arrives through the callback does not reach it.
            byte[] bytes = gzip(data.getBytes("UTF-8"));
            postJsonBytes(url, bytes, true, callback);
        } catch (Throwable tx) {
            // Compressed upload failed; send the data as plain parameters instead
            RequestParams params = new RequestParams();
            params.put(BUILD_KEY, build);
            params.put(SESSION_TOKEN_KEY, sessionToken);
            params.put(DATA_KEY, data);
            new HttpRequest().post(url, params, true, callback);
        }
    }

    public void sendUserInfo(RequestParams params, ResponseCallback callback) {
        sendRequest(ApiMethods.USER_INFO, params, callback);
    }

    public void sendDeviceInfo(RequestParams params, ResponseCallback callback) {
        sendRequest(ApiMethods.DEVICE_INFO, params, callback);
    }

    public void sendEvent(RequestParams params, ResponseCallback callback) {
        sendRequest(ApiMethods.EVENT, params, callback);
    }

    public void sendFeedback(RequestParams params, ResponseCallback callback) {
        Log.d(Constants.LOG_TAG, new StringBuilder("Sending feedback to:  ").append(UrlFormatter.format(baseUrl)).toString());
        sendRequest(ApiMethods.FEEDBACK, params, callback);
    }

    public void sendAnonymousFeedback(RequestParams params, ResponseCallback callback) {
        Log.d(Constants.LOG_TAG, new StringBuilder("Sending anonymous feedback to:  ").append(UrlFormatter.format(baseUrl)).toString());
        sendRequest(ApiMethods.ANONYMOUS_FEEDBACK, params, callback);
    }

    public void sendWithLongTimeout(RequestParams params, ResponseCallback callback) {
        // Passes a 30 000 ms timeout as a boxed value, so postParams can tell it apart from the
        // null that means "keep the request's default".
        postParams(ApiMethods.LONG_REQUEST, params, false, callback, Integer.valueOf(30000));
    }

    public void sendStatus(RequestParams params, ResponseCallback callback) {
        sendRequest(ApiMethods.STATUS, params, callback);
    }

    public void sendFile(RequestParams params, ResponseCallback callback) {
        Log.d(Constants.LOG_TAG, new StringBuilder("Sending file to:  ").append(UrlFormatter.format(baseUrl)).toString());
        sendRequest(ApiMethods.FILE, params, callback);
    }

    public void sendLog(RequestParams params, ResponseCallback callback) {
        // Unlike the other senders this goes through postForm, so the method name travels inside
        // the parameters and the caller's params object is changed.
        postForm(ApiMethods.LOG, params, callback);
    }

    private void sendRequest(String method, RequestParams params, ResponseCallback callback) {
        postParams(method, params, false, callback, null);
    }

    public void uploadImage(Map<String, String> parameters,
                            byte[] imageBytes, ResponseCallback callback) {
        // Uri.Builder appends each map entry after the existing method parameter and encodes the
        // values; entries come in the map's iteration order.
        Uri.Builder builder = Uri.parse(buildMethodUrl(ApiMethods.UPLOAD_IMAGE)).buildUpon();
        for (String key : parameters.keySet()) {
            builder.appendQueryParameter(key, parameters.get(key));
        }
        String url = builder.toString();
        HttpRequest upload = new HttpRequest();
        upload.setTimeout(TIMEOUT_MS);
        upload.upload(null, url, imageBytes, "image/jpeg", true, callback);
    }

    public void uploadFile(Map<String, String> parameters, byte[] fileBytes, ResponseCallback callback) {
        Uri.Builder builder = Uri.parse(buildMethodUrl(ApiMethods.UPLOAD_FILE)).buildUpon();
        for (String key : parameters.keySet()) {
            builder.appendQueryParameter(key, parameters.get(key));
        }
        String url = builder.toString();
        HttpRequest upload = new HttpRequest();
        upload.setTimeout(TIMEOUT_MS);
        upload.upload(null, url, fileBytes, "application/octet-stream", true, callback);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    private String buildMethodUrl(String method) {
        return new StringBuilder().append(baseUrl).append("?method=").append(method).toString();
    }

    /**
     * Joins the parts as given, without encoding: base B, method M, build 7 and token T give
     * B?method=M&build=7&sessionToken=T.
     */
    private static String buildSignedUrl(String base, String method, String build, String sessionToken) {
        StringBuilder sb = new StringBuilder();
        sb.append(base);
        sb.append("?method=");
        sb.append(method);
        sb.append("&");
        sb.append(BUILD_KEY);
        sb.append("=").append(build).append("&").append(SESSION_TOKEN_KEY);
        sb.append("=").append(sessionToken);
        return sb.toString();
    }

    private void postParams(String method, RequestParams params, boolean gzip, ResponseCallback callback) {
        postParams(method, params, gzip, callback, null);
    }

    /**
     * A null timeout leaves the new request's default in place; gzip goes to HttpRequest.post
     * unchanged, and both sendRequest and sendWithLongTimeout pass false.
     */
    private void postParams(
            String method, RequestParams params, boolean gzip, ResponseCallback callback, Integer timeout) {
        HttpRequest request = new HttpRequest();
        if (timeout != null) {
            request.setTimeout(timeout.intValue());
        }
        request.post(buildMethodUrl(method), params, gzip, callback);
    }

    /**
     * Goes through sendSession, so the payload is posted as an ordinary uncompressed parameter
     * under "data", next to the session token.
     */
    public void sendSessionPayload(String payload, String sessionToken, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put(SESSION_TOKEN_KEY, sessionToken);
        params.put(DATA_KEY, payload);
        sendSession(params, callback);
    }

    private void postBytes(String url, byte[] data, ResponseCallback callback) {
        postJsonBytes(url, data, false, callback);
    }

    private void postJsonBytes(String url, byte[] data, boolean gzip, ResponseCallback callback) {
        HttpRequest post = new HttpRequest();
        // The declared content type is always application/json, and the gzip flag is forwarded
        // unchanged; sendGzipWithFallback sets it after compressing the bytes itself.
        post.upload(null, url, data, "application/json", gzip, callback);
    }

    private void postForm(String method, RequestParams params, ResponseCallback callback) {
        // Stores the method under the "method" key of the caller's own params, then sends to the
        // bare baseUrl with no query string.
        params.put("method", method);
        new HttpRequest().send(baseUrl, params, callback);
    }

    private byte[] gzip(byte[] data) throws IOException {
        // The buffer starts at the input length only as a size hint and grows if the compressed
        // output is larger.
        ByteArrayOutputStream os = new ByteArrayOutputStream(data.length);
        GZIPOutputStream zip = new GZIPOutputStream(os);
        zip.write(data);
        // Closing the GZIP stream finishes compression and writes the GZIP trailer, so toByteArray
        // must come after it or the result would be cut short.
        zip.close();
        byte[] result = os.toByteArray();
        os.close();
        return result;
    }
}
