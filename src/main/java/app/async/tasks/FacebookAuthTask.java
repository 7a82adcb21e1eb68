/*
 * Signs in with a Facebook access token on the calling thread. It sends the token's user id and
 * token string to the server and persists the resulting Auth together with the token. It then
 * fetches the user's details, stamps them with the same login time, logs the login, sets up
 * Firebase, and creates or updates a local account row of type "facebook". It finishes by passing
 * the User to the callback. Network, API-error, no-internet and offline failures log out and pass
 * the exception to the callback instead.
 */
package app.async.tasks;

import com.facebook.AccessToken;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.database.AccountDao;
import com.tencent.jooxlite.database.AppDatabase;
import com.tencent.jooxlite.database.tables.AccountTable;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.AuthFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.UserFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Auth;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;

public final class FacebookAuthTask implements Runnable {
    public final AuthManager authManager;
    public final AccessToken token;
    public final AuthManager.AuthRequestCallback callback;

    @Override
    public final void run() {
        AuthManager manager = this.authManager;
        AccessToken accessToken = this.token;
        AuthManager.AuthRequestCallback authRequestCallback = this.callback;
        // This runs outside the try block, so a null manager throws NullPointerException out of
        // run instead of reaching the failure callback.
        Objects.requireNonNull(manager);
        Date date = new Date();
        try {
            log.v("AuthManager", "run: Received FB userID " + accessToken.getUserId());
            log.v("AuthManager", "run: Received FB token");
            Auth byFacebook = AuthFactory.getInstance().byFacebook(accessToken.getUserId(), accessToken.getToken());
            // A null Auth does not stop the flow. It is logged, passed as-is to
            // persistFacebookAuth, and the user details are still requested.
            if (byFacebook != null) {
                log.v("AuthManager", "run: Authed with FB");
                byFacebook.setLastLogin(date);
            } else {
                log.v("AuthManager", "run: Could not auth with FB");
            }
            manager.persistFacebookAuth(byFacebook, accessToken);
            log.v("AuthManager", "run: Getting user details with FB");
            User details = new UserFactory().getDetails();
            details.setLastLogin(date);
            log.v("AuthManager", "run: Got user details with FB: " + details.getId());
            manager.persistUserDetails(details);
            manager.logAuth(details, "facebook");
            manager.setUpFireBase();
            AppDatabase database = JooxLiteApplication.getDatabase();
            if (database.isOpen()) {
                AccountDao accountDao = database.getAccountDao();
                // The row is keyed by the Facebook user id, not the token, so logins with fresh
                // tokens for the same user update one row.
                AccountTable byOtherIdType = accountDao.getByOtherIdType(accessToken.getUserId(), "facebook");
                // A new row is named after the nickname. An existing row only gets a new
                // last-login time.
                if (byOtherIdType == null) {
                    AccountTable accountTable = new AccountTable(accessToken.getUserId(), "facebook", date);
                    accountTable.setName(details.getNickname());
                    accountDao.insert(accountTable);
                } else {
                    byOtherIdType.setLast_login(date);
                    accountDao.update(byOtherIdType);
                }
            }
            authRequestCallback.onSuccess(details);
        } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
            Exception error = e;
            log.e("AuthManager", "AuthManager.authFacebook: Error logging in", error);
            manager.logout();
            authRequestCallback.onFailure(error);
        }
    }

    public FacebookAuthTask(AuthManager authManager, AccessToken accessToken, AuthManager.AuthRequestCallback authRequestCallback) {
        this.authManager = authManager;
        this.token = accessToken;
        this.callback = authRequestCallback;
    }
}
