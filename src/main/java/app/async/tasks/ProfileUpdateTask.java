/*
 * Forces a fresh profile fetch for the signed-in user and reports the outcome through an optional
 * callback. A non-null User is persisted through the manager, and setUpFireBase runs before
 * onSuccess. A null result or any network, offline or API error goes to onFailure. Every callback
 * call is skipped when the callback is null.
 */
package app.async.tasks;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.UserFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;

import java.io.IOException;
import java.net.UnknownHostException;

public final class ProfileUpdateTask implements Runnable {

    public final AuthManager manager;
    public final AuthManager.AuthRequestCallback callback;

    public ProfileUpdateTask(AuthManager manager, AuthManager.AuthRequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            User userDetails = new UserFactory().forceProfileUpdate();
            // A null User is reported as a failure carrying a new Exception, not as a success with
            // no data.
            if (userDetails != null) {
                log.v("AuthManager", "run: Got updated user details: " + userDetails.getId());
                manager.persistUserDetails(userDetails); // user details persisted
                manager.setUpFireBase();

                if (callback != null)
                    callback.onSuccess(userDetails);
            } else {
                log.v("AuthManager", "run: Could not auth with WeChat");
                if (callback != null)
                    callback.onFailure(new Exception("Could not auth with WeChat. Auth is null"));
            }
        } catch (UnknownHostException | NoInternetException | OfflineModeException e) {
            log.e("AuthManager", "AuthManager.accessToken: Error logging in : " + e.getMessage(), e);
            if (callback != null)
                callback.onFailure(e);
        } catch (IOException | ErrorList e) {
            log.e("AuthManager", "AuthManager.accessToken: Error logging in : " + e.getMessage(), e);
            if (callback != null)
                callback.onFailure(e);
        }
    }


}
