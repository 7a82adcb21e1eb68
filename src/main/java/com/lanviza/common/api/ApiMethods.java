/*
 * String constants only, gathered so each API method name is spelled in one place; the value is
 * what goes into the request, so changing one changes what the server receives. The private
 * constructor prevents instances.
 */
package com.lanviza.common.api;

/**
 * Names sent in the "method" query parameter of the SDK's API calls.
 */
public final class ApiMethods {
    public static final String APP_DATA = "appData";
    public static final String SESSION_INFO = "sessionInfo";
    public static final String SESSION = "session";
    public static final String UPLOAD_DATA = "uploadData";
    public static final String USER_INFO = "userInfo";
    public static final String DEVICE_INFO = "deviceInfo";
    public static final String EVENT = "event";
    public static final String FEEDBACK = "feedback";
    public static final String ANONYMOUS_FEEDBACK = "anonymousFeedback";
    public static final String LONG_REQUEST = "longRequest";
    public static final String STATUS = "status";
    public static final String FILE = "file";
    public static final String LOG = "log";
    public static final String UPLOAD_IMAGE = "uploadImage";
    public static final String UPLOAD_FILE = "uploadFile";

    private ApiMethods() {
    }
}
