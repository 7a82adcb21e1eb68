/*
 * Player-control commands for a WebView JavaScript bridge, each nested class being a callable
 * built from a context, the AppModel and an activity. A callable's call() either answers at once
 * with a JavascriptResponseObject or returns null after sending a numbered message through
 * appModel.sendMessageToService or posting a runnable to the UI thread; in that case its
 * handleMessage later turns incoming message codes into a response and hands it to callCallback.
 * The toggle callables flip a flag on the service's mediaPlayerManager, persist it under the
 * "PreferJooxLite" preferences and copy it into a Crashlytics custom key. The state they share is
 * those mediaPlayerManager flags and the static last-selected positions in PlaylistManager.
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.webkit.JavascriptInterface;

import androidx.core.app.ComponentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.jsbridge.callback.PlayNextRunnable;
import app.jsbridge.callback.PlayPreviousRunnable;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerCallables {

    private static final String TAG = "PlayerCallables";

    /**
     * Answers synchronously: it unmutes and returns a response named "unmute" whose success value
     * is always true, since there is no failure branch.
     */
    public static class UnMuteCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "UnMuteCallable";

        public UnMuteCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            // Goes through the static MediaPlayerManager method rather than appModel.mService, so
            // this callable needs no service reference.
            MediaPlayerManager.unMuteVolume();
            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setResultName("unmute");
            response.setSuccess(true);
            return response;
        }
    }


    /**
     * Synchronous mirror of UnMuteCallable: mutes and reports success true under the result name
     * "mute", with no failure path.
     */
    public static class MuteCallable extends BaseJavascriptCallable.BaseCallable {


        private static final String TAG = "MuteCallable";

        public MuteCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            MediaPlayerManager.muteVolume();
            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setResultName("mute");
            response.setSuccess(true);
            return response;
        }
    }


    /**
     * Flips the loop flag on the service's player manager, persists and records the new value, and
     * returns that value as the response's success value.
     */
    public static class ToggleLoopPlayCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "ToggleLoopPlayCallable";

        public ToggleLoopPlayCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            // Mode 0 is Context.MODE_PRIVATE; the other toggles in this file use the same
            // preferences file with their own keys.
            SharedPreferences settings = JooxLiteApplication.getAppContext().getSharedPreferences("PreferJooxLite", 0);
            // Requires appModel.mService and its mediaPlayerManager to be set, because the flag is
            // read and written through them with no null check.
            appModel.mService.mediaPlayerManager.mediaPlayerLoop = !appModel.mService.mediaPlayerManager.mediaPlayerLoop;

            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("loopOn", appModel.mService.mediaPlayerManager.mediaPlayerLoop);
            // apply() queues the write asynchronously, so call() returns without waiting for the
            // preference to reach disk.
            editor.apply();

            // Stores the new state as a Crashlytics custom key, so crash reports carry the loop
            // setting in force at the time.
            FirebaseCrashlytics.getInstance().setCustomKey("loopOn", appModel.mService.mediaPlayerManager.mediaPlayerLoop);

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setResultName("loop");
            // The success value is the state itself rather than an outcome: a flag that was false
            // becomes true, true is stored under "loopOn", and the page receives true.
            response.setSuccess(appModel.mService.mediaPlayerManager.mediaPlayerLoop);
            return response;
        }
    }

    /**
     * Read-only counterpart of the loop toggle; it uses the same result name "loop", so its reply
     * has the same shape as the toggle's.
     */
    public static class GetLoopStateCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "GetLoopStateCallable";

        public GetLoopStateCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setResultName("loop");
            response.setSuccess(appModel.mService.mediaPlayerManager.mediaPlayerLoop);
            return response;
        }
    }

    /**
     * Reports the current ignoreWasPlayedCheckOnSkip flag synchronously, with the flag as the
     * success value and no state change.
     */
    public static class GetIgnorePlayedCheckOnSkipCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "GetIgnorePlayedCheckCallable";

        public GetIgnorePlayedCheckOnSkipCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setResultName("ignorePlayedCheckOnSkip");
            response.setSuccess(appModel.mService.mediaPlayerManager.ignoreWasPlayedCheckOnSkip);
            return response;
        }
    }

    /**
     * Same flip, persist and report sequence as the loop toggle, applied to
     * ignoreWasPlayedCheckOnSkip.
     */
    public static class ToggleIgnorePlayedCheckOnSkipCallable extends BaseJavascriptCallable.BaseCallable {


        private static final String TAG = "ToggleIgnorePlayedCheckCallable";

        public ToggleIgnorePlayedCheckOnSkipCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            SharedPreferences settings = JooxLiteApplication.getAppContext().getSharedPreferences("PreferJooxLite", 0);
            appModel.mService.mediaPlayerManager.ignoreWasPlayedCheckOnSkip = !appModel.mService.mediaPlayerManager.ignoreWasPlayedCheckOnSkip;

            SharedPreferences.Editor editor = settings.edit();
            // The preference and Crashlytics key is "ignoreWasPlayedOn", while the result name
            // sent to the page is "ignorePlayedCheckOnSkip"; the two names are kept separately.
            editor.putBoolean("ignoreWasPlayedOn", appModel.mService.mediaPlayerManager.ignoreWasPlayedCheckOnSkip);
            editor.apply();

            FirebaseCrashlytics.getInstance().setCustomKey("ignoreWasPlayedOn", appModel.mService.mediaPlayerManager.ignoreWasPlayedCheckOnSkip);

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setResultName("ignorePlayedCheckOnSkip");
            response.setSuccess(appModel.mService.mediaPlayerManager.ignoreWasPlayedCheckOnSkip);
            return response;
        }
    }

    /**
     * Same flip, persist and report sequence as the loop toggle, applied to the shuffle flag and
     * stored under "shuffleOn".
     */
    public static class ToggleShufflePlayCallable extends BaseJavascriptCallable.BaseCallable {


        private static final String TAG = "ToggleShufflePlayCallab";

        public ToggleShufflePlayCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            SharedPreferences settings = JooxLiteApplication.getAppContext().getSharedPreferences("PreferJooxLite", 0);
            appModel.mService.mediaPlayerManager.mediaPlayerShuffle = !appModel.mService.mediaPlayerManager.mediaPlayerShuffle;

            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("shuffleOn", appModel.mService.mediaPlayerManager.mediaPlayerShuffle);
            editor.apply();

            FirebaseCrashlytics.getInstance().setCustomKey("shuffleOn", appModel.mService.mediaPlayerManager.mediaPlayerShuffle);
            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setResultName("shuffle");
            // The reported value is read through appModel.appManager.mService while the write
            // above went through appModel.mService, so it reflects the toggle when both paths
            // reach the same manager.
            response.setSuccess(appModel.appManager.mService.mediaPlayerManager.mediaPlayerShuffle);
            return response;
        }
    }

    /**
     * Reports the shuffle flag synchronously, reading it through appModel.appManager.mService in
     * the same way as the shuffle toggle.
     */
    public static class GetShuffleStateCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "GetShuffleStateCallable";

        public GetShuffleStateCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setResultName("shuffle");
            response.setSuccess(appModel.appManager.mService.mediaPlayerManager.mediaPlayerShuffle);
            return response;
        }
    }

    /**
     * Extends TogglePlayerVisibilityCallable only to reuse its handleMessage, so the reply still
     * arrives as message 67 or 68; only the object sent with message 66 differs.
     */
    public static class DisablePlayerVisibilityCallable extends TogglePlayerVisibilityCallable {
        private static final String TAG = "DisablePlayerVisibilityC";

        public DisablePlayerVisibilityCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");

            // Sends false as the message object, where EnablePlayerVisibilityCallable sends true
            // and the plain toggle sends null.
            appModel.sendMessageToService(66, 1, 1, false);
            return null;
        }
    }

    /**
     * Like DisablePlayerVisibilityCallable, but sends true with message 66; the "visible" or
     * "hidden" reply comes through the inherited handleMessage.
     */
    public static class EnablePlayerVisibilityCallable extends TogglePlayerVisibilityCallable {
        private static final String TAG = "EnablePlayerVisibilityC";

        public EnablePlayerVisibilityCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");

            appModel.sendMessageToService(66, 1, 1, true);
            return null;
        }
    }

    /**
     * Sends message 66 with a null object and returns null, leaving the reply to handleMessage:
     * message 67 reports "visible" and 68 reports "hidden", both under the result name "player".
     */
    public static class TogglePlayerVisibilityCallable extends BaseJavascriptCallable.BaseCallable {
        private static final String TAG = "TogglePlayerVisibilityC";

        public TogglePlayerVisibilityCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");

            appModel.sendMessageToService(66, 1, 1, null);
            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The response is built before the switch, but only codes 67 and 68 pass it to
            // callCallback; any other code drops it.
            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            switch (msg.what) {
                case 67:
                    response.setSuccess("visible");
                    response.setResultName("player");
                    this.callCallback(response);
                    break;

                case 68:
                    response.setSuccess("hidden");
                    response.setResultName("player");
                    this.callCallback(response);
                    break;
            }
        }
    }

    /**
     * Two-step seek: JavaScript first calls setData with the target and callback name, then call()
     * sends message 54; a later message 54 carrying a Boolean becomes the reply.
     */
    public static class SeekToCallable extends BaseJavascriptCallable.BaseCallable {

        /**
         * Stays 0 until setData runs, so a call() without setData seeks to 0.
         */
        private int milliseconds;

        private static final String TAG = "SeekToCallable";

        public SeekToCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            switch (msg.what) {
                case 54:
                    // msg.obj must be a non-null Boolean here; unboxing null would throw a
                    // NullPointerException.
                    boolean success = (Boolean) msg.obj;
                    if (success) {
                        // On success the page receives the whole current song object under
                        // "currentSong", not only the new position.
                        SongObject song = appModel.getCurrentSong();
                        response.setResultName("currentSong");
                        response.setSuccess(song);
                    } else {
                        response.setFailure("COULD_NOT_SEEK");
                    }
                    break;
            }
            // callCallback sits outside the switch, so every message reaching this handler
            // produces a callback; for codes other than 54 the response has no result or outcome
            // set here.
            callCallback(response);
        }

        @JavascriptInterface
        public void setData(int milliseconds, String callback) {
            this.milliseconds = milliseconds;
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            // The target travels in arg1 of message 54, with arg2 0 and a null object.
            log.v(TAG, "call: " + this.milliseconds);

            //Seek To
            appModel.sendMessageToService(54, milliseconds, 0, null);
            return null;
        }
    }


    /**
     * call() only posts PlayPreviousRunnable; handleMessage then records the target positions from
     * message 69 and replies on message 4 once the front or back positions reach that target.
     */
    public static class PlayPreviousCallable extends BaseJavascriptCallable.BaseCallable {

        private int nextPlaylistPosition, nextSongPosition;
        private static final String TAG = "PlayPreviousCallable";

        public PlayPreviousCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
            // Integer.MAX_VALUE marks "no target yet"; PlayCallable treats the same value as an
            // unset song position, so before any message 69 a match happens only if the app
            // model's position is unset too.
            this.nextPlaylistPosition = Integer.MAX_VALUE;
            this.nextSongPosition = Integer.MAX_VALUE;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            switch (msg.what) {
                case 4:

                    String orientation = (String) msg.obj;
                    // arg1 0 compares against the front positions and any other value against the
                    // back ones. Example: target (2, 5), arg1 0 and front positions (2, 5) send
                    // the current song; front song 6 sends nothing and waits for a later message
                    // 4.
                    switch (msg.arg1) {
                        case 0:
                            //Played From Front
                            if (this.nextPlaylistPosition == appModel.getFrontPlaylistPosition() && this.nextSongPosition == appModel.getFrontSongPosition()) {
                                try {
                                    // A null current song makes getTrack throw a
                                    // NullPointerException, which the catch below turns into
                                    // PLAYLIST_NOT_LOADED; either way the callback fires once the
                                    // positions match.
                                    SongObject song = appModel.getCurrentSong();
                                    response.setResultName("currentSong");
                                    response.setSuccess(song.getTrack(new String[]{"artists", "albums"}));
                                } catch (Exception e) {
                                    log.e(TAG, "handleMessage: Problem getting current song when PlayNext was called", e);
                                    response.setFailure("PLAYLIST_NOT_LOADED");
                                }
                                this.callCallback(response);
                            }
                            break;

                        default:
                            //Played From Back
                            if (this.nextPlaylistPosition == appModel.getBackPlaylistPosition() && this.nextSongPosition == appModel.getBackSongPosition()) {
                                try {
                                    SongObject song = appModel.getCurrentSong();
                                    response.setResultName("currentSong");
                                    response.setSuccess(song.getTrack(new String[]{"artists", "albums"}));
                                } catch (Exception e) {
                                    log.e(TAG, "handleMessage: Problem getting current song when PlayNext was called", e);
                                    response.setFailure("PLAYLIST_NOT_LOADED");
                                }
                                this.callCallback(response);
                            }
                            break;
                    }
                    break;

                case 74:
                    // A null obj counts as false, so only an explicit Boolean true skips the
                    // failure.
                    boolean orientationChanging = msg.obj != null && (Boolean) msg.obj;
                    if (!orientationChanging) {
                        log.e(TAG, "handleMessage: LoadUrl Stopped");
                        response.setFailure("PLAYLIST_NOT_LOADED");
                    }
                    break;

                case 69:
                    // arg1 is the target playlist position and arg2 the target song position; they
                    // must arrive before the matching message 4, or that message 4 is ignored.
                    this.nextPlaylistPosition = msg.arg1;
                    this.nextSongPosition = msg.arg2;
                    break;

                case 16:
                    log.e(TAG, "handleMessage: LoadUrl Failed");
                    response.setFailure("PLAYLIST_NOT_LOADED");
                    break;
            }
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            // Returns null at once; the runnable receives this callable and runs on the activity's
            // UI thread, and the result comes later through handleMessage.
            componentActivity.runOnUiThread(new PlayPreviousRunnable(this));
            return null;
        }
    }

    /**
     * Same position-matching scheme as PlayPreviousCallable, started by PlayNextRunnable, with one
     * extra code: message 71 answers PLAYLIST_NOT_LOADED at once.
     */
    public static class PlayNextCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "PlayNextCallable";
        /**
         * Integer.MAX_VALUE in both fields means no target has been recorded yet by message 69.
         */
        private int nextPlaylistPosition, nextSongPosition;

        public PlayNextCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
            this.nextPlaylistPosition = Integer.MAX_VALUE;
            this.nextSongPosition = Integer.MAX_VALUE;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            switch (msg.what) {
                case 4:
                    String orientation = (String) msg.obj;
                    // Front or back is chosen by arg1 exactly as in PlayPreviousCallable: 0 means
                    // front and any other value means back.
                    switch (msg.arg1) {
                        case 0:
                            //Played From Front
                            if (this.nextPlaylistPosition == appModel.getFrontPlaylistPosition() && this.nextSongPosition == appModel.getFrontSongPosition()) {
                                try {
                                    SongObject song = appModel.getCurrentSong();
                                    response.setResultName("currentSong");
                                    response.setSuccess(song.getTrack(new String[]{"artists", "albums"}));
                                } catch (Exception e) {
                                    log.e(TAG, "handleMessage: Problem getting current song when PlayNext was called", e);
                                    response.setFailure("PLAYLIST_NOT_LOADED");
                                }
                                this.callCallback(response);
                            }
                            break;

                        default:
                            //Played From Back
                            if (this.nextPlaylistPosition == appModel.getBackPlaylistPosition() && this.nextSongPosition == appModel.getBackSongPosition()) {
                                try {
                                    SongObject song = appModel.getCurrentSong();
                                    response.setResultName("currentSong");
                                    response.setSuccess(song.getTrack(new String[]{"artists", "albums"}));
                                } catch (Exception e) {
                                    log.e(TAG, "handleMessage: Problem getting current song when PlayNext was called", e);
                                    response.setFailure("PLAYLIST_NOT_LOADED");
                                }
                                this.callCallback(response);
                            }
                            break;
                    }
                    break;

                case 74:
                    // A null obj is read as false, so the failure path is taken unless obj is
                    // Boolean true.
                    boolean orientationChanging = msg.obj != null && (Boolean) msg.obj;
                    if (!orientationChanging) {
                        log.e(TAG, "handleMessage: LoadUrl Stopped");
                        response.setFailure("PLAYLIST_NOT_LOADED");
                    }
                    break;

                case 69:
                    // Records the target positions that a later message 4 has to match before the
                    // current song is reported.
                    this.nextPlaylistPosition = msg.arg1;
                    this.nextSongPosition = msg.arg2;
                    break;

                case 16:
                    log.e(TAG, "handleMessage: LoadUrl Failed");
                    response.setFailure("PLAYLIST_NOT_LOADED");
                    break;

                case 71:
                    // The only failure code here that is passed straight to callCallback, ending
                    // the request without a match on message 4.
                    response.setFailure("PLAYLIST_NOT_LOADED");
                    this.callCallback(response);
                    break;
            }
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            // Returns null at once; PlayNextRunnable is given this callable and runs on the
            // activity's UI thread.
            componentActivity.runOnUiThread(new PlayNextRunnable(this));
            return null;
        }

    }

    /**
     * Pauses only while playing; otherwise it answers at once. Its reply comes on message 4:
     * "pause" reports success STOPPED_PLAYING, and "play" reports failure NOT_PLAYING.
     */
    public static class PauseCallable extends BaseJavascriptCallable.BaseCallable {


        private static final String TAG = "PauseCallable";

        public PauseCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    // msg.obj must be a non-null String, since equals is called on it; a string
                    // other than "pause" or "play" produces no callback.
                    String action = (String) msg.obj;
                    if (action.equals("pause")) {
                        JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
                        response.setSuccess("STOPPED_PLAYING");
                        response.setResultName("action");
                        this.callCallback(response);
                    } else if (action.equals("play")) {
                        JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
                        response.setFailure("NOT_PLAYING");
                        this.callCallback(response);
                    }
                    break;
            }
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            if (appModel.isPlaying()) {
                //pause
                appModel.sendMessageToService(19, 2, 0, null);
                return null;
            } else {
                JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
                // "Not playing" is reported here as a success value, while a "play" event in
                // handleMessage reports the same text as a failure.
                response.setSuccess("NOT_PLAYING");
                response.setResultName("action");
                return response;
            }
        }
    }


    /**
     * Plays the selected song of the front playlist. If that song is already playing it answers
     * ALREADY_PLAYING; if it is the current but paused song it resumes; otherwise it records the
     * selection in PlaylistManager and asks the service to start it.
     */
    public static class PlayCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "PlayCallable";

        public PlayCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    String action = (String) msg.obj;
                    if (action.equals("play")) {
                        JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
                        response.setSuccess("STARTED_PLAYING");
                        response.setResultName("action");
                        this.callCallback(response);
                    } else if (action.equals("pause")) {
                        JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
                        response.setFailure("NOT_PLAYING");
                        this.callCallback(response);
                    }
                    break;

            }
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");

            PlaylistObject playlist = this.appModel.getFrontPlaylist();
            // Without a front playlist the request fails at once with PLAYLIST_NOT_LOADED and
            // sends no message.
            if (playlist == null) {
                JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
                log.e(TAG, "handleMessage: Problem getting current song when PlayNext was called");
                response.setFailure("PLAYLIST_NOT_LOADED");
                return response;
            }

            ArrayList<SongObject> songs = playlist.getSongs();
            // An unset front song position (Integer.MAX_VALUE) falls back to index 0. An empty
            // song list or an out-of-range position makes get throw, and call() does not catch it.
            SongObject song = songs.get(this.appModel.getFrontSongPosition() != Integer.MAX_VALUE ? this.appModel.getFrontSongPosition() : 0);

            SongObject currentSong = this.appModel.getCurrentSong();
            // Songs are compared by id, so a different object for the same track still counts as
            // already playing.
            if (this.appModel.isPlaying() && currentSong != null && song.getId().equals(currentSong.getId())) {
                JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
                response.setSuccess("ALREADY_PLAYING");
                response.setResultName("action");
                return response;
            }

            // Reached when nothing is playing or a different song is playing; an id match here
            // means the chosen song is the paused current one, so only a resume is sent.
            if (currentSong != null && song.getId().equals(currentSong.getId())) {
                //resume
                this.appModel.sendMessageToService(19, 1, 0, null);
            } else {
                // Both static fields are set before sending, and arg2 is read back from
                // lastSelectedSongPosition. Example: front (1, MAX_VALUE) stores (1, 0) and sends
                // message 15 with arg1 1, arg2 0 and obj false.
                PlaylistManager.lastSelectedPlaylistPosition = this.appModel.getFrontPlaylistPosition();
                PlaylistManager.lastSelectedSongPosition = this.appModel.getFrontSongPosition() != Integer.MAX_VALUE ? this.appModel.getFrontSongPosition() : 0;
                this.appModel.sendMessageToService(15, appModel.getFrontPlaylistPosition(), PlaylistManager.lastSelectedSongPosition, false);
            }
            // For the resume and start paths, the reply comes later through handleMessage: "play"
            // on message 4 reports STARTED_PLAYING.
            return null;
        }

    }


    /**
     * Always sends message 19 with arg1 2 and returns null; message 4 then reports "play" as
     * STARTED_PLAYING and "pause" as STOPPED_PLAYING, both as success values.
     */
    public static class TogglePlayCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "TogglePlayCallable";

        public TogglePlayCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            // The result name is set before the switch because both outcomes share "action";
            // unmatched codes or strings produce no callback.
            response.setResultName("action");
            switch (msg.what) {
                case 4:
                    // msg.obj must be a non-null String, because equals is called on it directly.
                    String action = (String) msg.obj;
                    if (action.equals("play")) {
                        response.setSuccess("STARTED_PLAYING");
                        this.callCallback(response);
                    } else if (action.equals("pause")) {
                        response.setSuccess("STOPPED_PLAYING");
                        this.callCallback(response);
                    }
                    break;

            }
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            //toggle
            this.appModel.sendMessageToService(19, 2, 0, null);
            return null;
        }
    }


    /**
     * Returns a synchronous snapshot map under "playingSong" holding the keys isPlaying, playlist
     * and song.
     */
    public static class PlayingSongCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "PlayingSongCallable";


        public PlayingSongCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            // No null checks are made, so whatever the three getters return goes into the map,
            // null included, which HashMap permits.
            HashMap<String, Object> currentSongInfo = new HashMap<>();
            currentSongInfo.put("isPlaying", this.appModel.isPlaying());
            currentSongInfo.put("playlist", this.appModel.getCurrentPlaylist());
            currentSongInfo.put("song", this.appModel.getCurrentSong());
            response.setResultName("playingSong");
            response.setSuccess(currentSongInfo);
            return response;
        }
    }

    /**
     * Answers synchronously with appModel.isPlaying() as the success value, under the result name
     * "isPlaying".
     */
    public static class IsPlayingCallable extends BaseJavascriptCallable.BaseCallable {


        private static final String TAG = "IsPlayingCallable";

        public IsPlayingCallable(Context context, AppModel appModel, ComponentActivity callback) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");
            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            response.setResultName("isPlaying");
            response.setSuccess(this.appModel.isPlaying());
            return response;
        }

    }
}
