/*
 * Models one analytics event to be logged: an event type, plus a timestamp and device id taken
 * when the entry is built, and a free-form string-keyed data map, along with user, VIP and
 * delivery bookkeeping that is set later through setters. Each constructor that takes a payload
 * routes it through setData(Object), which uses Jackson to turn the payload into a Map, so a
 * bean's properties become map entries. The nested EventType enum pairs each event with a numeric
 * code and a display name and offers a reverse lookup by code. Two flat views exist:
 * copyDataToStringValueMap turns each payload value into a string, and toHashMap builds a string
 * map of the headline fields with the payload encoded as JSON by Gson.
 */
package com.tencent.jooxlite.service.logging;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.Gson;
import com.tencent.jooxlite.jooxnetwork.api.serializer.EventLogSerializer;
import com.tencent.jooxlite.util.OsUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Jackson writes an entry's JSON through EventLogSerializer instead of its default bean mapping.
 */
@JsonSerialize(using = EventLogSerializer.class)
public class EventLogEntry {
    private EventType eventType;
    private Date date;
    /**
     * Stays null when only the event type is given; copyDataToStringValueMap iterates it without a
     * null check.
     */
    private Map<String, Object> data;
    private String deviceId;
    private boolean isVip;
    private boolean isVvip;
    private String correlationId;
    private int id;
    private String userId;
    /**
     * These defaults hold until the setters overwrite them: login method "Unknown", a fail count
     * of zero and not sending.
     */
    private String loginMethod = "Unknown";
    private Integer failCount = 0;
    private Boolean sending = false;

    /**
     * Belongs to this entry alone and is reused by every setData(Object) call on it, which
     * switches off FAIL_ON_EMPTY_BEANS before converting.
     */
    private final ObjectMapper objectMapper = new ObjectMapper(null, null, null);

