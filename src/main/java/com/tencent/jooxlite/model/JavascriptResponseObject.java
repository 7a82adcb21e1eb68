/*
 * Collects the outcome of a request made from Javascript and renders it as the JSON string handed
 * back to the callback. Callers set a status with setSuccess or setFailure, attach either one
 * named result, several keyed results or an exception, and then call toString. toString picks
 * which of these to include based on the final status and serializes them with Jackson. A new
 * object starts as a failure, so one that is never marked successful reports ERR.
 */
package com.tencent.jooxlite.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains data about a Javascript request
 */
public class JavascriptResponseObject {
    private static final String TAG = "JavascriptResponseObjec";
    private String status;
    private String callback;
    private String code;
    private String resultName;
    private Object result;
    private final HashMap<String, Object> multiResults;
    private Exception exception;
    /**
     * Set to true by both the constructor and setCallback; no method here sets it to false.
     */
    private Boolean hasCallback;

    public static final String STATUS_OK = "OK";
    public static final String STATUS_ERR = "ERR";
    public static final String ACTION_STARTED_PLAYING = "STARTED_PLAYING";
    public static final String ACTION_STOPPED_PLAYING = "STOPPED_PLAYING";
    public static final String ACTION_ALREADY_PLAYING = "ALREADY_PLAYING";
    public static final String ACTION_NOT_PLAYING = "NOT_PLAYING";

    public static final String CODE_OFFLINE_MODE = "OFFLINE_MODE";
    public static final String CODE_FATAL_ERROR = "FATAL_ERROR";
    public static final String CODE_API_ERROR = "API_ERROR";
    public static final String CODE_NO_INTERNET = "NO_INTERNET";
    public static String CODE_GPS_RETRIEVING = "RETRIEVING_GPS";
    public static String CODE_PLAYLIST_NOT_SPECIFIED = "NO_PLAYLIST_SPECIFIED";
    public static final String CODE_PLAYLIST_NOT_FOUND = "PLAYLIST_NOT_FOUND";
    public static final String CODE_PLAYLIST_NOT_LOADED = "PLAYLIST_NOT_LOADED";
    public static final String CODE_PERSONAL_PLAYLIST_NOT_FOUND = "PERSONAL_PLAYLIST_NOT_FOUND";
    public static final String CODE_SONG_NOT_FOUND = "SONG_NOT_FOUND";
    public static final String CODE_SONG_NOT_LOADED = "NO_SONG";
    public static String CODE_SONGS_MISSING = "MISSING_SONGS";
    public static final String CODE_NEED_TRACK_ID = "NEED_TRACK_ID";
    public static String CODE_NOT_SUPPORTED = "NOT_SUPPORTED";
    public static String CODE_QUALITY_NOT_FOUND = "INVALID_QUALITY_SETTING";
    public static final String CODE_INVALID_QUALITY = "INVALID_QUALITY";
    public static String CODE_PLAYLIST_NOT_REMOVED = "PLAYLIST_NOT_REMOVED";
    public static final String CODE_TOAST_SHOWN = "SHOWN_TOAST";
    public static final String CODE_COULD_NOT_SUBSCRIBE = "COULD_NOT_SUBSCRIBE";
    public static final String CODE_COULD_NOT_UNSUBSCRIBE = "COULD_NOT_UNSUBSCRIBE";
    public static final String CODE_ALREADY_SUBSCRIBED = "ALREADY_SUBSCRIBED";
    public static final String CODE_NOT_SUBSCRIBED = "NOT_SUBSCRIBED";
    public static final String CODE_ALREADY_SAVED_AS_PERSONAL_PLAYLIST = "ALREADY_USER_PLAYLIST";
    public static final String CODE_COULD_NOT_SEEK = "COULD_NOT_SEEK";

    /**
     * Instantiates a new JavascriptResponseObject object.
     *
     * @param callback the callback javascript function to call
     */
    public JavascriptResponseObject(String callback) {
        // Because the default is ERR, a response nobody marks successful is reported as a failure
        // carrying whatever code was set, possibly null.
        status = STATUS_ERR;
        hasCallback = true;
        multiResults = new HashMap<>();
        this.callback = callback;
    }

    public void addResult(String key, Object result) {
        // Keys share the top-level JSON object with status, so a key named "status" replaces the
        // status value in the output.
        multiResults.put(key, result);
    }

    public String getCallback() { return callback; }
    public Boolean hasCallback() {
        return hasCallback;
    }
    public void setCallback(String callback) { hasCallback = true; this.callback = callback; }
    public void setException(Exception e) { this.exception = e; }
    /**
     * Whichever of setFailure and setSuccess is called last decides the status; results set
     * earlier stay stored, but toString ignores them under ERR.
     */
    public void setFailure(String code) {
        status = STATUS_ERR;
        this.code = code;
    }
    public void setResultName(String resultName) { this.resultName = resultName; }
    public void setSuccess(Object result) {
        status = STATUS_OK;
        this.result = result;
    }
    public void setSuccess() {
        status = STATUS_OK;
    }

    /**
     * Converts this object into the json the javascript response should contain.
     */
    public String toString() {
        // Put result in hashmap for serialization
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("status", status);
        if (status.equals(STATUS_OK)) {
            // Keyed results take precedence: after any addResult call the single result and
            // resultName are left out, e.g. addResult("a", 1) plus setSuccess(x) with resultName
            // "r" yields only status and a.
            if (multiResults.size() > 0) {
                for (Map.Entry<String,Object> entry : multiResults.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            } else if (resultName != null) {
                params.put(resultName, result);
            }
        } else {
            // code is put even when it is null, so the key appears on every error response, as
            // null if no code was set.
            params.put("code", code);
            if (exception != null) {
                // An ErrorList exception contributes its error list and trace id; any other
                // exception contributes only its message.
                if (exception instanceof ErrorList) {
                    params.put("errors", ((ErrorList) exception).errors());
                    params.put("traceId", ((ErrorList) exception).getTraceId());
                } else {
                    params.put("message", exception.getMessage());
                }
            }
        }
        // Now serialize to JSON
        try {
            // Passing nulls to the three-argument constructor gives a mapper with default
            // settings; HashMap iteration order, not insertion order, decides the key order in the
            // JSON.
            ObjectMapper objectMapper = new ObjectMapper(null, null, null);
            return objectMapper.writeValueAsString(params);
        } catch (JsonProcessingException e) {
            log.e(TAG, "toString: Error parsing Object to JSON", e);
            // The fallback is a fixed literal, so a serialization failure still returns a
            // well-formed ERR response.
            return "{\"status\":\"ERR\",\"code\":\"JSON_PARSE_ERROR\"}";
        }
    }

}
