/*
 * Signs in with a mobile number and captcha on the calling thread. The server exchange returns an
 * Auth, which is persisted with the credentials before the user's details are fetched, and both
 * get the same login time. The manager then logs the login and sets up Firebase. Next it creates
 * or updates a local account row keyed by the mobile number and the type "mobile", and passes the
 * User to the callback. Network, API-error, no-internet and offline failures log out and pass the
 * exception to the callback.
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

public final class MobileAuthTask implements Runnable {
    public final AuthManager authManager;
    public final AuthManager.Mobile mobile;
    public final AuthManager.AuthRequestCallback callback;

    @Override
    public final void run() {
        AuthManager manager = this.authManager;
        AuthManager.Mobile credentials = this.mobile;
        AuthManager.AuthRequestCallback authRequestCallback = this.callback;
        // This runs outside the try block, so a null manager throws NullPointerException out of
        // run instead of reaching the failure callback.
        Objects.requireNonNull(manager);
        Date date = new Date();
        try {
            Auth byMobile = AuthFactory.getInstance().byMobile(credentials.getMobile(), credentials.getCaptcha());
            byMobile.setLastLogin(date);
            manager.persistMobileAuth(byMobile, credentials);
            User details = new UserFactory().getDetails();
            details.setLastLogin(date);
            manager.persistUserDetails(details);
            manager.logAuth(details, "mobile");
            manager.setUpFireBase();
            AppDatabase database = JooxLiteApplication.getDatabase();
            // If the database is closed, the account row is skipped but the login still reports
            // success.
            if (database.isOpen()) {
                AccountDao accountDao = database.getAccountDao();
                AccountTable byOtherIdType = accountDao.getByOtherIdType(credentials.getMobile(), "mobile");
                // A new row is named after the user's nickname. An existing row only gets a new
                // last-login time and keeps its stored name.
                if (byOtherIdType == null) {
                    AccountTable accountTable = new AccountTable(credentials.getMobile(), "mobile", date);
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
            log.e("AuthManager", "AuthManager.authMobile: Error logging in : " + error.getMessage(), error);
            manager.logout();
            authRequestCallback.onFailure(error);
        }
    }

    public MobileAuthTask(AuthManager authManager, AuthManager.Mobile mobile, AuthManager.AuthRequestCallback authRequestCallback) {
        this.authManager = authManager;
        this.mobile = mobile;
        this.callback = authRequestCallback;
    }
}
