/*
 * Shared stateless failure listener that logs the exception, concatenated onto the message, at
 * debug level and does nothing else.
 */
package app.splash.actions;

import com.google.android.gms.tasks.OnFailureListener;
import com.tencent.jooxlite.log;

public final class DeepLinkFailureListener implements OnFailureListener {
    public static final DeepLinkFailureListener INSTANCE = new DeepLinkFailureListener();

    @Override
    public final void onFailure(Exception exception) {
        log.d("firebase deeplink", "getDynamicLink:onFailure" + exception);
    }
}
