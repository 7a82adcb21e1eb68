/*
 * Turns player messages, delivered as Android Message objects, into "event" results for a
 * JavaScript bridge. Each nested class extends BaseJavascriptCallable.BaseCallable and runs the
 * base handleMessage first. It then checks msg.what, and for some classes a String in msg.obj, and
 * ignores any message that does not match. A match builds a HashMap whose "action" key names the
 * event, stores it as the success payload of a JavascriptResponseObject named "event", and passes
 * it to callCallback. If building throws, the payload is replaced by the failure code
 * "FATAL_ERROR" and the callback still fires. Position and song data come either from the message
 * arguments or from AppModel and PlaylistManager, and no class does any work in call().
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.os.Message;

import androidx.core.app.ComponentActivity;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.HashMap;

/**
 * Groups the event callables; every one is built from the same context, AppModel and activity,
 * which go straight to the base class.
 */
public class PlayerEventCallables
{
    private static final String TAG = "PlayerEventCallables";

    /**
     * Reports message code 74, but only when msg.obj holds true; arg1 and arg2 are forwarded as
     * the playlist and song positions.
     */
    public static class OnCompletedCallable extends BaseJavascriptCallable.BaseCallable
    {
        private static final String TAG = "OnCompletedCallabl";
        public OnCompletedCallable(Context context, AppModel appModel, ComponentActivity callback)
        {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 74)
            {
                // A null obj counts as false, so a code-74 message with no object sends nothing at
                // all, not even a failure.
                if (msg.obj != null ? (boolean) msg.obj : false)
                {
                    // Created before the try so the catch block can still mark it failed, and the
                    // single callCallback below reports either outcome.
                    JavascriptResponseObject javascriptResponseObject = new JavascriptResponseObject(callback);
                    try
                    {
                        HashMap<String, Object> eventData = new HashMap<>();
                        eventData.put("action", "completed");
                        eventData.put("playlist_position", msg.arg1);
                        eventData.put("song_position", msg.arg2);

                        javascriptResponseObject.setResultName("event");
                        javascriptResponseObject.setSuccess(eventData);
                    } catch (Exception e){
                        log.e(TAG, "handleMessage: Could not handle on completed message", e);
                        javascriptResponseObject.setFailure("FATAL_ERROR");
                    }

                    // Runs on both the success path and the FATAL_ERROR path, so the JavaScript
                    // side gets exactly one response for each matching message.
                    callCallback(javascriptResponseObject, false);
                }
            }
        }

