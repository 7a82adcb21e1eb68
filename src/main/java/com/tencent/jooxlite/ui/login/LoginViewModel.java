/*
 * Validates the login form and runs the email login off the main thread. bgMessenger feeds an
 * IncomingHandler on a background HandlerThread and fgMessenger feeds one on the thread that built
 * the view model. login posts MSG_LOGIN_BACK with the credentials to the background, which checks
 * the network and calls AuthManager.auth. Every outcome comes back as MSG_LOGIN_FRONT carrying a
 * User, an error string or null, and the front handler turns it into a LoginResult published
 * through LiveData. onCleared stops the background thread.
 */
package com.tencent.jooxlite.ui.login;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.jooxnetwork.api.exceptions.CantRegisterAccountException;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.NetworkUtils;

public class LoginViewModel extends ViewModel {

    private static final String TAG = "LoginViewModel";

    /**
     * Posted to fgMessenger; carries the login outcome to be published.
     */
    private static final int MSG_LOGIN_FRONT = 100;

    /**
     * Posted to bgMessenger; carries an AuthPackage to authenticate.
     */
    private static final int MSG_LOGIN_BACK = 101;

    private final MutableLiveData<LoginFormState> loginFormState = new MutableLiveData<>();

    private final MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();

    public Messenger fgMessenger;

    public Messenger bgMessenger;

    private HandlerThread handlerThread;

    /**
     * One class serves both threads; what a message does depends on its code, and which thread
     * runs it depends on the messenger that sent it.
     */
    public class IncomingHandler extends Handler {

        public IncomingHandler() {
        }

