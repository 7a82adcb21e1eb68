/*
 * Shared failure callback for a Play services Task that records a config failure as a debug log
 * line; the exception passed in is neither logged nor rethrown.
 */
package app.handlers;

import com.google.android.gms.tasks.OnFailureListener;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.log;

public final class ConfigFailureListener implements OnFailureListener {
    public static final ConfigFailureListener instance = new ConfigFailureListener();

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        String str = JooxLiteApplication.MOD_SCHEME;
        log.d("JooxLiteApplication", "onFailure: Config failure");
    }
}
