/*
 * Keeps the signed-in user's auth token, profile and login credentials as Gson JSON strings in the
 * "PreferJooxLite" SharedPreferences, and mirrors push-topic subscriptions in SubscribedTopicTable
 * rows. Each auth overload passes its credential, this manager and the caller's callback to a task
 * run on AsyncTask's executor. The persist*Auth methods record the login type and credential, then
 * the Auth token. isAuthed needs both the token and the user details. setUpFireBase subscribes the
 * user to topics and copies profile fields into Crashlytics and Analytics, and logout removes the
 * stored keys, topics and database contents.
 */
package com.tencent.jooxlite.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.database.AppDatabase;
import com.tencent.jooxlite.database.tables.SubscribedTopicTable;
import com.tencent.jooxlite.jooxnetwork.api.model.Auth;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.DateUtil;
import com.tencent.jooxlite.util.FileUtils;
import com.tencent.jooxlite.util.NetworkUtils;

import app.async.tasks.EmailAuthTask;
import app.async.tasks.FacebookAuthTask;
import app.async.tasks.MobileAuthTask;
import app.async.tasks.UrlAuthTask;
import app.async.tasks.WeChatAuthTask;
import app.async.tasks.SubscribeTopicListener;
import app.async.tasks.UnsubscribeTopicListener;
import app.async.tasks.ProfileUpdateTask;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;

public class AuthManager {