    /**
     * Each constant carries a numeric code and a display name; toHashMap sends the display name as
     * the event field, and valueOf(int) maps a code back to a constant.
     */
    public enum EventType {
        REGISTER(1, "Register"),
        REGISTER_SUCCESS(2, "RegisterSuccess"),
        REGISTER_ERROR(3, "RegisterError"),
        LOGIN(4, "Login"),
        LOGIN_SUCCESS(5, "LoginSuccess"),
        LOGIN_ERROR(6, "LoginError"),
        RESET_PASSWORD(7, "ResetPassword"),
        RESET_PASSWORD_SUCCESS(8, "ResetPasswordSuccess"),
        RESET_PASSWORD_ERROR(9, "ResetPasswordError"),
        LOAD_SONG(10, "LoadSong"),
        PLAY_SONG(11, "PlaySong"),
        PAUSE_SONG(12, "PauseSong"),
        NEXT_SONG(13, "NextSong"),
        PREVIOUS_SONG(14, "PreviousSong"),
        PLAYLIST_LOAD(15, "PlaylistLoad"),
        ALBUM_LOAD(16, "AlbumLoad"),
        CHART_VIEW(17, "ChartView"),
        REFRESH_DISCOVER_SCREEN(18, "RefreshDiscoverScreen"),
        CHANGE_SONG_QUALITY(19, "ChangeSongQuality"),
        ARTISTS_VIEW_PAGE(20, "ArtistsViewPage"),
        ARTISTS_VIEW_PAGE_TAG(21, "ArtistsViewPageTag"),
        ARTIST_VIEW(22, "ArtistView"),
        ALBUM_VIEW(23, "AlbumView"),
        PLAYLISTS_VIEW_PAGE(24, "PlaylistsViewPage"),
        PLAYLIST_CATEGORY_PAGE(25, "PlaylistCategoryPage"),
        PLAYLIST_ALL_CATEGORY_PAGE(26, "PlaylistAllCategoryPage"),
        SONG_DOWNLOAD_START(27, "SongDownloadStart"),
        SONG_DOWNLOAD_COMPLETE(28, "SongDownloadComplete"),
        SONG_DOWNLOAD_CANCEL(29, "SongDownloadCancel"),
        PLAYLIST_DOWNLOAD_START(30, "PlaylistDownloadStart"),
        PLAYLIST_DOWNLOAD_COMPLETE(31, "PlaylistDownloadComplete"),
        PLAYLIST_DOWNLOAD_CANCEL(32, "PlaylistDownloadCancel"),
        ALBUM_DOWNLOAD_START(33, "AlbumDownloadStart"),
        ALBUM_DOWNLOAD_COMPLETE(34, "AlbumDownloadComplete"),
        ALBUM_DOWNLOAD_CANCEL(35, "AlbumDownloadCancel"),
        ALBUM_SUBSCRIBE(36, "AlbumSubscribe"),
        ALBUM_SHARE(37, "AlbumShare"),
        SONG_ADD_TO_PLAYLIST(38, "SongAddToPlaylist"),
        SONG_REMOVE_FROM_PLAYLIST(39, "SongRemoveFromPlaylist"),
        SONG_SHARE(40, "SongShare"),
        NON_VIP_ALERT(41, "NonVipAlert"),
        BUY_VIP(42, "BuyVip"),
        BUY_VIP_VERIFY(43, "BuyVipVerify"),
        BUY_VIP_SUCCESS(44, "BuyVipSuccess"),
        BUY_VIP_CANCEL(45, "BuyVipCancel"),
        BUY_VIP_ERROR(46, "BuyVipError"),
        ME_NAVIGATE(47, "MeNavigate"),
        DISCOVER_NAVIGATE(48, "DiscoverNavigate"),
        PROFILE_NAVIGATE(49, "ProfileNavigate"),
        NOTIFICATIONS_NAVIGATE(50, "NotificationsNavigate"),
        MODS_NAVIGATE(51, "ModsNavigate"),
        OFFLINE_TRACKS(52, "OfflineTracks"),
        OFFLINE_ARTISTS(53, "OfflineArtists"),
        OFFLINE_ALBUMS(54, "OfflineAlbums"),
        OFFLINE_PLAYLISTS(55, "OfflinePlaylists"),
        OFFLINE_SYNC(56, "OfflineSync"),
        OFFLINE_SEARCH(57, "OfflineSearch"),
        MY_FAVOURITES(58, "MyFavourites"),
        RECENTLY_PLAYED(59, "RecentlyPlayed"),
        NEW_PLAYLIST(60, "NewPlaylist"),
        PLAYLIST_ADD_SONGS(61, "PlaylistAddSongs"),
        PLAYLIST_SHARE(62, "PlaylistShare"),
        PLAYLIST_RENAME(63, "PlaylistRename"),
        PLAYLIST_EDIT_DETAILS(64, "PlaylistEditDetails"),
        PLAYLIST_DELETE(65, "PlaylistDelete"),
        PROFILE_SETTINGS_OFFLINE(66, "ProfileSettingsOffline"),
        SEARCH_QUERY(67, "SearchQuery"),
        SEARCH_FEEDBACK(68, "SearchFeedback"),
        SEARCH_FEEDBACK_FORM(69, "SearchFeedbackForm"),
        PROFILE_SUBSCRIPTIONS_AND_BENEFITS(70, "ProfileSubscriptionsAndBenefits"),
        PROFILE_FEEDBACK(71, "ProfileFeedback"),
        PROFILE_FEEDBACK_FORM(72, "ProfileFeedbackForm"),
        PROFILE_SETTINGS(73, "ProfileSettings"),
        PROFILE_SETTINGS_MANAGE_DATA_USAGE(74, "ProfileSettingsManageDataUsage"),
        PROFILE_SETTINGS_MANAGE_DATA_SET_LIMIT(75, "ProfileSettingsManageDataSetLimit"),
        PROFILE_SETTINGS_STORAGE_LOCATION(76, "ProfileSettingsStorageLocation"),
        PROFILE_SETTINGS_AUTO_CACHE_RECENTLY_PLAYED(77, "ProfileSettingsAutoCacheRecentlyPlayed"),
        PROFILE_SETTINGS_AUDIO_QUALITY(78, "ProfileSettingsAudioQuality"),
        PROFILE_SETTINGS_CLEAR_DATA(79, "ProfileSettingsClearData"),
        PROFILE_SETTINGS_ABOUT_JOOX(80, "ProfileSettingsAboutJoox"),
        PROFILE_SETTINGS_LOGOUT(81, "ProfileSettingsLogout"),
        DAILY_LIMIT_NOTIFICATION(82, "DailyLimitNotification"),
        DAILY_LIMIT_NOTIFICATION_ACTION(83, "DailyLimitNotificationAction"),
        PUSH_NOTIFICATION(84, "PushNotification"),
        DISCOVER_BANNER_CLICK(85, "DiscoverBannerClick"),
        FIREBASE_TOKEN_UPDATE(86, "FirebaseTokenUpdate"),
        OFFLINE_SONGS(87, "OfflineSongs"),
        PROFILE_SETTINGS_ALLOW_MOBILE_DATA(88, "ProfileSettingsAllowMobileData"),
        ALBUM_UNSUBSCRIBE(89, "AlbumUnsubscribe"),
        PLAYLIST_UNSUBSCRIBE(90, "PlaylistUnsubscribe"),
        PLAYLIST_SUBSCRIBE(91, "PlaylistSubscribe"),
        ARTIST_SHARE(92, "ArtistShare"),
        CHART_SHARE(93, "ChartShare"),
        PERSONAL_PLAYLIST_SHARE(94, "PersonalPlaylistShare"),
        CUSTOM_PLAYLIST_SHARE(95, "CustomPlaylistShare"),
        CHART_LOAD(96, "ChartLoad"),
        ARTIST_LOAD(97, "ArtistLoad"),
        ARTIST_FOLLOW(98, "ArtistFollow"),
        ARTIST_UNFOLLOW(99, "ArtistUnfollow"),
        SEARCH_ALL(100, "SearchAll"),
        SEARCH_SONGS(101, "SearchSongs"),
        SEARCH_ARTIST(102, "SearchArtist"),
        SEARCH_ALBUM(103, "SearchAlbum"),
        SEARCH_PLAYLIST(104, "SearchPlaylist"),
        POPULAR_SEARCH(105, "PopularSearch"),
        RECENT_SEARCH(106, "RecentSearch"),
        BEST_MATCH_SEARCH(107, "BestMatchSearch"),
        PERSONAL_PLAYLIST_LOAD(108, "PersonalPlaylistLoad"),
        CUSTOM_PLAYLIST_LOAD(109, "CustomPlaylistLoad"),
        MOBILE_LOGIN(110, "MobileLogin"),
        STOP_SONG(111, "StopSong"),
        SEEK_SONG(112, "SeekSong"),
        /**
         * These reuse codes 38 to 44, which earlier constants already hold, so getValue alone
         * cannot tell such pairs apart, and the reverse lookup resolves those codes to the
         * constants declared here.
         */
        SONG_ADD_TO_PERSONAL_PLAYLIST(38, "SongAddToPersonalPlaylist"),
        SONG_REMOVE_FROM_PERSONAL_PLAYLIST(39, "SongRemoveFromPersonalPlaylist"),
        SUBSCRIPTION_SUCCESS(40, "SubscriptionPaySuccess"),
        SUBSCRIPTION_PAY_FAIL(41, "SubscriptionPayFail"),
        SUBSCRIPTION_PAY_START(42, "SubscriptionPayStart"),
        SUBSCRIPTION_PAY_CANCEL(43, "SubscriptionPayCancel"),
        SUBSCRIPTION_PAY_PENDING(44, "SubscriptionPayPending"),
        H5_PAGE(113, "WebPage"),
        NAVIGATION(114, "Navigation"),
        TAP(115, "TAP"),
        REGISTER_EMAIL(116, "RegisterEmail"),
        REGISTER_MOBILE(117, "RegisterMobile"),
        REGISTER_FACEBOOK(118, "RegisterFacebook"),
        LOGIN_MOBILE(119, "LoginMobile"),
        REGISTER_WECHAT(120, "RegisterWeChat"),
        LOGIN_FB(121, "LoginFacebook"),
        LOGIN_EMAIL(122, "LoginEmail"),
        LOGOUT(123, "Logout"),
        POPUP(124, "Popup"),
        SHARE_CLICKED(125, "ShareClicked"),
        NOTIFICATION_POPUP(126, "NotificationPopup"),
        DISCOVER_MOD_CLICK(127, "DiscoverModOpen"),
        ACTION_REQUIRED_POPUP(128, "ActionRequiredPopup"),
        LOGIN_AND_REGISTER_MOBILE(129, "LoginAndRegisterMobile"),
        PUSH_NOTIFICATION_IMPRESSION(130, "PushNotificationImpression"),
        PUSH_NOTIFICATION_CLICK(131, "PushNotificationClick"),
        PUSH_NOTIFICATION_CLOSE(132, "PushNotificationClose"),



