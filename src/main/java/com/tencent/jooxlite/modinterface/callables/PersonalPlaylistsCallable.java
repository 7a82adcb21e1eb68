/*
 * Lets WebView JavaScript create personal playlists, add or remove their tracks, and read one or
 * all playlists. Each callable stores its inputs and the callback name through
 * @JavascriptInterface setData overloads, and call() uses them afterwards. The three mutating
 * callables send their change through TrackFactory, then re-read the playlist with
 * PersonalPlaylistFactory.getById and the "tracks" include, so JavaScript receives the playlist
 * after the change under "playlist". Only the two read callables catch ErrorList and turn it into
 * a failure code. The mutating ones let every exception escape call().
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.core.app.ComponentActivity;

import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.AbstractModel;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;

public class PersonalPlaylistsCallable {

    public static class CreatePersonalPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "CreatePersonalPlaylistC";
        /**
         * Used as given for the new playlist's name; nothing here checks it for null or blank.
         */
        private String playlistName;
        /**
         * Stays null unless the three-argument setData runs, which is why call() tests for null
         * before size.
         */
        private ArrayList<String> trackIds;

        public CreatePersonalPlaylistCallable(Context context, AppModel appModel, ComponentActivity jsInterface) {
            super(context, appModel, jsInterface);
        }

        @JavascriptInterface
        public void setData(String playlistName, String callback) {
            this.playlistName = playlistName;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            PersonalPlaylistFactory ppFactory = new PersonalPlaylistFactory();
            // Only the id of the created playlist is used afterwards, both for adding tracks and
            // for the re-read below.
            AbstractModel emptyPlaylist = ppFactory.create(this.playlistName);

            // trackIds is only set when tracks were passed along with the name
            if (trackIds != null && trackIds.size() != 0) {
                TrackFactory trackFactory = new TrackFactory();
                // Tracks are attached before the re-read, so the returned playlist already
                // includes them.
                trackFactory.addTrackToPersonalPlaylistByIds(
                        emptyPlaylist.getId(),
                        trackIds
                );
            }

            // Like the add and remove callables, this read asks for the "tracks" include.
            PersonalPlaylist playlist = ppFactory.getById(emptyPlaylist.getId(), new String[]{"tracks"});

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setSuccess(playlist);
            response.setResultName("playlist");

            return response;

        }

        /**
         * Sets name, tracks and callback together; the two-argument overload leaves trackIds
         * untouched.
         */
        @JavascriptInterface
        public void setData(String playlistName, ArrayList<String> trackIds, String callback) {
            this.playlistName = playlistName;
            this.trackIds = trackIds;
            this.callback = callback;
        }
    }

    public static class AddTrackToPersonalPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "AddTrackToPersonalPlayl";
        private String personalPlaylistId;
        /**
         * Filled by appends from the single-ID setData while personalPlaylistId is overwritten on
         * each call. For example, setData("p1", "a", cb) then setData("p2", "b", cb) sends [a, b]
         * to p2 only.
         */
        private ArrayList<String> trackIds;

        public AddTrackToPersonalPlaylistCallable(Context context, AppModel appModel, ComponentActivity jsInterface) {
            super(context, appModel, jsInterface);
            trackIds = new ArrayList<String>();
        }

        @JavascriptInterface
        public void setData(String playlistId, String trackId, String callback) {
            this.personalPlaylistId = playlistId;
            trackIds.add(trackId);
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            PersonalPlaylistFactory ppFactory = new PersonalPlaylistFactory();

            // Skips the write when there are no IDs, but the playlist is still fetched and
            // returned, so the caller gets its current contents.
            if (trackIds.size() != 0) {
                TrackFactory trackFactory = new TrackFactory();
                trackFactory.addTrackToPersonalPlaylistByIds(
                        this.personalPlaylistId,
                        trackIds
                );
            }

            PersonalPlaylist playlist = ppFactory.getById(this.personalPlaylistId, new String[]{"tracks"});

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setSuccess(playlist);
            response.setResultName("playlist");

            return response;
        }

        @JavascriptInterface
        public void setData(String playlistId, ArrayList<String> trackIds, String callback) {
            this.personalPlaylistId = playlistId;
            this.trackIds = trackIds;
            this.callback = callback;
        }
    }

    public static class RemoveTrackFromPersonalPlaylistCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "RemoveTrackFromPersonal";
        private String personalPlaylistId;
        /**
         * Accumulates or is replaced exactly as in the add callable; the IDs are deleted from the
         * playlist named by personalPlaylistId.
         */
        private ArrayList<String> trackIds;

        public RemoveTrackFromPersonalPlaylistCallable(Context context, AppModel appModel, ComponentActivity jsInterface) {
            super(context, appModel, jsInterface);
            trackIds = new ArrayList<String>();
        }

        @JavascriptInterface
        public void setData(String personalPlaylistId, String trackId, String callback) {
            this.personalPlaylistId = personalPlaylistId;
            trackIds.add(trackId);
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            PersonalPlaylistFactory ppFactory = new PersonalPlaylistFactory();

            if (trackIds.size() != 0) {
                TrackFactory trackFactory = new TrackFactory();
                trackFactory.deleteTracksForPlaylistByIds(
                        this.personalPlaylistId,
                        trackIds
                );
            }

            // Re-reads the playlist after the delete, so the response shows its state once the
            // change has been applied.
            PersonalPlaylist playlist = ppFactory.getById(this.personalPlaylistId, new String[]{"tracks"});

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setSuccess(playlist);
            response.setResultName("playlist");

            return response;
        }

        @JavascriptInterface
        public void setData(String playlistId, ArrayList<String> trackIds, String callback) {
            this.personalPlaylistId = playlistId;
            this.trackIds = trackIds;
            this.callback = callback;
        }
    }

    /**
     * Fetches one playlist with its tracks. Unlike the mutating callables, it stores the callback
     * through the base class setData.
     */
    public static class GetPersonalPlaylist extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "GetPersonalPlaylist";
        private String personalPlaylistId;

        public GetPersonalPlaylist(Context context, AppModel appModel, ComponentActivity jsInterface) {
            super(context, appModel, jsInterface);
        }

        @JavascriptInterface
        public void setData(String personalPlaylistId, String callback) {
            super.setData(callback);
            this.personalPlaylistId = personalPlaylistId;
        }


        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            // The result name is set before the request, so a failure response carries it too.
            response.setResultName("personalPlaylist");

            try {
                PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();
                response.setSuccess(personalPlaylistFactory.getById(this.personalPlaylistId, new String[]{"tracks"}));
            } catch (ErrorList e) {
                response.setFailure("PERSONAL_PLAYLIST_NOT_FOUND");
            }

            return response;
        }
    }

    public static class GetAllPersonalPlaylist extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "GetAllPersonalPlaylist";

        public GetAllPersonalPlaylist(Context context, AppModel appModel, ComponentActivity jsInterface) {
            super(context, appModel, jsInterface);
        }

        /**
         * The first argument is never read; only the callback is kept.
         */
        @JavascriptInterface
        public void setData(String nonsense, String callback) {
            super.setData(callback);
        }


        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setResultName("personalPlaylists");

            try {
                PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();
                // getAll().get() unwraps the user's playlists into the value sent as the success
                // payload.
                response.setSuccess(personalPlaylistFactory.getAll().get());

            } catch (ErrorList e) {
                // Any ErrorList from the listing, whatever its cause, is reported as the single
                // code "FATAL_ERROR".
                response.setFailure("FATAL_ERROR");
            }

            return response;
        }
    }
}
