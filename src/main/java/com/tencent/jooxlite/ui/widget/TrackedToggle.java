/*
 * A toggle button that tries to record a TAP event through EventLogManager on each performClick,
 * before the toggle flips through the superclass. The event's properties are the tracking bundle
 * converted by OsUtils.bundleToMap, or a single name entry from the content description when no
 * bundle is set.
 */
package com.tencent.jooxlite.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.OsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Toggle that logs taps
 */
public class TrackedToggle extends AppCompatToggleButton {
    /**
     * Null until set; when present, it decides every property of the logged tap.
     */
    private Bundle mTrackingBundle;

    public TrackedToggle(Context context) {
        super(context);
    }

    public TrackedToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackedToggle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Logging is wrapped in a catch-all, so the toggle still changes state through
     * super.performClick even when logging fails.
     */
    @Override
    public boolean performClick() {
        try {
            Map<String, String> props = new HashMap<>();

            if (mTrackingBundle != null) {
                props = OsUtils.bundleToMap(mTrackingBundle);
            } else {
                // Throws if the content description is null, in which case the catch drops the
                // event for this tap.
                props.put("name", getContentDescription().toString());
            }

            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.TAP, props));
        } catch (Exception e) {
            // Don't care
        }

        return super.performClick();
    }

    /**
     * Null switches later taps back to the content-description name.
     */
    public void setTrackingBundle(Bundle data) {
        mTrackingBundle = data;
    }
}
