package com.tencent.jooxlite.service.logging;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.jooxlite.log;

import java.sql.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom log message format to send logs in the "correct" format
 */
public class CustomLogMessageFormat {
    private static final String TAG = "CustomLogMessageFormat";
    private final Gson gson;

    public CustomLogMessageFormat() {
        this.gson = new Gson();
    }

    /**
     * Returns null when the message is not EventLogEntry JSON or the output cannot be built; tag,
     * caller, file, methodName, stack and priority are not used.
     */
    public String getFormattedLogMessage(String tag, String caller, String message, String file, String methodName, String stack, String priority) {
        // Decide to format the message or not.
        try {
            // A null or empty message gives a null entry, which is ignored like an invalid message.
            EventLogEntry logEntry = gson.fromJson(message, EventLogEntry.class);
            if (logEntry == null || logEntry.getDate() == null || logEntry.getEventType() == null) {
                log.w(TAG, "getFormattedLogMessage: Not a valid message.  Ignoring");
                return null;
            }

            // Convert the date to TimeStamp
            Timestamp logTimeStamp = new Timestamp(logEntry.getDate().getTime());

            // Create a new JSONObject with the custom log format
            JSONObject jsonObject = new JSONObject();
            try {
                /*
                log_type_id
                timestamp
                data
                device_imei
                wmid
                */
                jsonObject.put("log_type_id", logEntry.getEventType().getValue());
                // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.fffffffff" in local time, for
                // example "2020-01-02 03:04:05.6".
                jsonObject.put("timestamp", logTimeStamp.toString());
                jsonObject.put("data", logEntry.getData());
                jsonObject.put("device_imei",logEntry.getDeviceId());
                jsonObject.put("wmid",logEntry.getUserId());

                // The JSONObject is written with its own toString.
                return jsonObject.toString();
            } catch (JSONException e) {
                log.e(TAG, "getFormattedLogMessage: Could not JSON encode something.  What now??", e);
                return null;
            }
        } catch (JsonSyntaxException e) {
            // It's not a valid format.  Ignore.
            log.w(TAG, "getFormattedLogMessage: Not a valid message.  Ignoring");
            return null;
        }
    }
}
