/*
 * Static dialog helpers: createBuilder fixes a light device-default alert theme, applyStyle
 * recolours the buttons, and dismissSafely closes a dialog without letting a failure escape to the
 * caller.
 */
package com.lanviza.utils.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.widget.Button;

import com.lanviza.Constants;

/**
 * Builds, styles and closes the SDK's dialogs.
 */
public final class DialogHelper {
    /**
     * Parsed once when the class loads and shared by every styled dialog.
     */
    private static final int BUTTON_COLOR = Color.parseColor("#1E88E5");

    private DialogHelper() {
    }

    public static AlertDialog.Builder createBuilder(Activity activity) {
        return new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }

    /**
     * Colours the buttons of a shown dialog alike, whatever the app's theme.
     */
    public static void applyStyle(AlertDialog dialog) {
        // Meant for a dialog already shown, since getButton returns null for buttons of a dialog
        // not yet created; missing buttons are skipped.
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        for (int which : buttons) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextColor(BUTTON_COLOR);
            }
        }
    }

    /**
     * Dismisses without throwing when the dialog's window is already gone.
     */
    public static void dismissSafely(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            // Only a showing dialog is dismissed, so a second call does nothing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Failures such as a window no longer attached are logged and dropped, so the caller
            // carries on.
            Log.w(Constants.TAG, "Could not dismiss dialog: " + e.getMessage());
        }
    }
}
