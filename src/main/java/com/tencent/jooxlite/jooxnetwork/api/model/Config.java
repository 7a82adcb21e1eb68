/*
 * Holds the app configuration resource and is annotated for both Gson (SerializedName) and Jackson
 * with the JSON:API converter. Nested classes hold the auth, defaults, logging, Html5, layout and
 * track-quality sections. Most getters return parsed values unchanged. getArrTrackQualityNames,
 * getNonVipUsage and Defaults.getImage add fallbacks so that callers still get a usable value when
 * a section is missing or empty. The LIMIT_TYPE constants are the songsPer keys that
 * getNonVipUsage matches on.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Meta;
import com.github.jasminb.jsonapi.annotations.Type;
import com.google.gson.annotations.SerializedName;
import com.tencent.jooxlite.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

@Type("app-config")
public class Config extends AbstractModel
{

    public static final String LIMIT_TYPE_GLOBAL = "";
    /**
     * getNonVipUsage compares these values with NonVipUsage.songsPer. The six types other than
     * LIMIT_TYPE_GLOBAL have built-in default counts and messages.
     */
    public static final String LIMIT_TYPE_ARTIST = "artist_per_interval";
    public static final String LIMIT_TYPE_ARTIST_CONSECUTIVE = "artist_consecutive";
    public static final String LIMIT_TYPE_ALBUM = "album_per_interval";
    public static final String LIMIT_TYPE_ALBUM_CONSECUTIVE = "album_consecutive";
    public static final String LIMIT_TYPE_PLAYLIST = "playlist_per_interval";
    public static final String LIMIT_TYPE_PLAYLIST_CONSECUTIVE = "playlist_consecutive";

    public static final String QUALITY_TYPE_DATA = "data";
    public static final String QUALITY_TYPE_DOWNLOAD = "download";
    public static final String QUALITY_TYPE_WIFI = "wifi";

    /**
     * getArrTrackQualityNames returns this single name when the config lists no qualities.
     */
    public static final String QUALITY_FAIL_SAFE = "low";

    /**
     * Setting-key strings, one for each of the three quality types above.
     */
    public static final String PREFS_QUALITY_DATA = "SETTINGS_QUALITY_DATA";
    public static final String PREFS_QUALITY_DOWNLOAD = "SETTINGS_QUALITY_DOWNLOAD";
    public static final String PREFS_QUALITY_WIFI = "SETTINGS_QUALITY_WIFI";

    /////////////////////////////////
    // INSTANCE VARS
    /////////////////////////////////
    @SuppressWarnings("unused")
    public static class ConfigMeta {
        private Integer ttl;
        private String etag;
    }

    @SuppressWarnings("unused")
    @SerializedName("logging")
    private Logging logging;

    @SuppressWarnings("unused")
    @SerializedName("defaults")
    private Defaults defaults;

    @SerializedName("auth")
    private Auth auth;
    
    /**
     * Unlike the other keys here, the Gson key begins with a capital H.
     */
    @SerializedName("Html5")
    private Html5 html5;

    @SerializedName("shopUrl")
    private String shopUrl;

    @SerializedName("apiBaseUrl")
    private String apiBaseUrl;

    /**
     * Both Gson and Jackson map this field to the singular key nonVipUsage. setNonVipUsages can
     * replace the list after parsing.
     */
    @SerializedName("nonVipUsage")
    @JsonProperty("nonVipUsage")
    private ArrayList<NonVipUsage> nonVipUsages;

    @Meta
    private ConfigMeta meta;

    @SerializedName("tracks")
    private TracksQualities tracks;

    @SerializedName("discoveryPage")
    private Layout discoveryPage;

    @SerializedName("mePage")
    private Layout mePage;

    @SerializedName("ttl")
    private Integer ttl;

    /////////////////////////////////
    // Instance Methods
    /////////////////////////////////

    public String getApiBaseUrl()
    {
        return apiBaseUrl;
    }

    @JsonIgnore
    public ArrayList<String> getArrTrackQualityNames()
    {
        // Collects the quality names in the order the server lists them. This method reads
        // tracks.availableQualities directly, so it expects the tracks section to be present.
        ArrayList<String> arrQualities = new ArrayList<String>();

        if ( tracks.availableQualities != null )
        {
            for ( TrackQuality quality : tracks.availableQualities )
            {
                arrQualities.add( quality.getName() );
            }
        }

        if ( arrQualities.isEmpty() )
        {
            // Example: if availableQualities is null or empty, the result is a one-item list
            // holding QUALITY_FAIL_SAFE.
            arrQualities.add( QUALITY_FAIL_SAFE );
        }

        return arrQualities;
    }
    
    public Auth getAuth() {
        return auth;
    }

    public Defaults getDefaults() {
        return defaults;
    }

    public Layout getDiscoveryPage() {
        return discoveryPage;
    }

    public Logging getLogging() {
        return logging;
    }

    public Layout getMePage() {
        return mePage;
    }

    @Override
    public String getType() {
        return "config";
    }

    public static class Auth
    {
        @SuppressWarnings("unused")
        @SerializedName("scopes")
        private String scopes;

        @SuppressWarnings("unused")
        @JsonProperty( "whitelistedDomainsForAuthorizationToken" )
        @SerializedName("whitelistedDomainsForAuthorizationToken")
        private ArrayList<String> whiteListedDomainsForAuthToken;

        public String getScopes()
        {
            return scopes;
        }

        public ArrayList<String> getWhiteListedDomainsForAuthToken()
        {
            return whiteListedDomainsForAuthToken;
        }
    }

    public static class Defaults {

        @SuppressWarnings("unused")
        @SerializedName("bufferSizeBeforePlaying")
        private String bufferSizeBeforePlaying;

        @SuppressWarnings("unused")
        @SerializedName("songQualityTypes")
        private HashMap<String, String> songQualityTypes;

        @SerializedName("image")
        @JsonIgnore
        private Image image;

        public String getBufferSizeBeforePlaying() {
            return bufferSizeBeforePlaying;
        }

        public Image getImage() {
            Image image = this.image;
            // The placeholder is 640 by 640, which matches the width that Chart.getImageUrl looks
            // for.
            if ( image == null )
            {
                image = new Image();
                image.setWidth( 640 );
                image.setHeight( 640 );

                // If the URL is malformed, the exception is swallowed and the placeholder is
                // returned without a URL.
                try
                {
                    image.setUrl( new URL( "https://i.picsum.photos/id/311/640/640.jpg" ) );
                }
                catch ( MalformedURLException ex )
                {

                }
            }

            return image;
        }

        public HashMap<String, String> getSongQualityTypes() {
            return songQualityTypes;
        }

    }

    public static class Logging
    {
        @SuppressWarnings("unused")
        @SerializedName("events_to_log")
        @JsonProperty("events_to_log")
        private HashMap<String, Object> eventsToLog;

        @SuppressWarnings("unused")
        @SerializedName("loggingBaseUrl")
        private String loggingBaseUrl;

        @SuppressWarnings("unused")
        @SerializedName("maxTimeBeforeSending")
        private Integer maxTimeBeforeSending;

        @SuppressWarnings("unused")
        @SerializedName("cacheBufferEntriesWhileOffline")
        private Integer cacheBufferEntriesWhileOffline;

        @SuppressWarnings("unused")
        @SerializedName("cacheBufferEntriesWhileOnline")
        private Integer cacheBufferEntriesWhileOnline;

        public Integer getCacheBufferEntriesWhileOffline()
        {
            return cacheBufferEntriesWhileOffline;
        }

        public Integer getCacheBufferEntriesWhileOnline()
        {
            return cacheBufferEntriesWhileOnline;
        }

        public HashMap<String, Object> getEventsToLog()
        {
            return eventsToLog;
        }

        public String getLoggingBaseUrl()
        {
            return loggingBaseUrl;
        }

        public Integer getMaxTimeBeforeSending()
        {
            return maxTimeBeforeSending;
        }
    }

    @JsonIgnore
    public NonVipUsage getNonVipUsage( String nonVipUsageType, Context context )
    {
        // Returns the first configured entry whose songsPer equals the requested type, using the
        // null-tolerant TextUtils.equals. If iterating throws, the stack trace is printed and the
        // built-in default below is used instead.
        if ( nonVipUsages != null )
        {
            try
            {
                for ( NonVipUsage nonVipUsage : nonVipUsages )
                {
                    if ( TextUtils.equals( nonVipUsage.getSongsPer(), nonVipUsageType ) )
                        return nonVipUsage;
                }
            }
            catch ( Exception ex )
            {
                ex.printStackTrace();
            }
        }

        // Fallback: a new entry keyed by the requested type. Per-interval album, artist and
        // playlist limits allow 6 plays and consecutive ones allow 3, and each popup message is
        // formatted with that same count. Any other type, such as LIMIT_TYPE_GLOBAL, keeps a null
        // count and message. The context is used only to load these string resources.
        NonVipUsage nonVipUsage = new NonVipUsage();
        nonVipUsage.setSongsPer( nonVipUsageType );
        nonVipUsage.setInterval( 3600 ); // same default interval for every limit type

        switch ( nonVipUsageType )
        {
            case LIMIT_TYPE_ALBUM:
                nonVipUsage.setSongsCount( 6 );
                nonVipUsage.setPopupMsg( context.getString( R.string.cta_max_album_plays_default, 6 ) );
                break;

            case LIMIT_TYPE_ALBUM_CONSECUTIVE:
                nonVipUsage.setSongsCount( 3 );
                nonVipUsage.setPopupMsg( context.getString( R.string.cta_max_album_plays_consecutive, 3 ) );
                break;

            case LIMIT_TYPE_ARTIST:
                nonVipUsage.setSongsCount( 6 );
                nonVipUsage.setPopupMsg( context.getString( R.string.cta_max_artist_plays_default, 6 ) );
                break;

            case LIMIT_TYPE_ARTIST_CONSECUTIVE:
                nonVipUsage.setSongsCount( 3 );
                nonVipUsage.setPopupMsg( context.getString( R.string.cta_max_artist_plays_consecutive, 3 ) );
                break;

            case LIMIT_TYPE_PLAYLIST:
                nonVipUsage.setSongsCount( 6 );
                nonVipUsage.setPopupMsg( context.getString( R.string.cta_max_playlist_plays_default, 6 ) );
                break;

            case LIMIT_TYPE_PLAYLIST_CONSECUTIVE:
                nonVipUsage.setSongsCount( 3 );
                nonVipUsage.setPopupMsg( context.getString( R.string.cta_max_playlist_plays_consecutive, 3 ) );
                break;
        }
        return nonVipUsage;
    }

    @JsonIgnore
    public ArrayList<NonVipUsage> getNonVipUsages()
    {
        return nonVipUsages;
    }

    public String getShopUrl()
    {
        return shopUrl;
    }

    @JsonIgnore
    public ArrayList<TrackQuality> getTrackQualities()
    {
        // Reads tracks directly, like getArrTrackQualityNames, but returns null rather than a
        // fallback when no qualities are listed.
        return this.tracks.availableQualities;
    }

    public TracksQualities getTracks() {
        return tracks;
    }

    public Integer getTtl() {
        return ttl;
    }

    public static class Html5
    {
        /**
         * The hyphen in the key means the field name cannot match it, so both libraries need the
         * explicit name.
         */
        @JsonProperty("dynamic-onboarding")
        @SerializedName("dynamic-onboarding")
        private Dynamic dynamicOnboarding;
        
        public Dynamic getDynamicOnboarding()
        {
            return dynamicOnboarding;
        }
        
        public static class Dynamic
        {
            @SerializedName("url")
            private String url;
            
            public String getUrl()
            {
                return url;
            }
            
        }
    }

    public static class Layout
    {		
        /**
         * Each layout item is a flat string-to-string map, taken in server order from the layout
         * key.
         */
        @JsonProperty( "layout" )
        @SerializedName("layout")
        private ArrayList<HashMap<String, String>> layoutItems;

        public ArrayList<HashMap<String, String>> getLayoutItems()
        {
            return layoutItems;
        }
    }

    public static class TracksQualities
    {
        @SerializedName("availableQualities")
        private ArrayList<TrackQuality> availableQualities;

        public ArrayList<TrackQuality> getAvailableQualities()
        {
            return availableQualities;
        }
    }

    @JsonIgnore
    public void setNonVipUsages( ArrayList<NonVipUsage> nonVipUsages )
    {
        this.nonVipUsages = nonVipUsages;
    }
}
