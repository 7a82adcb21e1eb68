/*
 * Records app events and keeps them for later batch sending. Each call to log stamps the entry
 * with the current time, correlation id and device id, and, once a user has been set, the user id,
 * VIP flags and login method. It then mirrors the entry to Firebase Analytics and stores it in a
 * Room database on a background AsyncTask. Other callers read stored entries, mark them by id, and
 * update or delete them through the same DAO. The static user and loginMethod fields, set through
 * setUser and setLoginMethod, affect every later log call, and getDB lazily builds a single shared
 * database instance.
 */
package com.tencent.jooxlite.service.logging;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.common.base.CaseFormat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.database.AppDatabase;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.OsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EventLogManager
{
    private static final String TAG = "EventLogManager";
    /**
     * Shared database instance, created on first use by getDB; volatile so a thread that reads it
     * sees a fully built instance.
     */
    private static volatile AppDatabase _database;
    private static final Boolean isInitialized = false;
    /**
     * Upper bound on how many stored entries getEventLogEntries asks the DAO for.
     */
    private static final Integer MAX_EVENTS = 50;
    /**
     * Copied onto each logged entry, but only while a user is set; it stays "Unknown" until
     * setLoginMethod gives it a non-null value.
     */
    private static String loginMethod = "Unknown";
    /**
     * Null until setUser is called; while it is null, log leaves the user id, VIP flags and login
     * method of entries unset.
     */
    private static User user;

    /**
     * Failures are only logged, so a caller cannot tell whether the delete happened.
     */
    public static void deleteSending()
    {
        try
        {
            getDB().getEventLogDao().deleteSending();
        }
        catch (Exception e)
        {
            log.e(TAG, "Exception delete failed. " + e.getMessage());
        }
    }

    /**
     * Synchronized so two threads that both find no instance cannot each build a database.
     * Destructive migration in both directions means any schema version change drops the stored
     * events instead of failing. Write-ahead logging lets background inserts from EventLogStorer
     * run alongside reads, and allowing main-thread queries keeps Room from throwing when these
     * synchronous DAO calls are made on the main thread.
     */
    public static synchronized AppDatabase getDB()
    {
        if (_database == null)
        {
            RoomDatabase.Builder<AppDatabase> databaseBuilder = Room.databaseBuilder(JooxLiteApplication.getAppContext(), AppDatabase.class, "aldb");
            databaseBuilder.fallbackToDestructiveMigrationOnDowngrade();
            databaseBuilder.fallbackToDestructiveMigration();
            databaseBuilder.setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING);
            databaseBuilder.allowMainThreadQueries();
            _database = (AppDatabase) databaseBuilder.build();
        }
        return _database;
    }

    /**
     * Returns at most MAX_EVENTS (50) entries; unlike the other DAO wrappers, any exception
     * reaches the caller.
     */
    public static List<EventLogEntry> getEventLogEntries()
    {
        return getDB().getEventLogDao().getEntries(MAX_EVENTS);
    }

    /**
     * Builds an entry whose data is an anonymous object with one public field, className, holding
     * the tag, then passes it through the full log pipeline below.
     */
    public static void log(EventLogEntry.EventType eventType, final String tag)
    {
        log(new EventLogEntry(eventType, new Object() {
            public final String className = tag;
        }));
    }

    /**
     * Turns an entry into a Firebase event. Data values are copied into a Bundle under snake_case
     * keys, and event_name always carries the enum name. The switch then picks the Firebase event
     * name and adds case-specific parameters. Types that reach the default branch, and NAVIGATION,
     * return before anything is sent.
     */
    private static void logFirebaseEvent(EventLogEntry logEntry)
    {
        Bundle firebaseData = new Bundle();

        Map<String, String> valMapStringKey = logEntry.copyDataToStringValueMap();
        FirebaseAnalytics mFirebaseAnalytics = JooxLiteApplication.getFirebaseTracker();
        String eventName = logEntry.getEventType().name();

        // When the entry yields no map, the Bundle holds only event_name plus whatever parameters
        // the switch adds.
        if (valMapStringKey != null) for(Map.Entry<String, String> entry: valMapStringKey.entrySet())
        {
            String key = entry.getKey();

            // Converts keys from lower camel case, so "notificationImageUrl" becomes
            // "notification_image_url" and "bannerId" becomes "banner_id".
            String keyInLowerUnder = CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, key);
            firebaseData.putString(keyInLowerUnder, entry.getValue());
        }

        // Put before the switch, so event_name keeps the enum name even when the Firebase event is
        // renamed; a LOGIN entry is sent as "login" with event_name "LOGIN".
        firebaseData.putString("event_name", eventName);

        switch (logEntry.getEventType())
        {
            case LOGIN:
                eventName = "login";
                // String.valueOf turns a missing method value into the text "null" rather than
                // leaving the parameter out.
                firebaseData.putString("method", String.valueOf(logEntry.getData().get("method")));
                break;

            case REGISTER:
            case REGISTER_SUCCESS:
            case REGISTER_ERROR:
            case LOGIN_SUCCESS:
            case LOGIN_ERROR:
            case LOAD_SONG:
            case PLAY_SONG:
            case PAUSE_SONG:
            case NEXT_SONG:
            case PREVIOUS_SONG:
            case PLAYLIST_LOAD:
            case ALBUM_LOAD:
            case CHART_VIEW:
            case REFRESH_DISCOVER_SCREEN:
            case CHANGE_SONG_QUALITY:
            case ARTISTS_VIEW_PAGE_TAG:
            case PLAYLIST_CATEGORY_PAGE:
            case SONG_DOWNLOAD_START:
            case SONG_DOWNLOAD_CANCEL:
            case PLAYLIST_DOWNLOAD_START:
            case PLAYLIST_DOWNLOAD_CANCEL:
            case ALBUM_DOWNLOAD_START:
            case ALBUM_DOWNLOAD_CANCEL:
            case SONG_ADD_TO_PLAYLIST:
            case SONG_REMOVE_FROM_PLAYLIST:
            case NON_VIP_ALERT:
            case BUY_VIP:
            case BUY_VIP_VERIFY:
            case BUY_VIP_SUCCESS:
            case BUY_VIP_CANCEL:
            case BUY_VIP_ERROR:
            case DISCOVER_NAVIGATE:
            case OFFLINE_TRACKS:
            case OFFLINE_ARTISTS:
            case OFFLINE_ALBUMS:
            case OFFLINE_PLAYLISTS:
            case OFFLINE_SYNC:
            case OFFLINE_SEARCH:
            case NEW_PLAYLIST:
            case PLAYLIST_ADD_SONGS:
            case PLAYLIST_RENAME:
            case PLAYLIST_EDIT_DETAILS:
            case PLAYLIST_DELETE:
            case PROFILE_SETTINGS_OFFLINE:
            case SEARCH_QUERY:
            case SEARCH_FEEDBACK:
            case SEARCH_FEEDBACK_FORM:
            case PROFILE_SETTINGS:
            case PROFILE_SETTINGS_MANAGE_DATA_USAGE:
            case PROFILE_SETTINGS_STORAGE_LOCATION:
            case PROFILE_SETTINGS_AUTO_CACHE_RECENTLY_PLAYED:
            case PROFILE_SETTINGS_CLEAR_DATA:
            case PROFILE_SETTINGS_ABOUT_JOOX:
            case DAILY_LIMIT_NOTIFICATION_ACTION:
            case FIREBASE_TOKEN_UPDATE:
            case OFFLINE_SONGS:
            case PERSONAL_PLAYLIST_SHARE:
            case CUSTOM_PLAYLIST_SHARE:
            case CHART_LOAD:
            case ARTIST_LOAD:
            case SEARCH_ALL:
            case SEARCH_SONGS:
            case SEARCH_ARTIST:
            case SEARCH_ALBUM:
            case SEARCH_PLAYLIST:
            case POPULAR_SEARCH:
            case RECENT_SEARCH:
            case BEST_MATCH_SEARCH:
            case PERSONAL_PLAYLIST_LOAD:
            case CUSTOM_PLAYLIST_LOAD:
            case MOBILE_LOGIN:
            case STOP_SONG:
            case SEEK_SONG:
            case SONG_ADD_TO_PERSONAL_PLAYLIST:
            case SONG_REMOVE_FROM_PERSONAL_PLAYLIST:
            case SUBSCRIPTION_PAY_FAIL:
            case SUBSCRIPTION_PAY_START:
            case SUBSCRIPTION_PAY_CANCEL:
            case SUBSCRIPTION_PAY_PENDING:
            case H5_PAGE:
            case REGISTER_EMAIL:
            case REGISTER_MOBILE:
            case REGISTER_FACEBOOK:
            case LOGIN_MOBILE:
            case LOGIN_FB:
            case LOGIN_EMAIL:
            case POPUP:
            case SHARE_CLICKED:
            case NOTIFICATION_POPUP:
                // All these types are sent under their enum name with only the copied data.
                break;

            // For this and the later cases that assign their own constant, the string equals the
            // enum name that eventName already holds, so the sent name does not change.
            case TAP:
                eventName = "TAP";
                break;

            case CUSTOM_EVENT:
                // The event name comes from the entry's customEventName value; if that key is
                // absent, the event is sent as "null".
                eventName = String.valueOf(logEntry.getData().get("customEventName"));
                break;

            case PROFILE_FEEDBACK_FORM:
                eventName = "PROFILE_FEEDBACK_FORM";
                break;

            case PROFILE_FEEDBACK:
                eventName = "PROFILE_FEEDBACK";
                break;

            case DISCOVER_BANNER_CLICK:
                // Writes the same key the data loop already produced from bannerId, so this value
                // replaces the copied one.
                firebaseData.putString("banner_id", String.valueOf(logEntry.getData().get("bannerId")));
                firebaseData.putString("action", String.valueOf(logEntry.getData().get("action")));
                eventName = "DISCOVER_BANNER_CLICK";
                break;

            case PROFILE_SUBSCRIPTIONS_AND_BENEFITS:
                eventName = "PROFILE_SUBSCRIPTIONS_AND_BENEFITS";
                break;

            case PROFILE_SETTINGS_MANAGE_DATA_SET_LIMIT:
                eventName = "PROFILE_SETTINGS_MANAGE_DATA_SET_LIMIT";
                break;

            case PROFILE_SETTINGS_ALLOW_MOBILE_DATA:
                eventName = "PROFILE_SETTINGS_ALLOW_MOBILE_DATA";
                break;

            case PROFILE_SETTINGS_AUDIO_QUALITY:
                eventName = "PROFILE_SETTINGS_AUDIO_QUALITY";
                break;

            case PROFILE_SETTINGS_LOGOUT:
                eventName = "PROFILE_SETTINGS_LOGOUT";
                break;

            case CHART_SHARE:
                eventName = "CHART_SHARE";
                break;

            case SONG_SHARE:
                eventName = "SONG_SHARE";
                break;

            case ALBUM_SHARE:
                eventName = "ALBUM_SHARE";
                break;

            case PLAYLIST_SHARE:
                eventName = "PLAYLIST_SHARE";
                break;

            case ARTIST_SHARE:
                eventName = "ARTIST_SHARE";
                break;

            case ARTIST_FOLLOW:
                eventName = "ARTIST_FOLLOW";
                break;

            case ARTIST_UNFOLLOW:
                eventName = "ARTIST_UNFOLLOW";
                break;

            case ALBUM_SUBSCRIBE:
                eventName = "ALBUM_SUBSCRIBE";
                break;

            case ALBUM_UNSUBSCRIBE:
                eventName = "ALBUM_UNSUBSCRIBE";
                break;

            case PLAYLIST_SUBSCRIBE:
                eventName = "PLAYLIST_SUBSCRIBE";
                break;

            case PLAYLIST_UNSUBSCRIBE:
                eventName = "PLAYLIST_UNSUBSCRIBE";
                break;

            case SUBSCRIPTION_SUCCESS:
                // Sent under the name "purchase", with productId placed under items and the
                // currency alongside it.
                firebaseData.putString("items", String.valueOf(logEntry.getData().get("productId")));
                firebaseData.putString("currency", String.valueOf(logEntry.getData().get("currency")));
                eventName = "purchase";
                break;

            case RECENTLY_PLAYED:
                eventName = "RECENTLY_PLAYED";
                break;

            case MY_FAVOURITES:
                eventName = "MY_FAVOURITES";
                break;

            case SONG_DOWNLOAD_COMPLETE:
                eventName = "SONG_DOWNLOAD_COMPLETE";
                break;

            case ARTIST_VIEW:
                eventName = "ARTIST_VIEW";
                break;

            case ALBUM_VIEW:
                eventName = "ALBUM_VIEW";
                break;

            case PLAYLIST_ALL_CATEGORY_PAGE:
                eventName = "PLAYLIST_ALL_CATEGORY_PAGE";
                break;

            case PLAYLIST_DOWNLOAD_COMPLETE:
                eventName = "PLAYLIST_DOWNLOAD_COMPLETE";
                break;

            case ALBUM_DOWNLOAD_COMPLETE:
                eventName = "ALBUM_DOWNLOAD_COMPLETE";
                break;

            case ME_NAVIGATE:
                eventName = "ME_NAVIGATE";
                break;

            case PROFILE_NAVIGATE:
                eventName = "PROFILE_NAVIGATE";
                break;

            case NOTIFICATIONS_NAVIGATE:
                eventName = "NOTIFICATIONS_NAVIGATE";
                break;

            case MODS_NAVIGATE:
                eventName = "MODS_NAVIGATE";
                break;

            case ARTISTS_VIEW_PAGE:
                eventName = "ARTISTS_VIEW_PAGE";
                break;

            case PLAYLISTS_VIEW_PAGE:
                eventName = "PLAYLISTS_VIEW_PAGE";
                break;

            case DISCOVER_MOD_CLICK:
                eventName = "DISCOVER_MOD_CLICK";
                break;

            case PUSH_NOTIFICATION:
                eventName = "PUSH_NOTIFICATION";
                break;

            case DAILY_LIMIT_NOTIFICATION:
                eventName = "DAILY_LIMIT_NOTIFICATION";
                break;

            case ACTION_REQUIRED_POPUP:
                eventName = "ACTION_REQUIRED_POPUP";
                break;

            case LOGIN_AND_REGISTER_MOBILE:
                eventName = "LOGIN_AND_REGISTER_MOBILE";
                break;

            case PUSH_NOTIFICATION_IMPRESSION:
                // The impression, click and close cases each add the same five notification
                // parameters, writing "null" for any that are missing.
                firebaseData.putString("notification_title", String.valueOf(logEntry.getData().get("notificationTitle")));
                firebaseData.putString("notification_message", String.valueOf(logEntry.getData().get("notificationMessage")));
                firebaseData.putString("notification_image_url", String.valueOf(logEntry.getData().get("notificationImageUrl")));
                firebaseData.putString("notification_type", String.valueOf(logEntry.getData().get("notificationType")));
                firebaseData.putString("notification_button_text", String.valueOf(logEntry.getData().get("notificationButtonText")));
                eventName = "PUSH_NOTIFICATION_IMPRESSION";
                break;

            case PUSH_NOTIFICATION_CLICK:
                firebaseData.putString("notification_title", String.valueOf(logEntry.getData().get("notificationTitle")));
                firebaseData.putString("notification_message", String.valueOf(logEntry.getData().get("notificationMessage")));
                firebaseData.putString("notification_image_url", String.valueOf(logEntry.getData().get("notificationImageUrl")));
                firebaseData.putString("notification_type", String.valueOf(logEntry.getData().get("notificationType")));
                firebaseData.putString("notification_button_text", String.valueOf(logEntry.getData().get("notificationButtonText")));
                eventName = "PUSH_NOTIFICATION_CLICK";
                break;

            case PUSH_NOTIFICATION_CLOSE:
                firebaseData.putString("notification_title", String.valueOf(logEntry.getData().get("notificationTitle")));
                firebaseData.putString("notification_message", String.valueOf(logEntry.getData().get("notificationMessage")));
                firebaseData.putString("notification_image_url", String.valueOf(logEntry.getData().get("notificationImageUrl")));
                firebaseData.putString("notification_type", String.valueOf(logEntry.getData().get("notificationType")));
                firebaseData.putString("notification_button_text", String.valueOf(logEntry.getData().get("notificationButtonText")));
                eventName = "PUSH_NOTIFICATION_CLOSE";
                break;

            case NAVIGATION:
            // NAVIGATION shares this branch, so navigation entries are stored but never sent to
            // Firebase.
            default:
                return;
        }

        // Reached only by the cases that break; the debug line below prints the final name and
        // Bundle.
        mFirebaseAnalytics.logEvent(eventName, firebaseData);
        log.d(TAG, "logFirebaseEvent: " + eventName + " " + firebaseData.toString());
    }

    /**
     * Collects the ids in list order and hands them to the DAO in one call; an empty list passes
     * an empty id list. DAO failures are logged, not rethrown.
     */
    public static void markAsSending(List<EventLogEntry> list)
    {
        ArrayList<Integer> ids = new ArrayList<>();

        for (EventLogEntry eventLogEntry : list) {
            ids.add(eventLogEntry.getId());
        }

        try
        {
            getDB().getEventLogDao().setAsSending(ids);
        }
        catch (Exception e)
        {
            log.e(TAG, "Exception markAsSending. " + e.getMessage());
        }
    }

    /**
     * Null is normalised to "Unknown", so this method never stores null in loginMethod.
     */
    public static void setLoginMethod(String _loginMethod)
    {
        log.d(TAG, "setLoginMethod: LoginMethod set as " + _loginMethod);
        if (_loginMethod == null)
        {
            log.w(TAG, "setLoginMethod: Login Method is null for some reason");
            loginMethod = "Unknown";
        }
        else
        {
            loginMethod = _loginMethod;
        }
    }

    /**
     * The debug line calls getId on the argument before assigning it, so a null user throws and
     * the field is left unchanged.
     */
    public static void setUser(User _user)
    {
        log.d(TAG, "setUserId: UserId set as " + _user.getId());
        user = _user;
    }

    /**
     * Like the other DAO wrappers, errors are logged and swallowed.
     */
    public static void updateAllFailed()
    {
        try
        {
            getDB().getEventLogDao().UpdateAllFailed();
        }
        catch (Exception e)
        {
            log.e(TAG, "Exception updating all failed. " + e.getMessage());
        }
    }

    /**
     * Takes the ids to update in one DAO call; failures are logged only.
     */
    public static void updateFailed(ArrayList<Integer> ids)
    {
        try
        {
            getDB().getEventLogDao().UpdateFailed(ids);
        }
        catch (Exception e)
        {
            log.e(TAG, "Exception updating failed. " + e.getMessage());
        }
    }

    /**
     * Runs four independent stages, each in its own try block that also catches Error, so a
     * failure in one stage does not stop the later ones. An entry whose Firebase send throws is
     * still stored. The entry object is shared by all stages, so stamping must come first for the
     * stored copy to include the added fields.
     */
    public static void log(EventLogEntry logEntry)
    {
        try
        {
            // The timestamp records when log was called, not when the background insert runs.
            logEntry.setDate(new Date());
            logEntry.setCorrelationId(JooxLiteApplication.getCorrelationId());
            logEntry.setDeviceId(OsUtils.getAndroidId());
            if (user != null)
            {
                logEntry.setUserId(user.getId());
                // A missing benefit object counts as not VIP instead of throwing.
                logEntry.setVip(user.getVipBenefit() != null ? user.getVipBenefit().getActive() : false);
                logEntry.setVvip(user.getVvipBenefit() != null ? user.getVvipBenefit().getActive() : false);
                // Kept as a guard because the field is not final and could be null if written
                // elsewhere.
                if (loginMethod == null)
                {
                    log.w(TAG, "log: Login Method is null for some reason");
                    logEntry.setLoginMethod("Unknown");
                }
                else
                {
                    logEntry.setLoginMethod(loginMethod);
                }
            }
        }
        catch (Error | Exception e){
            log.e(TAG, "Caught during event object creation: " + e.getMessage());
        }

        try
        {
            // If the event type or data is null, the exception is caught here and only the debug
            // print is lost.
            log.d(TAG, "log: " + logEntry.getEventType().getName() + " " + logEntry.getData().toString());
        }
        catch (Error | Exception e){
            log.e(TAG, "Caught during log display: " + e.getMessage());
        }

        try
        {
            logFirebaseEvent(logEntry);
        }
        catch (Error | Exception e){
            log.e(TAG, "Caught during firebase logging: " + e.getMessage());
        }

        try
        {
            // A new task per entry, because each AsyncTask instance can be executed only once; the
            // insert runs off the caller's thread.
            new EventLogStorer().execute(logEntry);
        }
        catch (Error | Exception e){
            log.e(TAG, "Caught during event logging: " + e.getMessage());
        }
    }

    /**
     * Inserts all entries it is given in one DAO call. Exceptions are logged, so a failed insert
     * loses those entries without notice to the caller.
     */
    public static class EventLogStorer extends AsyncTask<EventLogEntry, Void, Void>
    {
        @Override
        public Void doInBackground(EventLogEntry... logEntries)
        {
            try
            {
                getDB().getEventLogDao().insert(logEntries);
            }
            catch (Exception e)
            {
                log.e(TAG, "Exception inserting log. " + e.getMessage());
            }

            return null;
        }
    }
}
