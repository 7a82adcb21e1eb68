/*
 * A SwitchCompat that tries to log a TAP event through EventLogManager each time performClick
 * runs, then lets the switch toggle as normal. The event's properties come from the tracking
 * bundle through OsUtils.bundleToMap when the field holds one. Otherwise they are a single name
 * entry holding the content description.
 */
package com.tencent.jooxlite.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.OsUtils;

import java.util.HashMap;
import java.util.Map;

public class TrackedSwitch extends SwitchCompat {

    /**
     * When non-null, it supplies the logged properties in place of the content-description name.
     */
    private Bundle mTrackingBundle;

    public TrackedSwitch(Context context) {
        super(context);
    }

    public TrackedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackedSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The logging step is swallowed on any exception, so super.performClick still toggles the
     * switch and its result is returned.
     */
    @Override
    public boolean performClick() {
        try {
            Map<String, String> props = new HashMap<>();

            if (mTrackingBundle != null) {
                props = OsUtils.bundleToMap(mTrackingBundle);
            } else {
                // A null content description throws on toString; the catch then skips logging this
                // tap.
                props.put("name", getContentDescription().toString());
            }

            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.TAP, props));
        } catch (Exception e) {
            // Don't care
        }

        return super.performClick();
    }
}
