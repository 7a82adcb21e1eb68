/*
 * Static facade holding one session and the objects built around it, all guarded by the class
 * lock. begin creates the Session, an ActivityTracker registered for lifecycle callbacks to know
 * the front activity, and a ShakeFeedbackController fed by the sensor service; showFeedbackForm
 * and addNetworkEvent copy the fields under the lock and then work outside it.
 */
package com.lanviza;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;
import android.util.Log;

import com.lanviza.events.EventQueue;
import com.lanviza.events.NetworkEvent;
import com.lanviza.feedback.shake.ShakeFeedbackController;
import com.lanviza.session.ActivityTracker;
import com.lanviza.session.Session;

import java.net.URI;

/**
 * Entry point of the shake-to-report SDK. After begin() a shake (or showFeedbackForm()) captures
 * the screen and opens the report screen, whose report goes to the server endpoint set before
 * begin(). Network events added meanwhile travel with the report.
 */
public final class LanviZa {
    /**
     * Read only inside begin, when the Session is built from it.
     */
    private static String serverEndpoint;
    /**
     * Null until the first begin and never reset in this class, so every later begin returns early
     * and the first token and endpoint stay in use.
     */
    private static Session session;
    private static ActivityTracker activityTracker;
    private static ShakeFeedbackController shakeController;

    private LanviZa() {
    }

    /**
     * Base URL reports are sent to; takes effect at the next begin().
     */
    public static synchronized void setServerEndpoint(String url) {
        serverEndpoint = url;
    }

    /**
     * Starts a session for the app token and listens for shakes. A second call while a session
     * runs is ignored.
     */
    public static synchronized void begin(Context context, String appToken) {
        if (session != null) {
            Log.d(Constants.TAG, "Session already started");
            return;
        }
        // The application context is kept rather than the caller's, so the session does not hold
        // on to an activity that may be destroyed.
        Context appContext = context.getApplicationContext();
        session = new Session(appContext, appToken, serverEndpoint);
        activityTracker = new ActivityTracker(session);
        // An activity caller becomes the tracker's current activity at once, without waiting for a
        // lifecycle callback.
        if (context instanceof Activity) {
            activityTracker.setCurrentActivity((Activity) context);
        }
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(activityTracker);
        }
        SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        shakeController = new ShakeFeedbackController(activityTracker, session, appContext, sensorManager);
        // Without a sensor service no shake listening starts, but the controller still exists, so
        // showFeedbackForm keeps working.
        if (sensorManager != null) {
            shakeController.startListening();
        }
        Log.i(Constants.TAG, "Session started: " + session.getSessionInfo().getSessionId());
    }

    /**
     * Link to the current session on the server, or null before begin().
     */
    public static synchronized String getSessionUrl() {
        return session == null ? null : session.getSessionInfo().getSessionUrl();
    }

    /**
     * Opens the report screen for the activity in front, with a screenshot of it.
     */
    public static void showFeedbackForm() {
        // The controller is copied under the lock and used outside it, so onShake never runs while
        // the class lock is held.
        ShakeFeedbackController controller;
        synchronized (LanviZa.class) {
            controller = shakeController;
        }
        if (controller == null) {
            Log.w(Constants.TAG, "showFeedbackForm called before begin");
            return;
        }
        controller.onShake(true, null);
    }

    /**
     * Records one HTTP call of the app; ignored before begin().
     */
    public static void addNetworkEvent(URI uri, String method, int statusCode, long startTimeMillis, long endTimeMillis,
                                       long requestSize, long responseSize, String errorMessage) {
        Session current;
        synchronized (LanviZa.class) {
            current = session;
        }
        // Events are dropped before begin and while the session reports it is not recording.
        if (current == null || !current.isRecording()) {
            return;
        }
        // Each call adds one event built from the arguments as given; nothing here checks the
        // times or sizes.
        current.getEventQueue().addEvent(new NetworkEvent(uri, method, statusCode, startTimeMillis, endTimeMillis,
                requestSize, responseSize, errorMessage));
    }

    /**
     * Events of the current session, or null before begin().
     */
    public static synchronized EventQueue getEventQueue() {
        return session == null ? null : session.getEventQueue();
    }
}
