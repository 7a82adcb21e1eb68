/*
 * Handler the API client calls on a session-expired response: it clears the client's
 * session-expired handler, logs the user out, posts a toast to the UI thread and restarts through
 * the app manager.
 */
package app.handlers;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.interceptor.InterceptedRequestHandler;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;

import okhttp3.Request;
import okhttp3.Response;

public final class SessionExpiredHandler implements InterceptedRequestHandler {

    private final MainActivity activity;

    public SessionExpiredHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIntercept(Request request, Response response) {
        MainActivity it = activity;
        log.d("MainActivity", "onIntercept: Received a Session Expired message from the API.  Redirecting to LoginActivity");
        // Unregistering first keeps further expired responses from re-entering this handler while
        // logout and restart run.
        Client.setSessionExpiredInterceptedRequestHandler(null);
        AuthManager.getInstance().logout();
        activity.runOnUiThread(new SessionExpiredToast(it));
        it.appModel.appManager.restart();
    }
}
