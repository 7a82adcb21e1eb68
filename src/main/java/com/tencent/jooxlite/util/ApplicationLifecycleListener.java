package com.tencent.jooxlite.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.log;

/**
 * Observes the whole process (ProcessLifecycleOwner) and keeps JooxLiteApplication.isForeground
 * up to date: true while any activity is started, false once the last one stops.
 */
public class ApplicationLifecycleListener implements LifecycleObserver {
    private static final String TAG = "AppLifecycleListener";

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        log.d(TAG, "Application moved to the foreground");
        JooxLiteApplication.isForeground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        log.d(TAG, "Application moved to the background");
        JooxLiteApplication.isForeground = false;
    }
}
