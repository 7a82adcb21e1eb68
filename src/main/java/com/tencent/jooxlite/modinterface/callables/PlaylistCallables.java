/*
 * Answers calls from a web page's script about playlists, songs and playback positions. Each
 * nested class wraps one request and puts its answer in a JavascriptResponseObject that carries
 * the script's callback name, a result name, and either a value or a failure code. The setData
 * methods are exposed to page scripts through the WebView's @JavascriptInterface annotation and
 * store the arguments that call() later reads, so setData must run before call() for any class
 * that has one. Classes that only read AppModel state answer directly from call(). LoadSong,
 * LoadSongById, LoadPlaylist and PreloadSongFromPlaylist instead start work through appManager or
 * sendMessageToService and usually return null; their answer comes later from handleMessage, which
 * passes it to callCallback. Playlist ids starting with "temp_" are looked up in
 * ModsFragment.BridgeHolder, and other ids are looked up in the local list and then fetched
 * through PlaylistFactory.
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.app.ComponentActivity;

import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.List;

public class PlaylistCallables {
    private final static String TAG = "PlaylistCallables";

    /**
     * Returns the whole playlist list under the result name "playlists".
     */
    public static class GetPlaylistsCallable extends BaseJavascriptCallable.BaseCallable {

        private final static String TAG = "GetPlaylistsCallable";

        public GetPlaylistsCallable(Context context, AppModel appModel, ComponentActivity listener) {
            super(context, appModel, listener);
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");
            // The list goes to setSuccess as returned, with no null or empty check, so an empty
            // list is still reported as success.
            List<PlaylistObject> playlists = appModel.getPlaylists();

            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("playlists");
            responseObject.setSuccess(playlists);

            return responseObject;
        }
    }

    /**
     * Resolves one playlist in one of three ways: a null id means the current playlist, a "temp_"
     * id means the BridgeHolder, and any other id means the local list first and then the network.
     */
    public static class GetPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        /**
         * Null until setData runs. call() never resets it, so a later call without a new setData
         * reuses the previous id, and a null value means the current playlist.
         */
        public String playlistId = null;
        private final static String TAG = "GetPlaylistCallable";

        public GetPlaylistCallable(Context context, AppModel appModel, ComponentActivity listener) {
            super(context, appModel, listener);
        }

        @JavascriptInterface()
        public void setData(String playlistId, String callback) {
            this.playlistId = playlistId;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: " + playlistId);
            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("playlist");

            // With no id, only the playlist currently held by appModel can answer. If none is
            // loaded, the result is PLAYLIST_NOT_LOADED and nothing is fetched.
            if (playlistId == null) {
                PlaylistObject playlist = appModel.getCurrentPlaylist();
                if (playlist == null) {
                    responseObject.setFailure("PLAYLIST_NOT_LOADED");
                } else {
                    responseObject.setSuccess(playlist);
                }
            } else if (playlistId.startsWith("temp_")) {
                // A "temp_" id is only searched in the BridgeHolder. It is never looked up locally
                // or fetched, so an unknown "temp_abc" ends as PLAYLIST_NOT_LOADED.
                Playlist playlist = ModsFragment.BridgeHolder.findById(playlistId);
                if (playlist == null) {
                    responseObject.setFailure("PLAYLIST_NOT_LOADED");
                } else {
                    responseObject.setSuccess(playlist.toPlaylistObject("playlist"));
                }
            } else {
                int pos = PlaylistManager.getPlaylistPositionByRecId(playlistId);
                PlaylistObject playlist = null;
                // Integer.MAX_VALUE means the playlist is not held locally
                if (pos != Integer.MAX_VALUE) {
                    // The catch swallows an out-of-range index, such as a stored position of 5
                    // with only 3 playlists, and leaves playlist null so the network fetch below
                    // is tried instead.
                    try {
                        playlist = appModel.getPlaylists().get(pos);
                    } catch (Exception ignored) {
                    }
                }
                if (playlist == null) {
                    try {
                        // Only "tracks" is requested here, while LoadPlaylistCallable also asks
                        // for "files". Any exception, including a network error or a null result,
                        // is swallowed and ends as PLAYLIST_NOT_LOADED.
                        Playlist playlistDetails = new PlaylistFactory().getById(playlistId, new String[]{"tracks"});
                        playlist = playlistDetails.toPlaylistObject("playlist");
                    } catch (Exception ignored) {
                    }
                }
                if (playlist == null) {
                    responseObject.setFailure("PLAYLIST_NOT_LOADED");
                } else {
                    responseObject.setSuccess(playlist);
                }
            }
            return responseObject;
        }
    }

    /**
     * Turns a JSON string sent by the script into a playlist through
     * PlaylistManager.jsonToPlaylist and reports that method's return value.
     */
    public static class AddPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private final static String TAG = "AddPlaylistCallable";

        private String jsonPlaylist;

        public AddPlaylistCallable(Context context, AppModel musicService, ComponentActivity listener) {
            super(context, musicService, listener);
        }

        @JavascriptInterface()
        public void setData(String jsonPlaylist, String callback) {
            this.jsonPlaylist = jsonPlaylist;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: " + jsonPlaylist);
            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("result");
            responseObject.setSuccess(PlaylistManager.jsonToPlaylist(jsonPlaylist));
            return responseObject;
        }
    }

    /**
     * Takes no arguments and reports appModel.getPlaylistPosition() under "result", using the
     * callback field as it stands.
     */
    public static class GetPlaylistPositionCallable extends BaseJavascriptCallable.BaseCallable {

        private final static String TAG = "GetPlaylistPositionCall";

        public GetPlaylistPositionCallable(Context context, AppModel musicService, ComponentActivity listener) {
            super(context, musicService, listener);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("result");
            responseObject.setSuccess(appModel.getPlaylistPosition());
            return responseObject;
        }
    }

    /**
     * Like GetPlaylistPositionCallable, but reports appModel.getFrontPlaylistPosition().
     */
    public static class GetFrontPlaylistPositionCallable extends BaseJavascriptCallable.BaseCallable {

        private final static String TAG = "GetFrontPlaylistPosiCall";

        public GetFrontPlaylistPositionCallable(Context context, AppModel musicService, ComponentActivity listener) {
            super(context, musicService, listener);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("result");
            responseObject.setSuccess(appModel.getFrontPlaylistPosition());
            return responseObject;
        }
    }

    /**
     * Looks up a playlist's position from its id through appModel and returns it under "position".
     */
    public static class GetPlaylistPositionByIdCallable extends BaseJavascriptCallable.BaseCallable {

        private final static String TAG = "GetPlaylistPosByIdCall";

        /**
         * Defaults to an empty string, not null, so calling before setData passes "" to
         * getPlaylistPositionById.
         */
        public String playlistId = "";

        public GetPlaylistPositionByIdCallable(Context context, AppModel musicService, ComponentActivity listener) {
            super(context, musicService, listener);
        }

        @JavascriptInterface()
        public void setData(String playlistId, String callback) {
            this.playlistId = playlistId;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: " + playlistId);

            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("position");
            // The position is passed on unchanged, so whatever not-found value appModel uses
            // reaches the script as a success value.
            responseObject.setSuccess(appModel.getPlaylistPositionById(playlistId));

            return responseObject;
        }
    }

    /**
     * Reports appModel.getSongPosition() under "result". It takes no arguments.
     */
    public static class GetSongPositionCallable extends BaseJavascriptCallable.BaseCallable {

        private final static String TAG = "GetSongPositionCallable";

        public GetSongPositionCallable(Context context, AppModel musicService, ComponentActivity listener) {
            super(context, musicService, listener);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("result");
            responseObject.setSuccess(appModel.getSongPosition());
            return responseObject;
        }
    }

    /**
     * Reports appModel.getFrontSongPosition() under "result", in the same way as
     * GetSongPositionCallable.
     */
    public static class GetFrontSongPositionCallable extends BaseJavascriptCallable.BaseCallable {

        private final static String TAG = "GetFrontSongPositionCal";

        public GetFrontSongPositionCallable(Context context, AppModel musicService, ComponentActivity listener) {
            super(context, musicService, listener);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("result");
            responseObject.setSuccess(appModel.getFrontSongPosition());
            return responseObject;
        }
    }

    /**
     * Starts loading a song by position. call() returns null, and the script's answer comes later
     * from handleMessage when message 15 or 16 reaches this instance.
     */
    public static class LoadSongCallable extends BaseJavascriptCallable.BaseCallable {

        /**
         * Null means use the back playlist position. call() writes the resolved value back into
         * this field.
         */
        private Integer playlistPosition = null;
        private Integer songPosition;
        private final static String TAG = "LoadSongCallable";

        public LoadSongCallable(Context context, AppModel appModel, ComponentActivity listener) {
            super(context, appModel, listener);
        }

        @JavascriptInterface
        public void setData(int playlistPosition, int songPosition, String callback) {
            this.playlistPosition = playlistPosition;
            this.songPosition = songPosition;
            this.callback = callback;
        }

        @JavascriptInterface
        public void setData(int songPosition, String callback) {
            // Resetting to null makes sure a position left by an earlier three-argument call is
            // not reused, so call() looks up the back playlist position again.
            this.playlistPosition = null;
            this.songPosition = songPosition;
            this.callback = callback;
        }

        /**
         * Gets called when a message to this instance is sent.
         *
         * @param msg the message that was sent
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JavascriptResponseObject response = new JavascriptResponseObject(callback);
            response.setResultName("action");
            // 15 carries the load result, 16 reports a failed load
            switch (msg.what) {
                case 15:
                    response.setSuccess((boolean) msg.obj);
                    callCallback(response);
                    break;
                case 16:
                    log.e(TAG, "handleMessage: LoadUrl Failed");
                    response.setFailure("PLAYLIST_NOT_LOADED");
                    callCallback(response);
                    break;
            }
        }

        @Override
        public JavascriptResponseObject call() {
            //Finding the correct values if they are not provided
            log.v(TAG, "call: " + playlistPosition + " " + songPosition);
            if (playlistPosition == null) {
                playlistPosition = appModel.getBackPlaylistPosition();
            }
            // songPosition is passed as given and is not range-checked here.
            appModel.appManager.loadSong(playlistPosition, songPosition);
            return null;
        }
    }

    /**
     * Starts loading a song from its id within a playlist given by id. When no playlist id is
     * supplied, it falls back to the current playlist.
     */
    public static class LoadSongByIdCallable extends BaseJavascriptCallable.BaseCallable {

        private String playlistId = "";
        private String songId = "";
        private final static String TAG = "LoadSongByIdCallable";

        public LoadSongByIdCallable(Context context, AppModel appModel, ComponentActivity listener) {
            super(context, appModel, listener);
        }

        @JavascriptInterface
        public void setData(String playlistId, String songId, String callback) {
            this.playlistId = playlistId;
            this.songId = songId;
            this.callback = callback;
        }

        @JavascriptInterface
        public void setData(String songId, String callback) {
            // The empty string, not null, marks "no playlist given", and call() tests for it with
            // TextUtils.isEmpty.
            this.playlistId = "";
            this.songId = songId;
            this.callback = callback;
        }

        /**
         * Gets called when a message to this instance is sent.
         *
         * @param msg the message that was sent
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JavascriptResponseObject response = new JavascriptResponseObject(callback);
            response.setResultName("action");
            // 15 carries the load result, 16 reports a failed load
            switch (msg.what) {
                case 15:
                    response.setSuccess((boolean) msg.obj);
                    callCallback(response);
                    break;
                case 16:
                    log.e(TAG, "handleMessage: LoadUrl Failed");
                    response.setFailure("PLAYLIST_NOT_LOADED");
                    callCallback(response);
                    break;
            }
        }

        @Override
        public JavascriptResponseObject call() {
            //Finding the correct values if they are not provided
            log.v(TAG, "call: " + playlistId + " " + songId);
            // isEmpty covers both null and "". If no current playlist exists either, the id stays
            // empty and is still passed to getPlaylistPositionById.
            if (TextUtils.isEmpty(playlistId)) {
                PlaylistObject playlistObject = appModel.getCurrentPlaylist();
                if (playlistObject != null)
                    playlistId = playlistObject.getId();
            }
            int playlistPosition = appModel.getPlaylistPositionById(playlistId);
            int songPosition = appModel.getSongPositionById(playlistPosition, songId);
            // Integer.MAX_VALUE from getSongPositionById is treated as song not found. The script
            // then gets an immediate success response whose value is false, not the
            // PLAYLIST_NOT_LOADED failure that handleMessage sends for code 16. playlistPosition
            // itself is not checked here.
            if (songPosition == Integer.MAX_VALUE) {
                JavascriptResponseObject response = new JavascriptResponseObject(callback);
                response.setResultName("action");
                response.setSuccess(false);
                return response;
            }

            // Unlike LoadSongCallable, this uses the three-argument loadSong with false. Returning
            // null hands the answer over to handleMessage.
            appModel.appManager.loadSong(playlistPosition, songPosition, false);
            return null;
        }
    }

    /**
     * Finds a playlist and hands it to the service with message 41. The script is answered when
     * message 9 arrives with the playlist's index in arg1.
     */
    public static class LoadPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private String playlistId;
        private final static String TAG = "LoadPlaylistCallable";

        public LoadPlaylistCallable(Context context, AppModel musicService, ComponentActivity listener) {
            super(context, musicService, listener);
        }

        @JavascriptInterface
        public void setData(String playlistId, String callback) {
            this.playlistId = playlistId;
            this.callback = callback;
        }

        /**
         * Gets called when a message to this instance is sent.
         *
         * @param msg the message that was sent
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 9 is answered only when arg1 is a valid index and the playlist there has the
            // requested id. For example, arg1 2 with two playlists fails the size test, and a
            // different id at that index fails the equals test, so in both cases no callback is
            // made.
            if (msg.what == 9) {
                List<PlaylistObject> playlists = appModel.getPlaylists();

                if (playlists != null && playlists.size() > msg.arg1 && playlists.get(msg.arg1).getId().equals(playlistId)) {
                    JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
                    responseObject.setSuccess(playlists.get(msg.arg1));
                    responseObject.setResultName("playlist");
                    callCallback(responseObject);
                }
            }
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: " + playlistId);
            PlaylistObject playlistObject = null;

            // Temporary playlists are converted with the label "custom_playlist", while playlists
            // fetched over the network use "playlist".
            if (playlistId.startsWith("temp_")) {
                Playlist tempPlaylist = ModsFragment.BridgeHolder.findById(playlistId);
                if (tempPlaylist != null)
                    playlistObject = tempPlaylist.toPlaylistObject("custom_playlist");
            } else {
                // Integer.MAX_VALUE means the id is not held locally. A stored position that is
                // out of range is caught below and also falls through to the network fetch.
                int playlistPos = PlaylistManager.getPlaylistPositionByRecId(playlistId);
                if (playlistPos != Integer.MAX_VALUE) {
                    try {
                        playlistObject = appModel.getPlaylists().get(playlistPos);
                    } catch (Exception e) {
                        playlistObject = null;
                    }
                }
                if (playlistObject == null) {
                    try {
                        // This fetch asks for both "tracks" and "files", unlike the fetch in
                        // GetPlaylistCallable.
                        Playlist playlist = new PlaylistFactory().getById(playlistId, new String[]{"tracks", "files"});
                        playlistObject = playlist.toPlaylistObject("playlist");
                        // Only playlists fetched over the network get this label. A playlist found
                        // in the local list keeps the label it already has.
                        playlistObject.setSourcedFromLabel(2147483646);
                    } catch (Exception e) {
                        // A failed fetch sends nothing to the service, so no message 9 follows;
                        // the failure is returned to the script at once instead.
                        log.e(TAG, "call: Could not load playlist", e);
                        JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
                        responseObject.setResultName("playlist");
                        responseObject.setFailure("PLAYLIST_NOT_LOADED");
                        return responseObject;
                    }
                }
            }
            // The object goes to the service with Integer.MAX_VALUE and 0 as the two integer
            // arguments. Returning null leaves the answer to handleMessage.
            if (playlistObject != null)
                appModel.sendMessageToService(41, Integer.MAX_VALUE, 0, playlistObject);
            return null;
        }
    }

    /**
     * Returns one song picked by playlist position and song position, or NO_SONG when either
     * position is out of range.
     */
    public static class GetSongByPositionCallable extends BaseJavascriptCallable.BaseCallable {

        private Integer playlistPosition = null;
        private Integer songPosition;
        private final static String TAG = "GetSongByPosCallab";

        public GetSongByPositionCallable(Context context, AppModel appModel, ComponentActivity listener) {
            super(context, appModel, listener);
        }

        @JavascriptInterface()
        public void setData(int playlistPosition, int songPosition, String callback) {
            this.playlistPosition = playlistPosition;
            this.songPosition = songPosition;
            this.callback = callback;
        }

        @JavascriptInterface()
        public void setData(int songPosition, String callback) {
            // Clearing playlistPosition here makes call() work out the playlist again instead of
            // reusing one from an earlier three-argument call.
            this.playlistPosition = null;
            this.songPosition = songPosition;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() {
            //Finding the correct values if they are not provided
            log.v(TAG, "call: " + playlistPosition + " " + songPosition);
            // This falls back twice: first to the back playlist position, and if that is
            // Integer.MAX_VALUE, to the front one. For example, a back position of MAX_VALUE and a
            // front position of 1 selects playlist 1.
            if (playlistPosition == null) {
                playlistPosition = appModel.getBackPlaylistPosition();
                if (playlistPosition == Integer.MAX_VALUE)
                    playlistPosition = appModel.getFrontPlaylistPosition();
            }
            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            // Both indexes are checked only against the upper bound. With 3 playlists and
            // playlistPosition 3, the first test fails and the result is NO_SONG, and the result
            // name "song" is set only on success.
            if (appModel.getPlaylists().size() > playlistPosition)
                if (appModel.getPlaylists().get(playlistPosition).getSongs().size() > songPosition) {
                    responseObject.setResultName("song");
                    responseObject.setSuccess(appModel.getPlaylists().get(playlistPosition).getSongs().get(songPosition));
                } else
                    responseObject.setFailure("NO_SONG");
            else
                responseObject.setFailure("NO_SONG");
            return responseObject;
        }
    }

    /**
     * Returns the songs of the current playlist under "currentSongs".
     */
    public static class GetSongsCallable extends BaseJavascriptCallable.BaseCallable {

        private final static String TAG = "GetSongsCallable";

        public GetSongsCallable(Context context, AppModel appModel, ComponentActivity listener) {
            super(context, appModel, listener);
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("currentSongs");
            PlaylistObject currentPlaylist = appModel.getCurrentPlaylist();
            if (currentPlaylist != null) {
                responseObject.setSuccess(currentPlaylist.getSongs());
            } else {
                // With no current playlist the call still succeeds, with the value false instead
                // of a failure code, so the script has to tell a list apart from false.
                responseObject.setSuccess(false);
            }

            return responseObject;
        }
    }

    /**
     * Returns the current song, but only while the media player is in an accepted state and the
     * song has an id.
     */
    public static class GetSongCallable extends BaseJavascriptCallable.BaseCallable {

        private final static String TAG = "GetSongCallable";

        public GetSongCallable(Context context, AppModel appModel, ComponentActivity listener) {
            super(context, appModel, listener);
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");
            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            // A current song is only reported for player states 7 up to (not including) 13
            if (appModel.appManager.mService.mediaPlayerManager.getMediaPlayerState() < 7 || appModel.appManager.mService.mediaPlayerManager.getMediaPlayerState() >= 13) {
                responseObject.setFailure("NO_SONG");
            } else {
                SongObject currentSong = appModel.getCurrentSong(true);
                // A song without an id is reported as NO_SONG, the same as having no song.
                if (currentSong != null && currentSong.getId() != null) {
                    responseObject.setResultName("currentSong");
                    responseObject.setSuccess(currentSong);
                } else {
                    responseObject.setFailure("NO_SONG");
                }
            }
            return responseObject;
        }
    }

    /**
     * Asks the service to preload a song. The script is answered later by handleMessage when
     * message 44 or 77 arrives.
     */
    public static class PreloadSongFromPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private Integer playlistPosition = null;
        private Integer songPosition;
        private final static String TAG = "PreloadSongFromPlaylistCallable";

        public PreloadSongFromPlaylistCallable(Context context, AppModel appModel, ComponentActivity listener) {
            super(context, appModel, listener);
        }

        @JavascriptInterface
        public void setData(int playlistPosition, int songPosition, String callback) {
            this.playlistPosition = playlistPosition;
            this.songPosition = songPosition;
            this.callback = callback;
        }

        @JavascriptInterface
        public void setData(int songPosition, String callback) {
            this.songPosition = songPosition;
            this.callback = callback;
        }

        /**
         * Gets called when a message to this instance is sent.
         *
         * @param msg the message that was sent
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JavascriptResponseObject response = new JavascriptResponseObject(callback);
            response.setResultName("preload");
            // 44 reports a successful preload, 77 a failed one
            switch (msg.what) {
                case 44:
                    response.setSuccess(true);
                    callCallback(response);
                    break;
                case 77:
                    response.setSuccess(false);
                    callCallback(response);
                    break;
            }
        }

        @Override
        public JavascriptResponseObject call() {
            //Finding the correct values if they are not provided
            log.v(TAG, "call: " + playlistPosition + " " + songPosition);
            // Falls back only to the back playlist position, with no second fallback to the front
            // one as GetSongByPositionCallable has.
            if (playlistPosition == null) {
                playlistPosition = appModel.getBackPlaylistPosition();
            }
            // Only VIP users trigger a preload with message 40. For everyone else no message is
            // sent and call() still returns null.
            if (AuthManager.getInstance().getUserDetails().isVip()) {
                log.v(TAG, "call: Preloading ");
                appModel.sendMessageToService(40, playlistPosition, songPosition, null);
            }

            return null;
        }
    }
}
