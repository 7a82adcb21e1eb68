/*
 * Click handler for the critical failure activity. It first records a "Store opened" log line in
 * Crashlytics, then passes the activity to StoreUtil.openStore, which opens the store.
 */
package app.splash.actions;

import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.jooxlite.ui.splash.CriticalFailureActivity;
import com.tencent.jooxlite.util.StoreUtil;

public final class StoreOpenClickListener implements View.OnClickListener {
    public final CriticalFailureActivity activity;

    @Override
    public final void onClick(View view) {
        FirebaseCrashlytics.getInstance().log("Store opened");
        StoreUtil.openStore(activity);
    }

    public StoreOpenClickListener(CriticalFailureActivity criticalFailureActivity) {
        this.activity = criticalFailureActivity;
    }
}
