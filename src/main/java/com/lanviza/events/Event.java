/*
 * Base of every session event: the subclass passes its type string, and the constructor stamps the
 * time, so timestamp is when the event was built, not when it was queued. toJson writes type and
 * timestamp first and then lets fill add subclass fields, so a subclass writing either key in fill
 * replaces it.
 */
package com.lanviza.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Something that happened during a session; recorded in the session's event queue and sent with
 * a feedback report.
 */
public abstract class Event {
    private final String type;
    private final long timestamp;

    protected Event(String type) {
        this.type = type;
        this.timestamp = System.currentTimeMillis();
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Adds the event's own fields to the JSON form.
     */
    protected void fill(JSONObject json) throws JSONException {
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("timestamp", timestamp);
            // If fill throws partway, the fields it put before the failure stay and the partial
            // object is still returned.
            fill(json);
        } catch (JSONException e) {
            // keys are never null
        }
        return json;
    }
}