        public IncomingHandler(Looper lp) {
            super(lp);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_LOGIN_FRONT:
                    // A User becomes a success built from its nickname, a String becomes a text
                    // error, and any other object or null becomes R.string.login_failed.
                    if (msg.obj != null) {
                        if (msg.obj instanceof User) {
                            User user = User.class.cast(msg.obj);
                            LoginViewModel.this.loginResult.setValue(
                                    new LoginResult(new LoggedInUserView(user.getNickname())));
                        } else if (msg.obj instanceof String) {
                            LoginViewModel.this.loginResult.setValue(
                                    new LoginResult((String) msg.obj)
                            );
                        } else {
                            LoginViewModel.this.loginResult.setValue(
                                    new LoginResult(R.string.login_failed)
                            );

                            try {
                                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, new Object() {
                                    public final String error = "msg.obj instanceof User is null";
                                    public final String method = "email";
                                }));
                            } catch (Exception e) {
                                log.d(TAG, "Exception msgfront obj logging login error. " + e.getMessage());
                            } catch (Error e) {
                                log.d(TAG, "Error msgfront obj logging login error. " + e.getMessage());
                            }
                        }
                    } else {
                        LoginViewModel.this.loginResult.setValue(
                                new LoginResult(R.string.login_failed)
                        );

                        try {
                            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, new Object() {
                                public final String error = "MSG_LOGIN_FRONT - msg.obj is null";
                                public final String className = TAG;
                                public final String method = "email";
                            }));
                        } catch (Exception e) {
                            log.d(TAG, "Exception msgfront objnull logging login error. " + e.getMessage());
                        } catch (Error e) {
                            log.d(TAG, "Error msgfront objnull logging login error. " + e.getMessage());
                        }
                    }
                    break;
                case MSG_LOGIN_BACK:
                    // With no connection a fixed network message is sent to the front and
                    // AuthManager is not called.
                    if (NetworkUtils.isConnectionAvailable()) {
                        AuthPackage authPackage = (AuthPackage) msg.obj;
                        final AuthManager authManager = AuthManager.getInstance();

                        // The callbacks never set LiveData themselves; they post MSG_LOGIN_FRONT
                        // so the result is set on the front handler's thread.
                        authManager.auth(new AuthManager.Email(authPackage.username, authPackage.password), new AuthManager.AuthRequestCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                // A CantRegisterAccountException sends nothing to the front, so no
                                // LoginResult is published for it.
                                if (!(e instanceof CantRegisterAccountException)) {
                                    // If the exception has no message, the front receives null and
                                    // reports R.string.login_failed.
                                    LoginViewModel.this.sendMessageToFront(MSG_LOGIN_FRONT, e.getMessage());

                                    try {
                                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, new Object() {
                                            public final String userId = null;
                                            public final String method = "email";
                                            public final String error = e.getMessage();
                                        }));
                                    } catch (Exception me) {
                                        log.d(TAG, "Exception onFailure logging login error. " + me.getMessage());
                                    } catch (Error me) {
                                        log.d(TAG, "Error onFailure logging login error. " + me.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(User result) {
                                if (result != null) {
                                    // The user and login method are recorded on EventLogManager
                                    // before the success reaches the screen.
                                    EventLogManager.setUser(result);
                                    EventLogManager.setLoginMethod("email");

                                    LoginViewModel.this.sendMessageToFront(MSG_LOGIN_FRONT, result);
                                } else {
                                    log.e(TAG, "User is null during login");
                                    // A null object is sent on purpose, so the front handler
                                    // publishes R.string.login_failed.
                                    LoginViewModel.this.sendMessageToFront(MSG_LOGIN_FRONT, null);

                                    try {
                                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, new Object() {
                                            public final String userId = null;
                                            public final String className = TAG;
                                            public final String method = "email";
                                        }));
                                    } catch (Exception me) {
                                        log.d(TAG, "Exception onSuccess usernull logging login error. " + me.getMessage());
                                    } catch (Error me) {
                                        log.d(TAG, "Error onSuccess usernull logging login error. " + me.getMessage());
                                    }
                                }
                            }
                        });
                    } else {
                        LoginViewModel.this.sendMessageToFront(MSG_LOGIN_FRONT, "Network error. Please check and try again.");
                        try {
                            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, new Object() {
                                public final String userId = null;
                                public final String method = "email";
                                public final String error = "Network error. Please check and try again.";
                            }));
                        } catch (Exception me) {
                            log.d(TAG, "Exception msgback logging login error. " + me.getMessage());
                        } catch (Error me) {
                            log.d(TAG, "Error msgback logging login error. " + me.getMessage());
                        }
                    }
                    break;
                default:
                    log.e(TAG, "Not handling message: " + msg.toString());
                    try {
                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, new Object() {
                            public final String error = "MSG_LOGIN_FRONT - Not handling message: " + msg.toString();
                            public final String className = TAG;
                            public final String method = "email";
                        }));
                    } catch (Exception e) {
                        log.d(TAG, "Exception msgdefault logging login error. " + e.getMessage());
                    } catch (Error e) {
                        log.d(TAG, "Error msgdefault logging login error. " + e.getMessage());
                    }
                    // Unknown codes are logged and then passed to Handler's default handling.
                    super.handleMessage(msg);
            }
        }
    }

    public LoginViewModel() {
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        handlerThread = new HandlerThread("LoginHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        Looper looper = handlerThread.getLooper();

        // The no-argument Handler binds to the looper of the constructing thread, the main thread
        // when ViewModelProvider creates this in onCreate.
        this.fgMessenger = new Messenger(new IncomingHandler());
        this.bgMessenger = new Messenger(new IncomingHandler(looper));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // quitSafely lets messages that are already due finish and then stops the background
        // looper.
        handlerThread.quitSafely();
    }

    public LiveData<LoginFormState> getLoginFormState() {
        return this.loginFormState;
    }

    public LiveData<LoginResult> getLoginResult() {
        return this.loginResult;
    }

    /**
     * Returns at once; the outcome arrives later through getLoginResult.
     */
    public void login(final String username, final String password) {
        AuthPackage authPackage = new AuthPackage();
        authPackage.username = username;
        authPackage.password = password;

        sendMessageToBack(MSG_LOGIN_BACK, authPackage);
    }

    /**
     * The username is checked first, so only one error is reported at a time. For example "bob"
     * with "12345" yields only the password error, since five characters are not enough.
     */
    public void loginDataChanged(final String username, final String password) {
        if (!isUserNameValid(username)) {
            loginFormState.setValue(new LoginFormState(R.string.invalid_username, null));
        } else if (!isPasswordValid(password)) {
            loginFormState.setValue(new LoginFormState(null, R.string.invalid_password));
        } else {
            loginFormState.setValue(new LoginFormState(true));
        }
    }

    /**
     * With an "@" the value must match the email pattern, so "alice@" fails. Without one, any
     * non-blank text such as "alice" passes, while "   " fails.
     */
    private boolean isUserNameValid(String username) {
        if (username == null) {
            return false;
        }
        if (username.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(username).matches();
        } else {
            return !username.trim().isEmpty();
        }
    }

    private boolean isPasswordValid(String password) {
        // Length is counted after trimming, so "  abcde " (5 characters) fails and "abcdef"
        // passes.
        return password != null && password.trim().length() > 5;
    }

    private void sendMessageToBack(int what, Object o) {
        // Messenger.send declares RemoteException; here a failure is only logged, so the request
        // is dropped and no result reaches the screen.
        Message msg = Message.obtain(null, what);
        msg.obj = o;

        try {
            this.bgMessenger.send(msg);
        } catch (RemoteException e) {
            log.e(TAG, "Error sending back message: " + e.getMessage());
        }
    }

    private void sendMessageToFront(int what, Object o) {
        Message msg = Message.obtain(null, what);
        msg.obj = o;

        try {
            this.fgMessenger.send(msg);
        } catch (RemoteException e) {
            log.e(TAG, "Error sending front message: " + e.getMessage());
        }
    }

    /**
     * Carries the credentials to the background thread as the message object.
     */
    public static class AuthPackage {
        public String username;
        public String password;
    }
}
