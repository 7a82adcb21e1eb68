/*
 * All three DialogCallbackListener callbacks call the activity's closeApplication. A dialog that
 * fires more than one callback, such as close followed by onDismiss, therefore runs
 * closeApplication once for each, all on the activity given at construction.
 */
package com.tencent.jooxlite.ui.splash;

import android.content.DialogInterface;

import com.tencent.jooxlite.ui.dialogs.DialogsFragment;

/**
 * Callback of the dialog shown when the first start cannot reach the network: the app cannot go
 * on without its config, so every way out of the dialog closes the application.
 */
public class NoInternetDialogListener implements DialogsFragment.DialogCallbackListener {
    private final SplashScreenActivity activity;

    public NoInternetDialogListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        activity.closeApplication();
    }

    @Override
    public void close() {
        activity.closeApplication();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.closeApplication();
    }
}