        /**
         * Produces no events: it only logs and returns null, so in this class results reach the
         * callback only through handleMessage.
         */
        @Override
        public JavascriptResponseObject call()
        {
            log.v(TAG, "call: ");
            return null;
        }
    }

    public static class OnErrorCallable extends BaseJavascriptCallable.BaseCallable
    {
        private static final String TAG = "OnErrorCallabl";
        public OnErrorCallable(Context context, AppModel appModel, ComponentActivity callback)
        {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Unlike the completed and prepared handlers, this one reads positions from AppModel's
            // back playlist and song positions rather than from msg.arg1 and arg2. They therefore
            // reflect whatever AppModel holds when the message is handled.
            if (msg.what == 16)
            {
                JavascriptResponseObject javascriptResponseObject = new JavascriptResponseObject(callback);
                try
                {
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("action","load_failure");
                    eventData.put("playlist_position", appModel.getBackPlaylistPosition());
                    eventData.put("song_position",appModel.getBackSongPosition());
                    // msg.obj goes in unchanged, so the type of the reason depends on the sender;
                    // a null obj gives a null "reason" value, which HashMap accepts.
                    eventData.put("reason", msg.obj);

                    javascriptResponseObject.setResultName("event");
                    javascriptResponseObject.setSuccess(eventData);

                } catch (Exception e){
                    log.e(TAG, "handleMessage: Could not handle on failure message", e);
                    javascriptResponseObject.setFailure("FATAL_ERROR");
                }

                callCallback(javascriptResponseObject, false);
            }
        }

        @Override
        public JavascriptResponseObject call()
        {
            log.v(TAG, "call: ");
            return null;
        }
    }

    public static class OnPreparedCallable extends BaseJavascriptCallable.BaseCallable
    {
        private static final String TAG = "OnPreparedCallabl";
        public OnPreparedCallable(Context context, AppModel appModel, ComponentActivity callback)
        {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Reports message code 15 with the positions from arg1 and arg2.
            if (msg.what == 15)
            {
                JavascriptResponseObject javascriptResponseObject = new JavascriptResponseObject(callback);
                try
                {
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("action", "prepared");
                    eventData.put("playlist_position", msg.arg1);
                    eventData.put("song_position", msg.arg2);
                    // has_loaded is msg.obj passed through as it is, without the boolean test used
                    // in OnCompletedCallable, so a null obj becomes a null entry instead of
                    // suppressing the event.
                    eventData.put("has_loaded", msg.obj);

                    javascriptResponseObject.setResultName("event");
                    javascriptResponseObject.setSuccess(eventData);
                } catch (Exception e){
                    log.e(TAG, "handleMessage: Could not handle on prepared message", e);
                    javascriptResponseObject.setFailure("FATAL_ERROR");
                }

                callCallback(javascriptResponseObject, false);
            }
        }

        @Override
        public JavascriptResponseObject call()
        {
            log.v(TAG, "call: ");
            return null;
        }
    }

    public static class OnPlaystateUpdateCallable extends BaseJavascriptCallable.BaseCallable
    {
        private static final String TAG = "OnPlaystateUpdateCall";
        public OnPlaystateUpdateCallable(Context context, AppModel appModel, ComponentActivity callback)
        {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Reports every message with code 4 whatever its action string; this is the same code
            // the next, pause and play handlers filter on.
            if (msg.what == 4)
            {
                // Integer.MAX_VALUE marks an unknown entity. For example, with arg1 = 2 neither
                // branch runs, and the event carries playlist_position and song_position of
                // 2147483647 with entity "undefined".
                int selectedPlaylist = Integer.MAX_VALUE;
                int selectedSong = Integer.MAX_VALUE;
                int entity = msg.arg1;
                // The action string is forwarded verbatim, so the JavaScript side sees exactly
                // what the sender put in msg.obj, such as "next".
                String action = (String) msg.obj;
                String entityName = "undefined";

                // An arg1 of 1 selects PlaylistManager's back selection, labelled "system"; an
                // arg1 of 0 selects the front selection, labelled "user".
                if (entity == 1)
                {
                    selectedPlaylist = PlaylistManager.getBackSelectedPlaylist();
                    selectedSong = PlaylistManager.getBackSelectedSong();
                    entityName = "system";
                } else if (entity == 0) {
                    selectedPlaylist = PlaylistManager.getFrontSelectedPlaylist();
                    selectedSong = PlaylistManager.getFrontSelectedSong();
                    entityName = "user";
                }

                JavascriptResponseObject javascriptResponseObject = new JavascriptResponseObject(callback);
                try
                {
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("action", action);
                    eventData.put("entity", entityName);
                    eventData.put("playlist_position", selectedPlaylist);
                    eventData.put("song_position", selectedSong);
                    // is_playing is read from AppModel when the message is handled rather than
                    // carried in the message.
                    eventData.put("is_playing", appModel.isPlaying());

                    javascriptResponseObject.setResultName("event");
                    javascriptResponseObject.setSuccess(eventData);
                } catch (Exception e){
                   log.e(TAG, "handleMessage: Could not handle on seek message", e);
                   javascriptResponseObject.setFailure("FATAL_ERROR");
                }

                callCallback(javascriptResponseObject, false);

            }
        }

        @Override
        public JavascriptResponseObject call()
        {
            log.v(TAG, "call: ");
            return null;
        }
    }

    public static class OnProgressUpdateCallable extends BaseJavascriptCallable.BaseCallable
    {
        private static final String TAG = "OnProgressUpdateCallabl";
        public OnProgressUpdateCallable(Context context, AppModel appModel, ComponentActivity callback)
        {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Forwards arg1 and arg2 untouched as position and duration; no conversion or bounds
            // check happens here, so their units are whatever the sender used.
            if (msg.what == 35)
            {
                JavascriptResponseObject javascriptResponseObject = new JavascriptResponseObject(callback);
                try
                {
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("action", "progress");
                    eventData.put("position", msg.arg1);
                    eventData.put("duration", msg.arg2);

                    javascriptResponseObject.setResultName("event");
                    javascriptResponseObject.setSuccess(eventData);
                } catch (Exception e){
                    log.e(TAG, "handleMessage: Could not handle on seek message", e);
                    javascriptResponseObject.setFailure("FATAL_ERROR");
                }

                callCallback(javascriptResponseObject, false);
            }

        }

        @Override
        public JavascriptResponseObject call()
        {
            log.v(TAG, "call: ");
            return null;
        }
    }

    /**
     * Sends the current song, read from AppModel rather than from the message, when message 11
     * arrives.
     */
    public static class OnPreviousCallable extends BaseJavascriptCallable.BaseCallable
    {
        private static final String TAG = "OnPreviousCallable";
        public OnPreviousCallable(Context context, AppModel appModel, ComponentActivity callback)
        {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The service sends message 11 only after a skip to the previous track; message 4
            // carries "next" for both skips.
            if (msg.what == 11)
            {
                JavascriptResponseObject javascriptResponseObject = new JavascriptResponseObject(callback);
                try{
                    // If getCurrentSong returns null, the getTrack call throws
                    // NullPointerException inside the try, so the JavaScript side receives
                    // FATAL_ERROR instead of a song.
                    SongObject songObject = appModel.getCurrentSong();
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("action", "previous");
                    // getTrack is given "artists" and "albums", as in all four song-carrying
                    // handlers, so their "song" payloads share one shape.
                    eventData.put("song", songObject.getTrack(new String[]{"artists", "albums"}));

                    javascriptResponseObject.setResultName("event");
                    javascriptResponseObject.setSuccess(eventData);
                } catch (Exception e){
                    log.e(TAG, "handleMessage: Could not handle on prev message", e);
                    javascriptResponseObject.setFailure("FATAL_ERROR");
                }

                callCallback(javascriptResponseObject, false);
            }
        }

        @Override
        public JavascriptResponseObject call()
        {
            log.v(TAG, "call: ");
            return null;
        }
    }

    public static class OnNextCallable extends BaseJavascriptCallable.BaseCallable
    {
        private static final String TAG = "OnNextCallable";
        public OnNextCallable(Context context, AppModel appModel, ComponentActivity callback)
        {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The && short-circuits, so the String cast and equals run only for code 4. Because
            // equals is called on msg.obj, a code-4 message must carry a non-null action string to
            // reach this check safely.
            if ((msg.what == 4) && ((String) msg.obj).equals("next"))
            {
                JavascriptResponseObject javascriptResponseObject = new JavascriptResponseObject(callback);
                try{
                    // The song is read when the message is handled, so if the current song changes
                    // before then, the event describes the later song.
                    SongObject songObject = appModel.getCurrentSong();
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("action", "next");
                    eventData.put("song", songObject.getTrack(new String[]{"artists", "albums"}));

                    javascriptResponseObject.setResultName("event");
                    javascriptResponseObject.setSuccess(eventData);
                } catch (Exception e){
                    log.e(TAG, "handleMessage: Could not handle on next message", e);
                    javascriptResponseObject.setFailure("FATAL_ERROR");
                }

                callCallback(javascriptResponseObject, false);
            }
        }

        @Override
        public JavascriptResponseObject call()
        {
            log.v(TAG, "call: ");
            return null;
        }
    }

    public static class OnPauseCallable extends BaseJavascriptCallable.BaseCallable
    {
        private static final String TAG = "OnPauseCallable";
        public OnPauseCallable(Context context, AppModel appModel, ComponentActivity callback)
        {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Uses the same filter as OnNextCallable, but with "pause". If both handlers receive
            // it, one code-4 "pause" message can produce both this event and the generic
            // play-state event.
            if ((msg.what == 4) && ((String) msg.obj).equals("pause"))
            {
                JavascriptResponseObject javascriptResponseObject = new JavascriptResponseObject(callback);
                try{
                    // An empty current song ends in FATAL_ERROR here too, through the
                    // NullPointerException caught below.
                    SongObject songObject = appModel.getCurrentSong();
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("action", "pause");
                    eventData.put("song", songObject.getTrack(new String[]{"artists", "albums"}));

                    javascriptResponseObject.setResultName("event");
                    javascriptResponseObject.setSuccess(eventData);
                } catch (Exception e){
                    log.e(TAG, "handleMessage: Could not handle on pause message", e);
                    javascriptResponseObject.setFailure("FATAL_ERROR");
                }

                callCallback(javascriptResponseObject, false);
            }
        }

        @Override
        public JavascriptResponseObject call()
        {
            log.v(TAG, "call: ");
            return null;
        }
    }

    public static class OnPlayCallable extends BaseJavascriptCallable.BaseCallable
    {
        private static final String TAG = "OnPlayCallable";
        public OnPlayCallable(Context context, AppModel appModel, ComponentActivity callback)
        {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Matches code 4 with "play". The "action" value below is a fixed literal, whereas
            // OnPlaystateUpdateCallable copies the message's own string.
            if ((msg.what == 4) && ((String) msg.obj).equals("play"))
            {
                JavascriptResponseObject javascriptResponseObject = new JavascriptResponseObject(callback);
                try{
                    SongObject songObject = appModel.getCurrentSong();
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("action", "play");
                    eventData.put("song", songObject.getTrack(new String[]{"artists", "albums"}));

                    javascriptResponseObject.setResultName("event");
                    javascriptResponseObject.setSuccess(eventData);
                } catch (Exception e){
                    log.e(TAG, "handleMessage: Could not handle on play message", e);
                    javascriptResponseObject.setFailure("FATAL_ERROR");
                }

                // Follows the same single-callback rule as the other handlers: the success map or
                // FATAL_ERROR, with one call either way.
                callCallback(javascriptResponseObject, false);
            }
        }

        /**
         * Like every call() in this file, it only logs and returns null.
         */
        @Override
        public JavascriptResponseObject call()
        {
            log.v(TAG, "call: ");
            return null;
        }
    }
}
