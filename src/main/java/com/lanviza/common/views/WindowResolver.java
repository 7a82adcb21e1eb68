/*
 * Walks from a view's context to the activity that owns it and returns that activity's window. The
 * walk ends with null as soon as it cannot go further: no view, a context that is not a wrapper,
 * unwrapping turned off, or a wrapper whose base is itself.
 */
package com.lanviza.common.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;

/**
 * Finds the window a view is shown in, through the activity its context belongs to.
 */
public final class WindowResolver {
    private WindowResolver() {
    }

    /**
     * @param unwrap also look through context wrappers (themes, dialogs) for the activity
     * @return the activity's window, or null when the view has no activity
     */
    public static Window findWindow(View view, boolean unwrap) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        // With unwrap set, each pass peels one ContextWrapper layer, so a view inflated under a
        // themed or dialog context still reaches its activity; a null base context ends the loop.
        while (context != null) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow();
            }
            if (!unwrap || !(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper that reports itself as its own base would otherwise loop forever.
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
