/*
 * Lifecycle callbacks that track the activity in front; only resume and destroy act. Each resume
 * also writes the activity into the shared Session, so the screen name follows the most recently
 * resumed activity or the one passed to setCurrentActivity.
 */
package com.lanviza.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities and keeps the one in front, held weakly so a finished activity is
 * not kept alive. Each resumed activity also becomes the session's screen name.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final Session session;
    /**
     * Starts empty, so getCurrentActivity returns null until the first resume or
     * setCurrentActivity call.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public ActivityTracker(Session session) {
        this.session = session;
    }

    public Activity getCurrentActivity() {
        // Also null once the activity has been garbage-collected, even without a destroy callback.
        return currentActivity.get();
    }

    /**
     * Sets the activity in front, for an activity that was already resumed when tracking began.
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        // The fully qualified class name is used, e.g. com.example.MainActivity.
        session.setScreenName(activity.getClass().getName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is still the current one, so a background
        // activity finishing after another has resumed leaves the new front activity in place;
        // pausing never clears it.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