        /**
         * Used by the (String, Object) constructor, which stores the caller's event name inside
         * the data map under customEventName.
         */
        CUSTOM_EVENT(133,"CustomEvent");

        private final String name;
        private final int value;
        /**
         * Raw map from int code to constant, filled by the static block below; that block runs
         * after every constant has been built, because enum constants are initialized first.
         */
        private static final Map map = new HashMap<>();

        EventType(int value, String name){
            this.name = name;
            this.value = value;
        }

        static {
            // put overwrites a key that is already present, so on a repeated code the constant
            // declared last wins: code 40 maps to SUBSCRIPTION_SUCCESS, not SONG_SHARE.
            for (EventType eventType : EventType.values()) {
                map.put(eventType.value, eventType);
            }
        }

        /**
         * Overloads the compiler-made valueOf(String). It returns null for a code that no constant
         * holds, such as 0 or 134, and the cast is needed because the map is raw.
         */
        public static EventType valueOf(int value) {
            return (EventType) map.get(value);
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Builds an entry with no payload, so data stays null; the date is taken now, so the timestamp
     * marks when the entry was created.
     */
    public EventLogEntry(EventType eventType) {
        this.eventType = eventType;
        deviceId = OsUtils.getAndroidId();
        date = new Date();
    }

    public EventLogEntry(EventType eventType, String value) {
        // Wraps the scalar under the single key data, so "abc" becomes {data=abc}.
        Map<String, Object> map = new HashMap<>();
        map.put("data", value);
        this.eventType = eventType;
        // The cast picks the Object overload of setData, so the wrapper goes through the Jackson
        // conversion instead of the Map setter, which would store the reference as given.
        setData((Object) map);
        deviceId = OsUtils.getAndroidId();
        date = new Date();
    }

    /**
     * Same wrapping as the String constructor, for numbers: 5 becomes {data=5}.
     */
    public EventLogEntry(EventType eventType, Integer value) {
        Map<String, Object> map = new HashMap<>();
        map.put("data", value);
        this.eventType = eventType;
        setData((Object) map);
        deviceId = OsUtils.getAndroidId();
        date = new Date();
    }

    /**
     * eventName must be non-null, and the payload must convert to a JSON object (a bean or a map),
     * because data.put runs on the converted result.
     */
    public EventLogEntry(String eventName, Object list) {
        eventType = EventType.CUSTOM_EVENT;
        setData(list);
        // Normalizes the name by uppercasing it and turning each run of whitespace into one
        // underscore, so "play  next song" becomes "PLAY_NEXT_SONG".
        data.put("customEventName", eventName.toUpperCase().replaceAll("\\s+", "_"));
        deviceId = OsUtils.getAndroidId();
        date = new Date();

    }

    /**
     * Takes any payload; even a Map argument lands here, because overload resolution picks the
     * Object parameter, and setData(data) then picks the Object overload as well.
     */
    public EventLogEntry(EventType eventType, Object data) {
        this.eventType = eventType;
        setData(data);
        deviceId = OsUtils.getAndroidId();
        date = new Date();
    }


    /**
     * Applies String.valueOf to each value, so null becomes "null" and a nested map gives its
     * toString text; {count=3} yields {count="3"}. data must be non-null.
     */
    public Map<String, String> copyDataToStringValueMap() {
        Map<String, String> dataMap = new HashMap<>();
        for (Map.Entry<String,Object> kvp : data.entrySet()) {

            dataMap.put(kvp.getKey(), String.valueOf(kvp.getValue()));
        }
        return dataMap;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Date getDate() {
        return date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public EventType getEventType() {
        return eventType;
    }

    public Integer getFailCount() {
        return failCount;
    }

    public int getId() {
        return id;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public Boolean getSending() {
        return sending;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean isVvip() {
        return isVvip;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * Stores the given map as is, without the Jackson conversion; a call whose argument has a
     * static Map type resolves here.
     */
    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setFailCount(Integer failCount) {
        this.failCount = failCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
    }

    public void setSending(Boolean sending) {
        this.sending = sending;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVvip(boolean vvip) {
        isVvip = vvip;
    }

    /**
     * Builds the result as an anonymous HashMap subclass whose instance initializer calls this
     * entry's getters, so the result keeps a reference to this entry. Null fields such as
     * correlationId or userId are stored as null values, and date must be non-null for toString.
     */
    public HashMap<String, String> toHashMap() {
        Gson gson = new Gson();
        return new HashMap<String, String>() {
            {
                put("event", getEventType().getName());
                // Only the VIP flag is included; isVvip is left out of this map.
                put("is_vip", isVip()?"true":"false");
                put("device_id", getDeviceId());
                // The payload is serialized with Gson here, not with the Jackson mapper that
                // setData uses.
                put("data", gson.toJson(getData()));
                // Date.toString gives a text form in the JVM's default time zone, not an ISO
                // timestamp.
                put("date", getDate().toString());
                put("correlation_id", getCorrelationId());
                put("user_id", getUserId());
                put("login_method", getLoginMethod());
            }
        };
    }

    // Converts any object, maps included, into a fresh map; objects without properties convert without failing
    public void setData(Object object) {
        // Runs before each conversion on this entry's mapper; once off, the feature stays off for
        // later calls.
        objectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        // A payload that does not map to a JSON object, such as a list or a plain string, makes
        // convertValue throw IllegalArgumentException.
        data = objectMapper.convertValue(object, Map.class);
    }
}
