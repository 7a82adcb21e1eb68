/*
 * Lets JavaScript in a WebView read and change the app's album, artist and playlist subscriptions
 * through twelve nested callables, four per kind of item: subscribe, unsubscribe, list and check.
 * Each callable gets its arguments through a @JavascriptInterface setData method, which stores
 * them in fields. A later call() reads those fields, so setData must run first. call() builds a
 * new factory each time, queries or changes the subscription list, and returns a
 * JavascriptResponseObject tied to the stored callback. It carries either a named success value or
 * a failure code.
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.core.app.ComponentActivity;

import com.tencent.jooxlite.jooxnetwork.api.factory.AlbumFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;

public class SubscribeCallables {

    private static final String TAG = "SubscribeCallables";

    /**
     * Adds one album to the subscriptions. It reports ALREADY_SUBSCRIBED, COULD_NOT_SUBSCRIBE, or
     * success under the name "added".
     */
    public static class SubscribeToAlbumCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "SubscribeToAlbumCallabl";

        /**
         * Holds the id that setData received and that call() uses. It stays null if call() runs
         * before setData, and in that case null is passed as is to every factory method.
         */
        private String albumId;

        public SubscribeToAlbumCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        /**
         * JavaScript calls this through the bridge. Both values are stored without any checks, so
         * an empty or unknown id only shows up in what the factory reports for it.
         */
        @JavascriptInterface
        public void setData(String albumId, String callback) {
            this.albumId = albumId;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            AlbumFactory albumFactory = new AlbumFactory();
            // The response is bound to the callback before any branch runs, so every outcome,
            // success or failure, goes back to the same callback.
            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);

            // Checking first means an id that is already present gets its own failure code instead
            // of being added a second time.
            if (albumFactory.isSubscribedToAlbum(this.albumId)) {
                returnValue.setFailure("ALREADY_SUBSCRIBED");
            }
            else {
                // Success is not assumed from the add call. Membership is read again, and only a
                // positive read counts as success.
                albumFactory.addAlbumIdToSubscribedAlbums(this.albumId);

                // For example, if id "42" is absent, it is added, and this check returns true, so
                // the payload is Boolean.TRUE under "added". If the add did not take effect, this
                // check returns false and the result is COULD_NOT_SUBSCRIBE.
                if (albumFactory.isSubscribedToAlbum(this.albumId)) {
                    returnValue.setSuccess(Boolean.TRUE);
                    returnValue.setResultName("added");
                }
                else {
                    returnValue.setFailure("COULD_NOT_SUBSCRIBE");
                }
            }

            return returnValue;
        }
    }

    /**
     * Removes one album from the subscriptions. It reports NOT_SUBSCRIBED, COULD_NOT_UNSUBSCRIBE,
     * or success under the name "removed".
     */
    public static class UnsubscribeToAlbumCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "UnsubscribeToAlbumCalla";

        private String albumId;

        public UnsubscribeToAlbumCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        @JavascriptInterface
        public void setData(String albumId, String callback) {
            this.albumId = albumId;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            AlbumFactory albumFactory = new AlbumFactory();
            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);

            // Removal is tried only when the album is present. An absent id skips straight to
            // NOT_SUBSCRIBED, and the factory is left unchanged.
            if (albumFactory.isSubscribedToAlbum(this.albumId)) {
                albumFactory.removeAlbumIdFromSubscribedAlbums(this.albumId);
                // Membership is read again after removal. If the id is still there, the removal
                // counts as failed, even though no exception was thrown.
                if (albumFactory.isSubscribedToAlbum(this.albumId)) {
                    returnValue.setFailure("COULD_NOT_UNSUBSCRIBE");
                }
                else {
                    returnValue.setSuccess(Boolean.TRUE);
                    returnValue.setResultName("removed");
                }
            }
            else {
                returnValue.setFailure("NOT_SUBSCRIBED");
            }

            return returnValue;
        }
    }

    /**
     * Returns every subscribed album to JavaScript as a single list.
     */
    public static class GetSubscribedAlbumsCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "GetSubscribedAlbumsCall";

        public GetSubscribedAlbumsCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        /**
         * This overrides the base class's one-argument setData. Only the callback is needed,
         * because the list takes no id.
         */
        @Override
        @JavascriptInterface
        public void setData(String callback) {
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            AlbumFactory albumFactory = new AlbumFactory();
            // The list returned by getAll() becomes the success payload unchanged. An empty
            // subscription list still counts as success, with an empty list under "albums".
            ArrayList<Album> subscribedAlbums = albumFactory.getSubscribedAlbums().getAll();

            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);
            returnValue.setSuccess(subscribedAlbums);
            returnValue.setResultName("albums");

            return returnValue;
        }
    }

    /**
     * Reports whether one album is subscribed. It never reports a failure code.
     */
    public static class IsSubscribedToAlbumCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "IsSubscribedToAlbumCall";

        private String albumId;

        public IsSubscribedToAlbumCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        @JavascriptInterface
        public void setData(String albumId, String callback) {
            this.albumId = albumId;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            AlbumFactory albumFactory = new AlbumFactory();
            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);
            // The boolean from the factory is the success payload, so "not subscribed" arrives as
            // a success with false under "subscribed", not as a failure.
            returnValue.setSuccess(albumFactory.isSubscribedToAlbum(this.albumId));
            returnValue.setResultName("subscribed");

            return returnValue;
        }
    }

    /**
     * Adds one artist to the subscriptions, in the same check, add, recheck order as the album
     * version, with the same failure codes.
     */
    public static class SubscribeToArtistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "SubscribeToArtistCallab";

        private String artistId;

        public SubscribeToArtistCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        @JavascriptInterface
        public void setData(String artistId, String callback) {
            this.artistId = artistId;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            ArtistFactory artistFactory = new ArtistFactory();
            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);

            // Checking before adding is what separates ALREADY_SUBSCRIBED from a failed add.
            if (artistFactory.isSubscribedToArtist(this.artistId)) {
                returnValue.setFailure("ALREADY_SUBSCRIBED");
            }
            else {
                artistFactory.addArtistIdToSubscribedArtists(this.artistId);

                // Only a positive read after the add yields TRUE under "added". Otherwise the
                // result is COULD_NOT_SUBSCRIBE.
                if (artistFactory.isSubscribedToArtist(this.artistId)) {
                    returnValue.setSuccess(Boolean.TRUE);
                    returnValue.setResultName("added");
                }
                else {
                    returnValue.setFailure("COULD_NOT_SUBSCRIBE");
                }
            }

            return returnValue;
        }
    }

    /**
     * Removes one artist from the subscriptions. Absent ids get NOT_SUBSCRIBED, and nothing is
     * removed for them.
     */
    public static class UnsubscribeToArtistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "UnsubscribeToArtistCall";

        private String artistId;

        public UnsubscribeToArtistCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        @JavascriptInterface
        public void setData(String artistId, String callback) {
            this.artistId = artistId;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            ArtistFactory artistFactory = new ArtistFactory();
            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);

            if (artistFactory.isSubscribedToArtist(this.artistId)) {
                artistFactory.removeArtistIdFromSubscribedArtists(this.artistId);
                // If the artist is still present after removal, the result is
                // COULD_NOT_UNSUBSCRIBE. If it is gone, the payload is TRUE under "removed".
                if (artistFactory.isSubscribedToArtist(this.artistId)) {
                    returnValue.setFailure("COULD_NOT_UNSUBSCRIBE");
                }
                else {
                    returnValue.setSuccess(Boolean.TRUE);
                    returnValue.setResultName("removed");
                }
            }
            else {
                returnValue.setFailure("NOT_SUBSCRIBED");
            }

            return returnValue;
        }
    }

    /**
     * Returns every subscribed artist to JavaScript as one list under "artists".
     */
    public static class GetSubscribedArtistsCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "GetSubscribedArtistsCal";

        public GetSubscribedArtistsCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        /**
         * Like the album list callable, this overrides the one-argument base setData and stores
         * only the callback.
         */
        @Override
        @JavascriptInterface
        public void setData(String callback) {
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            ArtistFactory artistFactory = new ArtistFactory();
            // An empty list is still sent back as a success payload, not as a failure.
            ArrayList<Artist> subscribedArtists = artistFactory.getSubscribedArtists().getAll();

            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);
            returnValue.setSuccess(subscribedArtists);
            returnValue.setResultName("artists");

            return returnValue;
        }
    }

    /**
     * Reports whether one artist is subscribed, as a boolean success payload under "subscribed". A
     * false value is still a success.
     */
    public static class IsSubscribedToArtistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "IsSubscribedToArtistCal";

        private String artistId;

        public IsSubscribedToArtistCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        @JavascriptInterface
        public void setData(String artistId, String callback) {
            this.artistId = artistId;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            ArtistFactory artistFactory = new ArtistFactory();
            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);
            returnValue.setSuccess(artistFactory.isSubscribedToArtist(this.artistId));
            returnValue.setResultName("subscribed");

            return returnValue;
        }
    }

    /**
     * Adds one playlist to the subscriptions, with the same check, add and recheck steps and the
     * same failure codes as the album and artist versions.
     */
    public static class SubscribeToPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "SubscribeToPlaylistCall";

        private String playlistId;

        public SubscribeToPlaylistCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        @JavascriptInterface
        public void setData(String playlistId, String callback) {
            this.playlistId = playlistId;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            PlaylistFactory playlistFactory = new PlaylistFactory();
            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);

            // This early check returns ALREADY_SUBSCRIBED, so a playlist that is already present
            // is never added again.
            if (playlistFactory.isSubscribedToPlaylist(this.playlistId)) {
                returnValue.setFailure("ALREADY_SUBSCRIBED");
            }
            else {
                playlistFactory.addPlaylistIdToSubscribedPlaylists(this.playlistId);

                // The add counts only if membership reads true afterwards. For example, an absent
                // id that becomes present yields TRUE under "added".
                if (playlistFactory.isSubscribedToPlaylist(this.playlistId)) {
                    returnValue.setSuccess(Boolean.TRUE);
                    returnValue.setResultName("added");
                }
                else {
                    returnValue.setFailure("COULD_NOT_SUBSCRIBE");
                }
            }

            return returnValue;
        }
    }

    /**
     * Removes one playlist from the subscriptions. It reports NOT_SUBSCRIBED when the playlist is
     * absent, and otherwise rechecks membership after removal.
     */
    public static class UnsubscribeToPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "UnsubscribeToPlaylistCa";

        private String playlistId;

        public UnsubscribeToPlaylistCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        @JavascriptInterface
        public void setData(String playlistId, String callback) {
            this.playlistId = playlistId;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            PlaylistFactory playlistFactory = new PlaylistFactory();
            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);

            if (playlistFactory.isSubscribedToPlaylist(this.playlistId)) {
                playlistFactory.removePlaylistIdFromSubscribedPlaylists(this.playlistId);
                // A playlist still present after removal gives COULD_NOT_UNSUBSCRIBE, and one that
                // is gone gives TRUE under "removed".
                if (playlistFactory.isSubscribedToPlaylist(this.playlistId)) {
                    returnValue.setFailure("COULD_NOT_UNSUBSCRIBE");
                }
                else {
                    returnValue.setSuccess(Boolean.TRUE);
                    returnValue.setResultName("removed");
                }
            }
            else {
                returnValue.setFailure("NOT_SUBSCRIBED");
            }

            return returnValue;
        }
    }

    /**
     * Returns every subscribed playlist to JavaScript as one list under "playlists".
     */
    public static class GetSubscribedPlaylistsCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "GetSubscribedPlaylistsC";

        public GetSubscribedPlaylistsCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        /**
         * Unlike the album and artist list callables, this setData takes two arguments and does
         * not override the base version. JavaScript must pass a first argument, which is ignored,
         * and the second is stored as the callback.
         */
        @JavascriptInterface
        public void setData(String unused, String callback) {
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            PlaylistFactory playlistFactory = new PlaylistFactory();
            // getAll() gives the playlists that are sent back. An empty list is still reported as
            // a success.
            ArrayList<Playlist> subscribedPlaylists = playlistFactory.getSubscribedPlaylists().getAll();

            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);
            returnValue.setSuccess(subscribedPlaylists);
            returnValue.setResultName("playlists");

            return returnValue;
        }
    }

    /**
     * Reports whether one playlist is subscribed. The boolean from the factory is sent as the
     * success payload, so false is not treated as an error.
     */
    public static class IsSubscribedToPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "IsSubscribedToPlaylistC";

        private String playlistId;

        public IsSubscribedToPlaylistCallable(Context context, AppModel appModel, ComponentActivity host) {
            super(context, appModel, host);
        }

        @JavascriptInterface
        public void setData(String playlistId, String callback) {
            this.playlistId = playlistId;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            PlaylistFactory playlistFactory = new PlaylistFactory();
            JavascriptResponseObject returnValue = new JavascriptResponseObject(callback);
            // Membership is read once and nothing is changed, so calling this again with the same
            // id does no harm.
            returnValue.setSuccess(playlistFactory.isSubscribedToPlaylist(this.playlistId));
            returnValue.setResultName("subscribed");

            return returnValue;
        }
    }
}