    private static final String PREFS_AUTH = "AUTH";
    private static final String PREFS_TYPE = "AUTH_TYPE";
    private static final String PREFS_USER_DETAILS = "USER_DETAILS";
    public static final String PREFS_TYPE_MOBILE = "mobile";
    public static final String PREFS_TYPE_EMAIL = "email";
    public static final String PREFS_TYPE_FACEBOOK = "facebook";
    public static final String PREFS_TYPE_WECHAT = "wechat";
    public static final String PREFS_TYPE_URL = "url";
    private static final String TAG = "AuthManager";
    /**
     * Created on the first getInstance call; the constructor re-subscribes the stored topics only
     * when both auth keys are present.
     */
    private static AuthManager instance;
    /**
     * Set by logAuth and read by setUpFireBase for the login_method property; unlike
     * getLoginMethod, it is not read from preferences and resets to "Unknown" with the process.
     */
    private static String loginMethod = "Unknown";
    /**
     * Checked by subscribeToTopic to skip repeat requests and pruned by unsubscribeToTopic; no
     * method in this class adds entries to it.
     */
    public static ArrayList<String> alreadySubscribedTopics = new ArrayList<>();
    private static final String TOPIC_ALL = "all";
    private static final String TOPIC_VERSION_PREFIX = "version-";
    private static final String TOPIC_COUNTRY_PREFIX = "country-";
    private static final String TOPIC_VIP = "vip";
    private static final String TOPIC_VVIP = "vvip";
    /**
     * Shared with FacebookLogManager, which uses the same file name; logout removes only a fixed
     * list of keys from it, so any other key survives sign-out.
     */
    private final SharedPreferences sharedPrefs = JooxLiteApplication.getAppContext().getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);

    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    private AuthManager() {

        if (isAuthed()) {
            subscribeToPersistedTopics();
        }
    }

    /**
     * Both writes and reads go through this builder, so Date fields round-trip only while the same
     * pattern is used; changing it would stop stored JSON from parsing.
     */
    private Gson newGson() {
        return new GsonBuilder()
                .setDateFormat("MMM dd, yyyy HH:mm:ss")
                .disableHtmlEscaping()
                .create();
    }

    /**
     * The completion listener is given the topic name; the request is skipped only when the topic
     * is already in alreadySubscribedTopics.
     */
    private void subscribeToTopic(String topicName) {
        log.d(TAG, "subscribeToTopic: Subscribing to topic: " + topicName);
        if (alreadySubscribedTopics.contains(topicName)) {
            log.d(TAG, "subscribeToTopic: Already subscribed to topic: " + topicName);
            return;
        }
        FirebaseMessaging.getInstance().subscribeToTopic(topicName)
                .addOnCompleteListener(new SubscribeTopicListener(topicName));
    }

    /**
     * Reads the database, so it runs on a background thread.
     */
    private void unsubscribeFromPersistedTopics() {
        try {
            // Active rows are unsubscribed one by one, then every row is deleted; an exception
            // stops the loop and logs, which can leave rows in place.
            for (SubscribedTopicTable topic : JooxLiteApplication.getDatabase().getSubscribedTopicDao().getAllActive()) {
                unsubscribeToTopic(topic.getTopicName());
            }
            JooxLiteApplication.getDatabase().getSubscribedTopicDao().deleteAll();
        } catch (Exception e) {
            log.e(TAG, "Exception accessing database. " + e.getMessage());
        }
    }


    /**
     * The name is dropped from the in-memory list right away, before the messaging service
     * confirms the unsubscribe.
     */
    private void unsubscribeToTopic(String topicName) {
        log.d(TAG, "unsubscribeToTopic: Unsubscribed from topic: " + topicName);
        if (alreadySubscribedTopics.contains(topicName)) {
            alreadySubscribedTopics.remove(topicName);
        }
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName)
                .addOnCompleteListener(new UnsubscribeTopicListener(topicName));
    }

    public void auth(AccessToken accessToken, final AuthRequestCallback callback) {
        AsyncTask.execute(new FacebookAuthTask(this, accessToken, callback));
    }

    public void auth(Mobile mobile, final AuthRequestCallback callback) {
        AsyncTask.execute(new MobileAuthTask(this, mobile, callback));
    }

    public void auth(Email email, final AuthRequestCallback callback) {
        AsyncTask.execute(new EmailAuthTask(this, email, callback));
    }

    /**
     * The plain String overload goes to the WeChat task; authUrl below needs its own name because
     * it also takes a single String.
     */
    public void auth(String url, final AuthRequestCallback callback) {
        AsyncTask.execute(new WeChatAuthTask(this, url, callback));
    }

    public void authUrl(String url, final AuthRequestCallback callback) {
        AsyncTask.execute(new UrlAuthTask(this, url, callback));
    }

    /**
     * Runs on its own thread. Rows matching the LIKE pattern "version-%" have the 8-character
     * prefix stripped; for example "version-0.1" gives "0.1", which differs from the compared
     * string, so that topic is unsubscribed and its row deleted. The compared string has to match
     * the one subscribed in setUpFireBase.
     */
    public void cleanupVersions() {
        log.d(TAG, "cleanupVersions");
        new Thread(() -> {
            try {
                for (SubscribedTopicTable topic : JooxLiteApplication.getDatabase().getSubscribedTopicDao().getAllVersions(TOPIC_VERSION_PREFIX + "%")) {
                    String topicVersion = topic.getTopicName().substring(TOPIC_VERSION_PREFIX.length());
                    log.d(TAG, "Topic Version : " + topicVersion);
                    log.d(TAG, "BuildConfig Version : 0.4364");
                    if (!topicVersion.equals("0.4364")) {
                        log.d(TAG, "deleteTopic: " + topic.getTopicName());
                        unsubscribeToTopic(topic.getTopicName());

                        JooxLiteApplication.getDatabase().getSubscribedTopicDao().delete(topic);
                    }
                }

            } catch (Exception e) {
                log.e(TAG, "Exception accessing database. " + e.getMessage());
            }

        }).start();
    }

    /**
     * Reads the stored user, clears both benefit flags and writes it back; it assumes the user has
     * benefits with both vip and vvip entries.
     */
    public void demotefromVip() {
        User user = AuthManager.getInstance().getUserDetails();
        user.getBenefits().getVip().setActive(false);
        user.getBenefits().getVvip().setActive(false);
        AuthManager.getInstance().persistUserDetails(user);
    }

    /**
     * The callback may be null, which is how startRefreshTask calls it.
     */
    public void forceUpdate(final AuthRequestCallback callback) {

        AsyncTask.execute(new ProfileUpdateTask(this, callback));
    }

    /**
     * Never returns null: an empty Auth is returned when the key is missing or the JSON has a
     * syntax error.
     */
    public Auth getAuth() {
        Gson gson = newGson();

        String json = sharedPrefs.getString(PREFS_AUTH, null);

        Auth auth = new Auth();
        if (json != null) {
            try {
                auth = gson.fromJson(json, Auth.class);
            } catch (JsonSyntaxException e) {
                log.e(TAG, "JsonSyntaxException: " + e.getMessage());
            }

        }
        return auth;
    }

    /**
     * Returns null when no email login has been stored.
     */
    public Email getEmailDetails() {
        Gson gson = newGson();
        String json = sharedPrefs.getString(PREFS_TYPE_EMAIL, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, Email.class);
    }

    public AccessToken getFacebookDetails() {
        Gson gson = newGson();
        String json = sharedPrefs.getString(PREFS_TYPE_FACEBOOK, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, AccessToken.class);
    }

    /**
     * Prefers the user's last-login date and falls back to the Auth token's; the result is null
     * when both are null.
     */
    public Date getLastLogin() {
        Date lastLogin = getUserDetails().getLastLogin();

        if (lastLogin == null) {
            lastLogin = getAuth().getLastLogin();
        }

        return lastLogin;
    }

    /**
     * Returns the PREFS_TYPE_* value written by the persist*Auth methods; persistAuth alone does
     * not set it, so a token without a login type reads as "Unknown".
     */
    public String getLoginMethod() {

        return sharedPrefs.getString(PREFS_TYPE, "Unknown");
    }

    /**
     * Does not contact the server
     */
    public int getUserBenefitTier() {

        User user = getUserDetails();
        if (user == null) {
            return 0;
        }
        return user.getBenefitTier();
    }

    /**
     * Returns an empty User when the key is missing or parsing throws NullPointerException; any
     * other parse exception reaches the caller.
     */
    public User getUserDetails() {

        Gson gson = newGson();

        String json = sharedPrefs.getString(PREFS_USER_DETAILS, null);
        if (json == null) {
            return new User();
        }
        try {
            User userStoredDetails = gson.fromJson(json, User.class);
            return userStoredDetails;
        } catch (NullPointerException e) {
            log.e(TAG, "Exception parsing user: " + e.getMessage());
            return new User();
        }
    }

    public Void getWechatDetails() {
        Gson gson = newGson();
        String json = sharedPrefs.getString(PREFS_TYPE_WECHAT, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, Void.class);
    }

    /**
     * True once a token is stored, even before user details exist, unlike isAuthed.
     */
    public Boolean hasAuthDetails() {
        return sharedPrefs.contains(PREFS_AUTH);
    }

    public Boolean isAuthed() {
        return sharedPrefs.contains(PREFS_AUTH) && sharedPrefs.contains(PREFS_USER_DETAILS);
    }

    /**
     * Trial means tier exactly 200; isUserVip uses >= 200, so a trial user also counts as VIP.
     */
    public boolean isUserTrial() {
        return 200 == getUserBenefitTier();
    }

    // While offline, the VIP tier is checked against the last login date
    public boolean isUserVip() {
        // The date check runs only when the user is VIP and the device is offline. The last login
        // is compared with the date that DateUtil.getDateVariation returns for -30 and now, and
        // VIP is dropped when the login is before that date. A null last login keeps VIP.
        boolean isVip = getUserBenefitTier() >= 200;

        if (isVip && NetworkUtils.isOffline(JooxLiteApplication.getAppContext())) {

            Date lastLogin = AuthManager.getInstance().getLastLogin();
            Date lastLoginPlus30Days = DateUtil.getDateVariation(-30, new Date());
            if (lastLogin != null && lastLogin.before(lastLoginPlus30Days)) {
                log.e(TAG, "Offline and more than 30 days have passed. Forcing nonvip");
                isVip = false;
            }
        }

        return isVip;
    }


    /**
     * Updates the event log's user and method and the static loginMethod before building the
     * payload, so those stay set even if the payload fails.
     */
    public void logAuth(final User user, String loginMethod) {

        EventLogManager.setUser(user);
        EventLogManager.setLoginMethod(loginMethod);
        AuthManager.loginMethod = loginMethod;

        try {
            Object payload = new Object() {
                public final String userId = user.getId();
                public final String method = loginMethod;
                // A missing benefit counts as false rather than null.
                public final Boolean isVip = user.getVipBenefit() != null ? user.getVipBenefit().getActive() : false;
                public final Boolean isVvip = user.getVvipBenefit() != null ? user.getVvipBenefit().getActive() : false;
            };

            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_SUCCESS, payload));
        } catch (Exception e) {
            log.e(TAG, "LogAuthExc: " + e.getMessage());
        } catch (Error e) {
            log.e(TAG, "LogAuthErr: " + e.getMessage());
        }
    }

    public void logout() {

        // apply writes asynchronously; once the AUTH and USER_DETAILS keys go, isAuthed turns
        // false, which also ends the startRefreshTask loop.
        sharedPrefs.edit()
                .remove(PREFS_TYPE)
                .remove(PREFS_TYPE_EMAIL)
                .remove(PREFS_TYPE_FACEBOOK)
                .remove(PREFS_TYPE_WECHAT)
                .remove(PREFS_TYPE_MOBILE)
                .remove(PREFS_AUTH)
                .remove(PREFS_USER_DETAILS)
                .remove("SETTINGS_QUALITY_DATA")
                .remove("SETTINGS_QUALITY_DOWNLOAD")
                .remove("SETTINGS_QUALITY_WIFI")
                .remove("AGE_GATE")
                .apply();

        try {
            AppDatabase appDatabase = JooxLiteApplication.getDatabase();
            // The topics are read before the tables are cleared, on the same thread.
            Thread clearThread = new Thread(() -> {
                unsubscribeFromPersistedTopics();
                appDatabase.clearAllTables();
            });
            clearThread.start();
            // The Facebook SDK logout runs for every login type and does not wait for the clearing
            // thread.
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Overwrites any stored token; it does not touch AUTH_TYPE.
     */
    public void persistAuth(Auth auth) {

        Gson gson = newGson();
        String json = gson.toJson(auth);

        sharedPrefs.edit().putString(PREFS_AUTH, json).apply();
    }


    /**
     * The login type and credential go in one edit and the token in a second; isAuthed stays false
     * until persistUserDetails also runs.
     */
    public void persistEmailAuth(Auth auth, Email email) {
        Gson gson = newGson();
        String json = gson.toJson(email);

        sharedPrefs.edit()
                .putString(PREFS_TYPE, PREFS_TYPE_EMAIL)
                .putString(PREFS_TYPE_EMAIL, json)
                .apply();

        persistAuth(auth);
    }


    public void persistFacebookAuth(Auth auth, AccessToken accessToken) {
        Gson gson = newGson();

        String json = "";
        try {
            // If serialization throws, an empty string is stored under the Facebook key in place
            // of the token JSON.
            json = gson.toJson(accessToken);
        } catch (Exception e) {
            log.e(TAG, "Exception persisting Facebook Auth: " + e.getMessage());
        }

        sharedPrefs.edit()
                .putString(PREFS_TYPE, PREFS_TYPE_FACEBOOK)
                .putString(PREFS_TYPE_FACEBOOK, json)
                .apply();

        persistAuth(auth);
    }

    public void persistMobileAuth(Auth auth, Mobile mobile) {
        Gson gson = newGson();
        String json = gson.toJson(mobile);

        sharedPrefs.edit()
                .putString(PREFS_TYPE, PREFS_TYPE_MOBILE)
                .putString(PREFS_TYPE_MOBILE, json)
                .apply();

        persistAuth(auth);
    }

    /**
     * On a background thread, the row is inserted first, then the subscribe request is sent even
     * if the insert failed.
     */
    public void persistSubscribeToTopic(String topicName, Date expireDate) {

        log.d(TAG, "persistSubscribeToTopic: Persisting topic: " + topicName);
        new Thread(() -> {

            final SubscribedTopicTable topic = new SubscribedTopicTable();
            topic.setTopicName(topicName);
            topic.setExpires(expireDate);

            try {
                JooxLiteApplication.getDatabase().getSubscribedTopicDao().insert(topic);
            } catch (Exception e) {
                log.e(TAG, "Exception accessing database. " + e.getMessage());
            }

            subscribeToTopic(topicName);
        }).start();

    }

    public void persistUserDetails(User user) {

        Gson gson = newGson();
        String json = gson.toJson(user);
        sharedPrefs.edit().putString(PREFS_USER_DETAILS, json).apply();
    }

    public void persistWechatAuth(Auth auth, String url) {
        Gson gson = newGson();
        // The URL is stored as given, not as JSON.
        sharedPrefs.edit()
                .putString(PREFS_TYPE, PREFS_TYPE_WECHAT)
                .putString(PREFS_TYPE_WECHAT, url)
                .apply();

        persistAuth(auth);
    }

    /**
     * Reads the stored user, sets the VIP flag and writes the user back.
     */
    public void promoteToVip() {
        User user = AuthManager.getInstance().getUserDetails();

        user.getBenefits().getVip().setActive(true);
        AuthManager.getInstance().persistUserDetails(user);
    }

    public void promoteToVvip() {
        User user = AuthManager.getInstance().getUserDetails();

        user.getBenefits().getVvip().setActive(true);
    }

    public void setUpFireBase() {

        // Each getUserDetails call below parses the stored JSON again.
        if (getUserDetails() == null) {
            log.d(TAG, "setUpFireBase: User not setup yet.  Waiting for login");
            return;
        }

        log.d(TAG, "setUpFireBase: START");

        // Each topic expires 12 months after now, as computed by DateUtil.addMonth. A user id of
        // "42" gives the topic "user-42".
        persistSubscribeToTopic(TOPIC_ALL, DateUtil.addMonth(new Date(), 12));
        persistSubscribeToTopic("user-" + getUserDetails().getId(), DateUtil.addMonth(new Date(), 12));

        try {
            // If the VIP benefit is missing, the exception also skips the VVIP check.
            if (getUserDetails().getVipBenefit().getActive()) {
                persistSubscribeToTopic(TOPIC_VIP, DateUtil.addMonth(new Date(), 12));
            }

            if (getUserDetails().getVvipBenefit().getActive()) {
                persistSubscribeToTopic(TOPIC_VVIP, DateUtil.addMonth(new Date(), 12));
            }

        } catch (Exception e) {
            log.w(TAG, "setUpFireBase: Could not get benefit to subscript to topics", e);
        }

        try {
            persistSubscribeToTopic(TOPIC_COUNTRY_PREFIX + getUserDetails().getCountry(), DateUtil.addMonth(new Date(), 12));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Rows for other version strings are removed, then the current version topic is
            // subscribed; both run on separate background threads.
            cleanupVersions();
            persistSubscribeToTopic(TOPIC_VERSION_PREFIX + "0.4364", DateUtil.addMonth(new Date(), 12));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs alongside the subscribe threads started above; the alreadySubscribedTopics check
        // can skip topics that are already confirmed.
        subscribeToPersistedTopics();

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setUserId(getUserDetails().getId());

        try {
            // Per-user preference keys have the user id appended, for example "advertLastDate42"
            // for user "42".
            crashlytics.setCustomKey("advertLastDate", sharedPrefs.getString("advertLastDate" + getUserDetails().getId(), ""));
            crashlytics.setCustomKey("advertListenedMilliseconds", sharedPrefs.getInt("advertListenedMilliseconds" + getUserDetails().getId(), -1));
            crashlytics.setCustomKey("benefitTier", getUserDetails().getBenefitTier());
            crashlytics.setCustomKey("configLastDownloaded", sharedPrefs.getInt("configLastDownloaded", -1));
            crashlytics.setCustomKey("country", getUserDetails().getCountry());
            crashlytics.setCustomKey("dataMobileWifi", NetworkUtils.getDataConnectionType());
            crashlytics.setCustomKey("downloadViaMobileData", sharedPrefs.getBoolean("SETTINGS_DOWNLOAD_VIA_MOBILE_DATA", false));
            crashlytics.setCustomKey("deletePlayedCache", sharedPrefs.getBoolean("SETTINGS_DELETE_PLAYED_CACHE", false));
            crashlytics.setCustomKey("dataLimitOver", sharedPrefs.getInt("OVER_DATA_LIMIT", -1));
            crashlytics.setCustomKey("dataLimitDate", sharedPrefs.getString("DATA_LIMIT_DATE", ""));
            crashlytics.setCustomKey("enableCrashReports", sharedPrefs.getBoolean("enableCrashReports", true));
            crashlytics.setCustomKey("isOffline", NetworkUtils.isOffline(JooxLiteApplication.getAppContext()));
            crashlytics.setCustomKey("isVip", getUserDetails().isVip());
            crashlytics.setCustomKey("lastLogin", "" + getUserDetails().getLastLogin());
            crashlytics.setCustomKey("nickname", getUserDetails().getNickname());
            crashlytics.setCustomKey("personalizedMarketing", sharedPrefs.getBoolean("PERSONALIZED_MARKETING", true));
            crashlytics.setCustomKey("storageDir", FileUtils.getCurrentStorageDir());
            crashlytics.setCustomKey("type", getUserDetails().getType());

            log.d(TAG, "setUpFireBase: Setting auth details for Firebase Analytics");

            // An exception in any key above skips the Analytics properties and the remote config
            // fetch.
            JooxLiteApplication.getFirebaseTracker().setUserId(getUserDetails().getId());
            JooxLiteApplication.getFirebaseTracker().setUserProperty("wmid", getUserDetails().getId());
            JooxLiteApplication.getFirebaseTracker().setUserProperty("is_vip", getUserDetails().isVip() ? "true" : "false");
            JooxLiteApplication.getFirebaseTracker().setUserProperty("type", getUserDetails().getType());
            JooxLiteApplication.getFirebaseTracker().setUserProperty("nickname", getUserDetails().getNickname());
            JooxLiteApplication.getFirebaseTracker().setUserProperty("country", getUserDetails().getCountry());
            JooxLiteApplication.getFirebaseTracker().setUserProperty("personalized_marketing", sharedPrefs.getBoolean("PERSONALIZED_MARKETING", true) ? "true" : "false");
            JooxLiteApplication.getFirebaseTracker().setUserProperty("login_method", loginMethod);
            JooxLiteApplication.getFirebaseTracker().setUserProperty("flavour", "telkom");
            JooxLiteApplication.getFirebaseTracker().setUserProperty("build_type", "release");

            RemoteConfigHelper.fetch(true);
        } catch (Exception e) {
            log.e(TAG, "Exception adding crashlytics fields. " + e.getMessage());
        }
    }

    /**
     * The first run happens right away on the calling thread; each later run reposts itself on the
     * handler. With an interval of 3600 seconds the delay is 3,600,000 ms. The loop stops when
     * isAuthed becomes false, and each call starts another loop.
     */
    public void startRefreshTask(final Handler handler) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                if (isAuthed()) {
                    forceUpdate(null);
                    long updateIntervalSeconds = RemoteConfigHelper.getLong("profile_refresh_interval");
                    handler.postDelayed(this, updateIntervalSeconds * 1000);
                }
            }
        };
        runnable.run();
    }


    /**
     * Runs on a new thread because it reads the database; the constructor and setUpFireBase both
     * call it.
     */
    public void subscribeToPersistedTopics() {

        new Thread(() -> {
            try {
                for (SubscribedTopicTable topic : JooxLiteApplication.getDatabase().getSubscribedTopicDao().getAllActive()) {
                    subscribeToTopic(topic.getTopicName());
                }
            } catch (Exception e) {
                log.e(TAG, "Exception accessing database. " + e.getMessage());
            }
        }).start();
    }

    public static interface AuthRequestCallback {
        void onSuccess(User user);

        void onFailure(Exception e);
    }

    /**
     * Gson serializes username and password; the password is replaced by its MD5 hex the first
     * time getPassword runs.
     */
    public static final class Email {
        private static final String TAG = "AuthManager.Email";
        private final String username;
        private String password;
        /**
         * Transient, so Gson neither writes nor reads it; an Email restored by getEmailDetails
         * starts with hashed false.
         */
        private transient boolean hashed;

        public Email(String email, String password) {
            this.username = email;
            this.password = password;
        }

        public String getPassword() {

            // After the first call the stored hex is returned unchanged, so later calls do not
            // hash it again.
            if (hashed) {
                return password;
            }
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(password.getBytes());
                byte byteData[] = md.digest();

                // convert the bytes to hex format
                StringBuilder sb = new StringBuilder();
                for (byte byteDatum : byteData) {
                    // OR-ing with 0x100 keeps two hex digits: byte 0x0a gives 0x10a, "10a", then
                    // "0a"; byte 0xff gives "1ff", then "ff".
                    sb.append(Integer.toHexString((byteDatum & 0xff) | 0x100).substring(1, 3));
                }
                this.password = sb.toString();
                this.hashed = true;

            } catch (NoSuchAlgorithmException e) {
                // If MD5 is unavailable, the unhashed password is returned and hashed stays false.
                log.e(TAG, "byEmail: Cant MD5 password.  Algorithm does not exist", e);
            }

            return password;
        }

        public String getUsername() {
            return username;
        }
    }

    public static final class Mobile {
        private final String captcha;
        private final String mobile;

        /**
         * The constructor takes the mobile number first and the captcha second, the reverse of the
         * field order.
         */
        public Mobile(String mobile, String captcha) {
            this.captcha = captcha;
            this.mobile = mobile;
        }

        public String getCaptcha() {
            return captcha;
        }

        public String getMobile() {
            return mobile;
        }
    }

}
