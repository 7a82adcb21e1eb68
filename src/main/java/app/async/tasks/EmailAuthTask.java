/*
 * Signs in with an email and password on the calling thread. The server exchange returns an Auth,
 * which is persisted before the user's details are fetched, and both get the same login time. The
 * manager then logs the login and sets up Firebase. Next it creates or updates a local account row
 * keyed by the username and the type "email", and passes the User to the callback. Network,
 * API-error, no-internet and offline failures log out and pass the exception to the callback
 * instead.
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

public final class EmailAuthTask implements Runnable {
    public final AuthManager authManager;
    public final AuthManager.Email email;
    public final AuthManager.AuthRequestCallback callback;

    @Override
    public final void run() {
        AuthManager manager = this.authManager;
        AuthManager.Email credentials = this.email;
        AuthManager.AuthRequestCallback authRequestCallback = this.callback;
        // This runs outside the try block, so a null manager throws NullPointerException out of
        // run instead of reaching the failure callback.
        Objects.requireNonNull(manager);
        Date date = new Date();
        try {
            Auth byEmail = AuthFactory.getInstance().byEmail(credentials.getUsername(), credentials.getPassword());
            byEmail.setLastLogin(date);
            manager.persistEmailAuth(byEmail, credentials);
            User details = new UserFactory().getDetails();
            details.setLastLogin(date);
            manager.persistUserDetails(details);
            manager.logAuth(details, "email");
            manager.setUpFireBase();
            AppDatabase database = JooxLiteApplication.getDatabase();
            // If the database is closed, the account row is skipped but the login still reports
            // success.
            if (database.isOpen()) {
                AccountDao accountDao = database.getAccountDao();
                AccountTable byOtherIdType = accountDao.getByOtherIdType(credentials.getUsername(), "email");
                // With no row for this username and type, a new one is created and named after the
                // user's nickname. An existing row only gets a new last-login time and keeps its
                // stored name.
                if (byOtherIdType == null) {
                    AccountTable accountTable = new AccountTable(credentials.getUsername(), "email", date);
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
            log.e("AuthManager", "AuthManager.authEmail: Error logging in : " + error.getMessage(), error);
            manager.logout();
            authRequestCallback.onFailure(error);
        }
    }

    public EmailAuthTask(AuthManager authManager, AuthManager.Email email, AuthManager.AuthRequestCallback authRequestCallback) {
        this.authManager = authManager;
        this.email = email;
        this.callback = authRequestCallback;
    }
}
