/*
 * HTTP call record: all values are fixed in the constructor and written by fill as flat keys
 * beside type and timestamp. Start and end times are kept apart, so a reader derives the duration
 * as endTime minus startTime, e.g. 1000 and 1250 give 250 ms.
 */
package com.lanviza.events;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;

/**
 * One HTTP call of the app: status -1 and an error message when the call failed without a
 * response.
 */
public class NetworkEvent extends Event {
    private final URI uri;
    private final String method;
    private final int statusCode;
    private final long startTime;
    private final long endTime;
    private final long requestSize;
    private final long responseSize;
    private final String errorMessage;

    public NetworkEvent(URI uri, String method, int statusCode, long startTime, long endTime,
                        long requestSize, long responseSize, String errorMessage) {
        super("network");
        this.uri = uri;
        this.method = method;
        this.statusCode = statusCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.requestSize = requestSize;
        this.responseSize = responseSize;
        this.errorMessage = errorMessage;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        // String.valueOf turns a null uri into the text "null" rather than dropping the key.
        json.put("url", String.valueOf(uri));
        json.put("method", method);
        json.put("statusCode", statusCode);
        json.put("startTime", startTime);
        json.put("endTime", endTime);
        json.put("requestSize", requestSize);
        json.put("responseSize", responseSize);
        // The "error" key appears only when a message was given, so calls with a response carry no
        // error field.
        if (errorMessage != null) {
            json.put("error", errorMessage);
        }
    }
}
