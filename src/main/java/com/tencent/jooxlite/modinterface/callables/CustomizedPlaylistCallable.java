/*
 * Bridge calls that let page script manage two kinds of playlist. Temporary playlists have ids
 * containing "temp_" and are held in ModsFragment.BridgeHolder and PlaylistManager; personal
 * playlists are fetched and changed through PersonalPlaylistFactory and TrackFactory. Each
 * callable is first filled by its setData with the arguments and a callback id, and then call()
 * runs. Creating a temporary playlist, and adding a track to or removing one from a temporary
 * playlist, are done inline, and the reply is returned. The other paths run on a new thread:
 * call() returns null and the reply is delivered later through callCallback. Where the threaded
 * paths catch them, IOException maps to FATAL_ERROR, and the offline and no-internet exceptions
 * map to OFFLINE_MODE and NO_INTERNET. Deleting a personal playlist takes two steps: call() asks
 * for confirmation by local broadcast, and handleMessage performs the delete once the answer
 * arrives.
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.webkit.JavascriptInterface;

import androidx.core.app.ComponentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CustomizedPlaylistCallable {

    /**
     * Deletes a playlist: a temporary one at once, a personal one only after a confirmation answer
     * comes back.
     */
    public static class DeletePlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "DeletePlaylistCallable";
        private String playlistId;
        /**
         * Set by call() from the first fetch, which supplies the prompt's name, and replaced in
         * handleMessage by a fetch that includes tracks.
         */
        private PersonalPlaylist personalPlaylist;

        public DeletePlaylistCallable(
                Context context,
                AppModel appModel,
                ComponentActivity callback
        ) {
            super(context, appModel, callback);
        }

        // Answer to the confirmation requested in call() with broadcast message id 73
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 73) {
                // Only arg1 == 1 goes on to delete; any other answer sends no reply to the page
                // from here.
                if (message.arg1 == 1) {
                    new Thread() {

                        @Override
                        public void run() {
                            super.run();
                            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
                            responseObject.setResultName("remove");

                            try {
                                PersonalPlaylistFactory playlistFactory = new PersonalPlaylistFactory();
                                TrackFactory trackFactory = new TrackFactory();

                                // Fetched again with the "tracks" relation so that getTracks()
                                // below holds the playlist's tracks; the fetch in call() did not
                                // request them.
                                personalPlaylist = playlistFactory.getById(
                                        DeletePlaylistCallable.this.playlistId,
                                        new String[] {"tracks"}
                                );

                                trackFactory.deleteTracksForPlaylist(
                                        personalPlaylist,
                                        personalPlaylist.getTracks()
                                );

                                playlistFactory.deleteById(
                                        personalPlaylist.getId()
                                );

                                responseObject.setSuccess(true);
                            } catch (ErrorList e) {

                                log.e(TAG, "run: Could not find playlist " + playlistId, e);

                                responseObject.setFailure("PLAYLIST_NOT_FOUND");

                            } catch (IOException e) {

                                log.e(TAG, "run: Fatal error getting personal playlist", e);

                                responseObject.setFailure("FATAL_ERROR");

                            } catch (OfflineModeException e) {

                                log.e(TAG, "run: Offline getting personal playlist", e);

                                responseObject.setFailure("OFFLINE_MODE");

                            } catch (NoInternetException e) {

                                log.e(TAG, "run: No internet getting personal playlist", e);

                                responseObject.setFailure("NO_INTERNET");

                            }

                            // Sent once, whether the delete succeeded or one of the four caught
                            // failures was recorded.
                            callCallback(responseObject);
                        }
                    }.start();
                }
            }
        }

        /**
         * call() reads playlistId on its worker thread, so it must be set here first.
         */
        @JavascriptInterface
        public void setData(
                String playlistId,
                String callback
        ) {
            super.setData(callback);

            this.playlistId = playlistId;
        }

        @Override
        public JavascriptResponseObject call() {

            log.v(TAG, "call: playlistId:" + this.playlistId);

            // All work runs on a new thread, including the temporary case. call() returns null at
            // once, and the page's answer comes through callCallback, either here or later in
            // handleMessage.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
                    responseObject.setResultName("remove");

                    // contains, not startsWith: any id with "temp_" anywhere, e.g. "abc_temp_1",
                    // is treated as temporary and removed from PlaylistManager without
                    // confirmation.
                    if (playlistId.contains("temp_")) {
                        if (PlaylistManager.removePlaylist(playlistId)) {
                            responseObject.setSuccess(true);
                        } else {
                            responseObject.setFailure("PLAYLIST_NOT_FOUND");
                        }

                        callCallback(responseObject);
                    } else {
                        PersonalPlaylistFactory playlistFactory = new PersonalPlaylistFactory();

                        try {
                            // This fetch only supplies the name for the prompt; the delete itself
                            // happens in handleMessage.
                            personalPlaylist = playlistFactory.getById(playlistId);

                            // Asks the app to show a confirmation choice. The title and action are
                            // passed as string resource ids, and the blurb as resolved text
                            // followed by the playlist name.
                            Intent displayModChoiceIntent = new Intent("DisplayModChoice");
                            displayModChoiceIntent.putExtra(
                                    "blurb",
                                    context.getString(R.string.mod_delete_playlist_blurb) + personalPlaylist.getName()
                            );
                            displayModChoiceIntent.putExtra(
                                    "title",
                                    R.string.mod_delete_playlist_title
                            );
                            displayModChoiceIntent.putExtra(
                                    "actionTitle",
                                    R.string.mod_delete_playlist_action
                            );
                            // The answer is expected back as a Message whose what is 73, which is
                            // the value handleMessage checks.
                            displayModChoiceIntent.putExtra(
                                    "broadcastMessageId",
                                    73
                            );

                            // No callCallback on this path: the reply is sent only after the
                            // confirmation answer reaches handleMessage.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(
                                    displayModChoiceIntent
                            );
                        } catch (ErrorList e) {

                            log.e(TAG, "run: Could not find playlist " + playlistId, e);

                            responseObject.setFailure("PLAYLIST_NOT_FOUND");

                            callCallback(responseObject);

                        } catch (IOException e) {

                            log.e(TAG, "run: Fatal error getting personal playlist", e);

                            responseObject.setFailure("FATAL_ERROR");

                            callCallback(responseObject);

                        } catch (NoInternetException e) {

                            log.e(TAG, "run: No internet getting personal playlist", e);

                            responseObject.setFailure("NO_INTERNET");

                            callCallback(responseObject);

                        } catch (OfflineModeException e) {

                            log.e(TAG, "run: Offline mode when getting personal playlist", e);

                            responseObject.setFailure("OFFLINE_MODE");

                            callCallback(responseObject);
                        }
                    }
                }
            }.start();

            return null;
        }
    }

    /**
     * Copies a temporary playlist held by ModsFragment.BridgeHolder into a new personal playlist
     * with the same name and tracks.
     */
    public static class ConvertTemporaryPlaylistToPersonalPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "ConvertTemporaryPlaylis";
        public String playlistId;

        public ConvertTemporaryPlaylistToPersonalPlaylistCallable(
                Context context,
                AppModel appModel,
                ComponentActivity callback
        ) {
            super(context, appModel, callback);
        }

        @JavascriptInterface
        public void setData(
                String playlistId,
                String callback
        ) {
            super.setData(callback);

            this.playlistId = playlistId;
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: playlistId:" + playlistId);

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
                    responseObject.setResultName("createdPlaylist");

                    // Looked up by id whether or not it contains "temp_". An unknown id yields
                    // PLAYLIST_NOT_FOUND and an already-saved one yields ALREADY_USER_PLAYLIST,
                    // with no network calls in either case.
                    Playlist playlist = ModsFragment.BridgeHolder.findById(playlistId);

                    if (playlist == null) {
                        responseObject.setFailure("PLAYLIST_NOT_FOUND");
                    } else if (playlist.hasSavedAsPersonalPlaylist()) {
                        responseObject.setFailure("ALREADY_USER_PLAYLIST");
                    } else {
                        try {
                            PersonalPlaylistFactory playlistFactory = new PersonalPlaylistFactory();
                            TrackFactory trackFactory = new TrackFactory();
                            PersonalPlaylist createdPlaylist = playlistFactory.create(playlist.getName());

                            // Tracks are added one request at a time; if one throws, the personal
                            // playlist already created keeps the tracks added so far, and the page
                            // gets a failure code.
                            for (Track track : playlist.getTracks()) {
                                trackFactory.addTrackToPersonalPlaylist(
                                        createdPlaylist,
                                        track
                                );
                            }


                            // The reply carries a new fetch of the created playlist, made after
                            // all adds, rather than the object returned by create.
                            responseObject.setSuccess(playlistFactory.getById(createdPlaylist.getId()));
                        } catch (ErrorList e) {

                            responseObject.setFailure("PLAYLIST_NOT_LOADED");

                        } catch (IOException e) {

                            responseObject.setFailure("FATAL_ERROR");

                        } catch (NoInternetException e) {

                            responseObject.setFailure("NO_INTERNET");

                        } catch (OfflineModeException e) {

                            responseObject.setFailure("OFFLINE_MODE");

                        }
                    }

                    // Runs on every branch, including the two lookup failures above.
                    callCallback(responseObject);
                }
            }.start();

            return null;
        }
    }

    /**
     * Removes one track from a playlist: a temporary one in place, a personal one through the
     * factories on a new thread.
     */
    public static class RemoveTrackFromTemporaryPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "RemoveTrackFromTemporar";
        private String playlistId;
        private String trackId;

        public RemoveTrackFromTemporaryPlaylistCallable(
                Context context,
                AppModel appModel,
                ComponentActivity callback
        ) {
            super(context, appModel, callback);
        }

        @JavascriptInterface
        public void setData(
                String playlistId,
                String trackId,
                String callback
        ) {
            // Calls the inherited one-argument setData to store the callback id; the different
            // argument count means this does not recurse.
            setData(callback);
            this.playlistId = playlistId;
            this.trackId = trackId;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: playlistId:" + playlistId + " trackId:" + trackId);

            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("playlist");

            if (playlistId.contains("temp_")) {
                Playlist playlist = ModsFragment.BridgeHolder.findById(playlistId);

                if (playlist == null) {
                    responseObject.setFailure("PLAYLIST_NOT_FOUND");

                    return responseObject;
                }

                // The playlist is flagged custom before the track is dropped by id and the result
                // is stored back.
                playlist.overrideAttributes(
                        new HashMap<String, Object>() {
                            {
                                put("custom", true);
                            }
                        }
                );

                playlist.overrideAttributesRemoteTrack(trackId);

                // The edited playlist is converted and swapped into PlaylistManager under the same
                // id; if no replacement is reported, the reply is PLAYLIST_NOT_LOADED.
                if (PlaylistManager.replacePlaylist(
                        playlistId,
                        playlist.toPlaylistObject("custom_playlist")
                )) {
                    responseObject.setSuccess(playlist);
                } else {
                    responseObject.setFailure("PLAYLIST_NOT_LOADED");
                }
            } else {

                // Personal path: call() returns null, and the reply arrives via callCallback when
                // the thread ends.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        // Any NullPointerException raised in this block is reported as
                        // NEED_TRACK_ID, and an ErrorList from either fetch as
                        // PLAYLIST_NOT_LOADED.
                        try {
                            PersonalPlaylistFactory playlistFactory = new PersonalPlaylistFactory();
                            TrackFactory trackFactory = new TrackFactory();

                            Track myTrack = trackFactory.getById(trackId);
                            PersonalPlaylist myPlaylist = playlistFactory.getById(playlistId);

                            if (myPlaylist != null) {
                                new TrackFactory().deleteTracksForPlaylist(myPlaylist, myTrack);
                                responseObject.setSuccess(true);
                            }
                        } catch (NullPointerException e) {

                            responseObject.setFailure("NEED_TRACK_ID");

                        } catch (ErrorList e) {

                            responseObject.setFailure("PLAYLIST_NOT_LOADED");

                        } catch (IOException e) {

                            responseObject.setFailure("FATAL_ERROR");

                        } catch (NoInternetException e) {

                            responseObject.setFailure("NO_INTERNET");

                        } catch (OfflineModeException e) {

                            responseObject.setFailure("OFFLINE_MODE");

                        }

                        callCallback(responseObject);
                    }
                }.start();

                return null;
            }

            return responseObject;
        }
    }

    /**
     * Adds a track, given as a JSON object, to a temporary or personal playlist.
     */
    public static class AddSongToPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "AddSongToPlaylistCallab";
        private String playlistId;
        /**
         * Track fields decoded in setData; temporary playlists receive the whole map, while
         * personal playlists use only its "id" entry.
         */
        private Map<String, Object> trackMap;

        public AddSongToPlaylistCallable(
                Context context,
                AppModel appModel,
                ComponentActivity callback
        ) {
            super(context, appModel, callback);
        }

        @JavascriptInterface
        public void setData(
                String playlistId,
                String track,
                String callback
        ) {
            setData(callback);

            this.playlistId = playlistId;
            // Gson decodes the JSON object into a map of plain values: strings, numbers, booleans,
            // nested maps and lists.
            this.trackMap = new Gson().fromJson(track, new TypeToken<HashMap<String, Object>>() {}.getType());
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("playlist");

            // Checked before either branch, so a track object without an "id" key fails at once
            // with NEED_TRACK_ID and touches no playlist.
            if (!this.trackMap.containsKey("id")) {
                responseObject.setFailure("NEED_TRACK_ID");

                return responseObject;
            }

            // Same "temp_" substring test as the other callables decides between the in-memory and
            // the personal path.
            if (this.playlistId.contains("temp_")) {
                Playlist playlist = ModsFragment.BridgeHolder.findById(this.playlistId);

                if (playlist == null) {
                    responseObject.setFailure("PLAYLIST_NOT_FOUND");

                    return responseObject;
                }

                // As in RemoveTrackFromTemporaryPlaylistCallable, the playlist is flagged custom
                // before the change and stored back in PlaylistManager under its id afterwards.
                playlist.overrideAttributes(
                        new HashMap<String, Object>() {
                            {
                                put("custom", true);
                            }
                        }
                );

                // On this path, an ErrorList or IOException from adding the track is reported as
                // SONG_NOT_FOUND.
                try {
                    playlist.overrideAttributesAddTrack(trackMap);

                    if (PlaylistManager.replacePlaylist(
                            playlistId,
                            playlist.toPlaylistObject("custom_playlist")
                    )) {
                        responseObject.setSuccess(playlist);
                    } else {
                        responseObject.setFailure("PLAYLIST_NOT_LOADED");
                    }
                } catch (ErrorList | IOException e) {
                    responseObject.setFailure("SONG_NOT_FOUND");
                }
            } else {

                // Personal path: call() returns null, and caught exceptions map to the same codes
                // as in RemoveTrackFromTemporaryPlaylistCallable.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        try {
                            PersonalPlaylistFactory playlistFactory = new PersonalPlaylistFactory();

                            if (trackMap.get("id") == null) {
                                return;
                            }

                            Track myTrack = new TrackFactory().getById(trackMap.get("id").toString());
                            PersonalPlaylist myPlaylist = playlistFactory.getById(playlistId);

                            if (myPlaylist != null) {
                                TrackFactory trackFactory = new TrackFactory();

                                trackFactory.addTrackToPersonalPlaylist(myPlaylist, myTrack);
                                responseObject.setSuccess(true);

                            }
                        } catch (NullPointerException e) {

                            responseObject.setFailure("NEED_TRACK_ID");

                        } catch (ErrorList e) {

                            responseObject.setFailure("PLAYLIST_NOT_LOADED");

                        } catch (IOException e) {

                            responseObject.setFailure("FATAL_ERROR");

                        } catch (NoInternetException e) {

                            responseObject.setFailure("NO_INTERNET");

                        } catch (OfflineModeException e) {

                            responseObject.setFailure("OFFLINE_MODE");

                        }

                        callCallback(responseObject);
                    }
                }.start();

                return null;
            }

            return responseObject;
        }
    }

    /**
     * Builds a new temporary playlist from JSON and registers it in both BridgeHolder and
     * PlaylistManager.
     */
    public static class CreateTemporaryPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "CreateTemporaryPlaylist";
        private Map<String, Object> playlistMap;

        public CreateTemporaryPlaylistCallable(
                Context context,
                AppModel appModel,
                ComponentActivity callback
        ) {
            super(context, appModel, callback);
        }

        @JavascriptInterface
        public void setData(
                String playlist,
                String callback
        ) {
            setData(callback);

            this.playlistMap = new Gson().fromJson(playlist, new TypeToken<HashMap<String, Object>>() {}.getType());
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            Playlist playlist = new Playlist();
            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);
            responseObject.setResultName("createdPlaylist");

            // The custom flag goes into the decoded map so overrideAttributes applies it with the
            // page's fields; any "custom" value sent by the page is overwritten.
            this.playlistMap.put("custom", true);

            playlist.forceRelationships(true);

            try {
                playlist.overrideAttributes(playlistMap);

                // Registering in BridgeHolder lets the convert, add-track and remove-track
                // callables find this playlist later with findById.
                ModsFragment.BridgeHolder.addPlaylist(playlist);

                // PlaylistManager gets its own PlaylistObject, built with the same
                // "custom_playlist" argument the edit callables pass when replacing it.
                PlaylistObject tempPlaylistObject = playlist.toPlaylistObject("custom_playlist");
                tempPlaylistObject.setSourcedFromLabel(Integer.MAX_VALUE - 1);

                PlaylistManager.addPlaylists(
                        tempPlaylistObject
                );

                responseObject.setSuccess(playlist);
            } catch (Exception e) {
                // Any exception from the steps above is reported as SONG_NOT_FOUND.
                responseObject.setFailure("SONG_NOT_FOUND");
            }

            return responseObject;
        }
    }
}
