/*
 * Signs a user in with a WeChat access token and stores the result. The token is exchanged for an
 * Auth, which is stamped and persisted through the manager. The user's details are then fetched,
 * persisted, used for setUpFireBase and passed to logAuth, and the matching local account row is
 * created or refreshed before callback.onSuccess. Network, offline and API errors log the user out
 * before callback.onFailure.
 */
package app.async.tasks;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.database.AccountDao;
import com.tencent.jooxlite.database.AppDatabase;
import com.tencent.jooxlite.database.tables.AccountTable;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.exceptions.CantRegisterAccountException;
import com.tencent.jooxlite.jooxnetwork.api.factory.AuthFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.UserFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Auth;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;

import java.io.IOException;
import java.util.Date;

/**
 * Auths the user backend with WeChat
 */
public final class WeChatAuthTask implements Runnable {

    public final AuthManager manager;
    public final String accessToken;
    public final AuthManager.AuthRequestCallback callback;

    public WeChatAuthTask(AuthManager manager, String accessToken, AuthManager.AuthRequestCallback callback) {
        this.manager = manager;
        this.accessToken = accessToken;
        this.callback = callback;
    }

    @Override
    public void run() {
        // One timestamp is taken up front, so the Auth, the user details and the account row all
        // record the same login time.
        Date logInDate = new Date();
        try {
            log.v("AuthManager", "run: Received access token");
            Auth auth = AuthFactory.getInstance().byWeChat(accessToken);
            if (auth != null) {
                log.v("AuthManager", "run: Authed with WeChat");
                auth.setLastLogin(logInDate);
                manager.persistWechatAuth(auth, accessToken);

                log.v("AuthManager", "run: Getting user details with WeChat");
                UserFactory userFactory = new UserFactory();
                User userDetails = userFactory.getDetails();
                userDetails.setLastLogin(logInDate);
                log.v("AuthManager", "run: Got user details with WeChat: " + userDetails.getId());
                manager.persistUserDetails(userDetails); // user details persisted

                manager.setUpFireBase();

                manager.logAuth(userDetails, "wechat");

                AppDatabase db = JooxLiteApplication.getDatabase();
                // The account row is written only while the database is open; a closed database
                // skips it, but sign-in still reports success.
                if (db.isOpen()) {
                    AccountDao dao = db.getAccountDao();
                    AccountTable account = dao.getByOtherIdType(userDetails.getId(), "weChat");
                    // The first WeChat login for this user id inserts a row named after the
                    // nickname; later logins only update that row's last-login time.
                    if (account == null) {
                        account = new AccountTable(userDetails.getId(), "weChat", logInDate);
                        account.setName(userDetails.getNickname());
                        dao.insert(account);
                    } else {
                        account.setLast_login(logInDate);
                        dao.update(account);
                    }
                }

                callback.onSuccess(userDetails);
            } else {
                log.v("AuthManager", "run: Could not auth with WeChat");
                callback.onFailure(new Exception("Could not auth with WeChat. Auth is null"));
            }
        } catch (CantRegisterAccountException e) {
            log.i("AuthManager", "run: Could not register account.");
            callback.onFailure(e);
        } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
            log.e("AuthManager", "AuthManager.accessToken: Error logging in : " + e.getMessage(), e);
            // logout runs before the callback, so the callback sees a signed-out manager.
            manager.logout();
            callback.onFailure(e);
        }
    }


}
