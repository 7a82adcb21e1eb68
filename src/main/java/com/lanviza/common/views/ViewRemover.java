/*
 * remove first empties the dialog window's content frame, then dismisses the dialog if it is still
 * showing; a null dialog is ignored, and any exception is logged as a warning instead of thrown.
 */
package com.lanviza.common.views;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanviza.Constants;

/**
 * Takes an overlay dialog off the screen: its content is detached from the window and the dialog
 * dismissed, so the content view can be let go.
 */
public final class ViewRemover {
    private ViewRemover() {
    }

    public static void remove(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                // Only the children of the content frame are removed; the decor view and the
                // window itself remain until dismiss.
                View content = window.getDecorView().findViewById(android.R.id.content);
                if (content instanceof ViewGroup) {
                    ((ViewGroup) content).removeAllViews();
                }
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.w(Constants.TAG, "Could not remove overlay: " + e.getMessage());
        }
    }
}
