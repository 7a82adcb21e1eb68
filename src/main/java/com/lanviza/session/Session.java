/*
 * Per-run state built from a context, app token and endpoint: the constructor generates the
 * session id, stamps the start time and snapshots device, app and build details into maps. Getters
 * hand out these maps and the event queue directly, so callers that add metadata or attributes
 * change the session itself. Config and state are fixed, so every session uses the same feedback
 * limits.
 */
package com.lanviza.session;

import android.content.Context;
import android.os.Build;

import com.lanviza.events.EventQueue;
import com.lanviza.utils.helpers.PackageHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One run of the app from begin(): its id, app token, the server it reports to, its events and
 * what is known about the device and the app.
 */
public class Session {

    public enum State {
        RECORDING
    }

    /**
     * Limits and form fields of the shake feedback.
     */
    public static class Config {
        public boolean shouldClearFeedbackPreferences() {
            return false;
        }

        /**
         * Acceleration, in multiples of gravity, that counts as a shake movement.
         */
        public float getShakeThreshold() {
            return 2.5f;
        }

        public int getMaxShakes() {
            return 10;
        }

        public int getMaxFeedbackRejections() {
            return 3;
        }

        public Map<String, Object> getFeedbackSettings() {
            // A new map on each call, so changes made by a caller are not kept by the config.
            Map<String, Object> settings = new HashMap<>();
            settings.put("screenshotEnabled", Boolean.TRUE);
            return settings;
        }

        public List<String> getFeedbackFields() {
            // Arrays.asList gives a fixed-size list: set works, but add or remove throws.
            return Arrays.asList("email", "text");
        }

        public Map<String, String> getFeedbackDefaults() {
            // Collections.emptyMap is immutable, so callers must copy it before adding defaults.
            return Collections.emptyMap();
        }
    }

    /**
     * The session as the server knows it.
     */
    public static class SessionInfo {
        private final String sessionId;
        private final String endpoint;

        public SessionInfo(String sessionId, String endpoint) {
            this.sessionId = sessionId;
            this.endpoint = endpoint;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getEndpoint() {
            return endpoint;
        }

        /**
         * Link to this session's reports on the server.
         */
        public String getSessionUrl() {
            if (endpoint == null) {
                return null;
            }
            // Example: endpoint "base" and id "abc" give "base?session=abc", and "base?x=1" gives
            // "base?x=1&session=abc"; the id is appended without URL-encoding, which a UUID string
            // does not need.
            return endpoint + (endpoint.contains("?") ? "&" : "?") + "session=" + sessionId;
        }
    }

    private final String appToken;
    private final SessionInfo sessionInfo;
    private final long startTime;
    private final Config config = new Config();
    private final EventQueue eventQueue = new EventQueue();
    private final Map<String, String> deviceInfo = new HashMap<>();
    private final Map<String, String> appInfo = new HashMap<>();
    private final Map<String, String> buildInfo = new HashMap<>();
    private final Map<String, String> metadata = new HashMap<>();
    private final Map<String, String> attributes = new HashMap<>();
    /**
     * The state is final and set to RECORDING, so isRecording returns true for every session.
     */
    private final State state = State.RECORDING;
    private String screenName;

    public Session(Context context, String appToken, String endpoint) {
        this.appToken = appToken;
        // A random UUID each time a Session is built, so no id carries over between sessions.
        this.sessionInfo = new SessionInfo(UUID.randomUUID().toString(), endpoint);
        this.startTime = System.currentTimeMillis();

        deviceInfo.put("manufacturer", Build.MANUFACTURER);
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        deviceInfo.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));

        // Package facts come through PackageHelper, which yields a null version name and a version
        // code of "0" when the package info cannot be read.
        appInfo.put("packageName", PackageHelper.getPackageName(context));
        appInfo.put("versionName", PackageHelper.getVersionName(context));
        appInfo.put("versionCode", String.valueOf(PackageHelper.getVersionCode(context)));

        buildInfo.put("fingerprint", Build.FINGERPRINT);
        buildInfo.put("type", Build.TYPE);
    }

    public Config getConfig() {
        return config;
    }

    public boolean isRecording() {
        return state == State.RECORDING;
    }

    public State getSessionState() {
        return state;
    }

    public EventQueue getEventQueue() {
        return eventQueue;
    }

    public long getStartTime() {
        return startTime;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public String getAppToken() {
        return appToken;
    }

    /**
     * The app does not identify its users to the SDK, so reports are anonymous.
     */
    public String getUserId() {
        return null;
    }

    /**
     * Base URL the feedback uploader sends to.
     */
    public String getUploadContext() {
        return sessionInfo.getEndpoint();
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public Map<String, String> getTesterInfo() {
        return Collections.emptyMap();
    }

    public Map<String, String> getDeviceInfo() {
        return deviceInfo;
    }

    public Map<String, String> getAppInfo() {
        return appInfo;
    }

    public Map<String, String> getBuildInfo() {
        return buildInfo;
    }

    public String getEnvironment() {
        // Reads Build.TYPE on each call, the same value stored under "type" in buildInfo.
        return Build.TYPE;
    }

    public String getIdentity() {
        // Delegates to getUserId, so the identity is null as well.
        return getUserId();
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
