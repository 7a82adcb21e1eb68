/*
 * Receives the Google Mobile Ads initialization-complete callback through one shared instance and,
 * whatever status it reports, sets the static AdManager.initialized flag to true.
 */
package app.async.tasks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tencent.jooxlite.manager.AdManager;

public final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener instance = new AdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdManager.initialized = true;
    }
}
