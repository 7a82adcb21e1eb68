/*
 * Shows a caller's view in a transparent, full-size, undimmed dialog over an activity, forwards
 * key events to that activity and keeps the activity's system UI visibility. The constructor sets
 * up the window and captures those visibility flags, and show applies them to the dialog's decor
 * view. release detaches the dialog through ViewRemover and drops the view.
 */
package com.lanviza.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanviza.common.views.ViewRemover;

import java.lang.ref.WeakReference;

public class OverlayDialog extends Dialog implements DialogInterface.OnKeyListener {
    private final ViewGroup.LayoutParams layoutParams;
    /**
     * Held weakly so the dialog does not keep the activity alive; key forwarding stops once the
     * activity has been collected.
     */
    private final WeakReference<Activity> weakActivity;
    private final int systemUiVisibilityFlags;
    private View contentView;

    public OverlayDialog(Activity activity, View view,
                         ViewGroup.LayoutParams layoutParams) {
        super(activity);
        contentView = view;
        this.layoutParams = layoutParams;
        weakActivity = new WeakReference<Activity>(activity);
        systemUiVisibilityFlags = activity.getWindow().getDecorView().getSystemUiVisibility();

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not touch-modal, so touches outside the window's bounds go to the windows behind it
            // instead of being taken by the dialog.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams windowLP = window.getAttributes();
            windowLP.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowLP.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowLP);
        }

        contentView.invalidate();
    }

    public synchronized void release() {
        ViewRemover.remove(this);
        contentView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView, layoutParams);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Activity activity = weakActivity.get();
        if (activity != null) {
            activity.dispatchKeyEvent(event);
        }
        // Returning false leaves the dialog's own key handling in place after the activity has
        // seen the event.
        return false;
    }

    @Override
    public void show() {
        Window window = getWindow();
        // The window is added while not focusable, the captured system UI flags are applied to its
        // decor view, and only then is it made focusable again, so the dialog takes on the
        // activity's system UI visibility before it can gain focus.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        window.getDecorView().setSystemUiVisibility(systemUiVisibilityFlags);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
