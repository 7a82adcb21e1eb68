/*
 * Signs in with an auth URL on the calling thread. The server exchange returns an Auth, which is
 * persisted before the user's details are fetched, and both get the same login time. The manager
 * then logs the login and sets up Firebase. Next it creates or updates a local account row of type
 * "url", and passes the User to the callback. Network, API-error, no-internet and offline failures
 * log out and pass the exception to the callback.
 */
package app.async.tasks;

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

public final class UrlAuthTask implements Runnable {
    public final AuthManager authManager;
    public final String url;
    public final AuthManager.AuthRequestCallback callback;

    @Override
    public final void run() {
        AuthManager manager = this.authManager;
        String authUrl = this.url;
        AuthManager.AuthRequestCallback authRequestCallback = this.callback;
        // This runs outside the try block, so a null manager throws NullPointerException out of
        // run instead of reaching the failure callback.
        Objects.requireNonNull(manager);
        Date date = new Date();
        try {
            Auth byUrl = AuthFactory.getInstance().byUrl(authUrl);
            byUrl.setLastLogin(date);
            manager.persistAuth(byUrl);
            User details = new UserFactory().getDetails();
            details.setLastLogin(date);
            manager.persistUserDetails(details);
            manager.logAuth(details, "url");
            manager.setUpFireBase();
            AppDatabase database = JooxLiteApplication.getDatabase();
            if (database.isOpen()) {
                AccountDao accountDao = database.getAccountDao();
                // The URL carries no username, so the row is keyed by the user id from the fetched
                // details. The upsert therefore has to come after getDetails.
                AccountTable byOtherIdType = accountDao.getByOtherIdType(details.getId(), "url");
                // A new row is named after the nickname. An existing row only gets a new
                // last-login time.
                if (byOtherIdType == null) {
                    AccountTable accountTable = new AccountTable(details.getId(), "url", date);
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
            log.e("AuthManager", "AuthManager.authURL: Error logging in : " + error.getMessage(), error);
            manager.logout();
            authRequestCallback.onFailure(error);
        }
    }

    public UrlAuthTask(AuthManager authManager, String url, AuthManager.AuthRequestCallback authRequestCallback) {
        this.authManager = authManager;
        this.url = url;
        this.callback = authRequestCallback;
    }
}
