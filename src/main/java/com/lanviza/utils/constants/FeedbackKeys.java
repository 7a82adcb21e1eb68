/*
 * String keys of the HashMap<String, Object> that BundleStore holds for one feedback. Writer and
 * reader must both use these constants, because a mismatched key just returns null from the map
 * instead of failing. Values are stored as Object, so the reader casts each one back to the type
 * the writer put.
 */
package com.lanviza.utils.constants;

/**
 * Keys of the data collected for one feedback, stored in the BundleStore, and of the feedback
 * screen's intent extra.
 */
public final class FeedbackKeys {
    public static final String BUNDLE_ID = "bundleId";
    public static final String SESSION_ID = "sessionId";
    public static final String ENDPOINT = "endpoint";
    public static final String APP_TOKEN = "appToken";
    public static final String USER_ID = "userId";
    public static final String SESSION_TIME = "sessionTime";
    public static final String TIMESTAMP = "timestamp";
    public static final String OPTIONS = "options";
    public static final String VERIFIER = "verifier";
    public static final String REQUEST_STATE = "requestState";
    public static final String FEEDBACK_SETTINGS = "feedbackSettings";
    public static final String UPLOADER = "uploader";
    public static final String SCREEN_NAME = "screenName";
    public static final String FEEDBACK_FIELDS = "feedbackFields";
    public static final String FEEDBACK_DEFAULTS = "feedbackDefaults";
    public static final String SCREENSHOT = "screenshot";
    public static final String METADATA = "metadata";
    public static final String SESSION_STATE = "sessionState";
    public static final String TESTER_INFO = "testerInfo";
    public static final String DEVICE_INFO = "deviceInfo";
    public static final String APP_INFO = "appInfo";
    public static final String BUILD_INFO = "buildInfo";
    public static final String ENVIRONMENT = "environment";
    public static final String IDENTITY = "identity";
    public static final String ATTRIBUTES = "attributes";

    private FeedbackKeys() {
    }
}
