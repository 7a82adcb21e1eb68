/*
 * Robolectric tests that drive playback end to end: each test sets the network and sign-in state
 * through PlaybackSupport, starts the main activity, opens a playlist page and taps a row. It then
 * runs the clock until the player state, on-screen text, notifications, preferences or the
 * requests logged by the stub MusicApiServer show the expected result. The server is static in
 * TestJooxLiteApplication and outlives single tests, so tests take a count of logged requests
 * before acting and judge only the ones logged after it. Helpers build personal playlists on a
 * worker thread and read the current page name and the player notification.
 */
package com.tencent.jooxlite.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.PlaybackSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.account.SubscriptionFragment;
import com.tencent.jooxlite.ui.player.AudioQualityDrawerFragment;
import com.tencent.jooxlite.ui.player.PlayerPlaylistDrawer;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

import stubserver.MusicApiServer;

/** Playback through AppService, MediaPlayerManager, StreamProxy and the player screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackSupport.ClockedAudioTrack.class)
public class PlaybackTest {
    /**
     * Maps the track ids of playlist pl3 to their titles, so a title on screen can be checked
     * against the id whose audio was fetched.
     */
    private static final Map<String, String> CHILL_EVENING = Map.of("t5", "Low Tide", "t4", "Lantern", "t10", "Lemon Tree");
    /**
     * The ids and titles of the two-track personal playlist built in the first test.
     */
    private static final Map<String, String> TWO_SONGS = Map.of("t4", "Lantern", "t5", "Low Tide");
    /**
     * Generous: the machine is shared, and a song lasts 2 s of real time (slow full runs took over
     * 40 s for the play limit's three songs).
     */
    private static final Duration WAIT = Duration.ofSeconds(90);
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own
     * PlaybackSupport.
     */
    private final PlaybackSupport app = new PlaybackSupport();
    /**
     * The same static server serves every test, so its request log keeps growing across tests.
     */
    private final MusicApiServer server = TestJooxLiteApplication.server;

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included, so the app started by startMain is always
        // stopped.
        app.stop();
    }

    /** An unpaid user's tap plays a random song of the list, a two-song list included, after asking for an audio ad. */
    @Test
    public void tappingASongPlaysATrackOfTheListInTheMiniPlayer() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        // Builds the playlist on the server before the count is taken, so the create and add
        // requests fall outside the counted window.
        String twoSongs = personalPlaylist("t4", "t5");
        // Only requests logged after this count are checked; earlier tests' requests stay in the
        // shared log.
        int mark = server.received().size();

        app.tapRow(openList(twoSongs, "personal_playlist"), 0, R.id.song_left_layout);

        // An unpaid user cannot choose the song: the dialog appears, but a track still starts.
        assertEquals("Upgrade to VIP to choose your songs.", app.dialogMessage());
        assertTrue("player never started", app.runUntil(MediaPlayerManager::isPlaying, WAIT));
        assertTrue("mini player title", app.runUntil(() -> TWO_SONGS.containsValue(app.text(R.id.playing_title_mini)), WAIT));
        // Half a second in, a 2 s track must still be playing, so playback did not stop right
        // after starting.
        app.run(Duration.ofMillis(500));
        assertTrue("a 2 s track is still playing", MediaPlayerManager.isPlaying());
        List<String> asked = new ArrayList<>();
        // Collects the paths of only the requests caused by the tap, for example "impression" or
        // "media/audio/t4/medium.wav".
        for (MusicApiServer.Request r : server.received().subList(mark, server.received().size())) asked.add(r.path);
        assertTrue("the audio-ad request reaches the ad stand-in (no ad, the song plays on)", asked.contains("impression"));
        String title = app.text(R.id.playing_title_mini);
        // The song is drawn at random, so only the entry whose title is on screen is checked for
        // its medium-quality fetch.
        for (Map.Entry<String, String> song : TWO_SONGS.entrySet()) {
            if (song.getValue().equals(title)) assertTrue(asked.toString(), asked.contains("media/audio/" + song.getKey() + "/medium.wav"));
        }
    }

    @Test
    public void pauseSeekResumeNextAndPreviousFromThePlayer() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);
        assertTrue(app.runUntil(() -> app.playing("Low Tide"), WAIT));

        // A VIP user's player holds no ad view at all.
        assertEquals("no ad slot for VIP", 0, ((ViewGroup) app.main.get().findViewById(R.id.playerFragment).findViewById(R.id.adViewContainer)).getChildCount());
        app.tap(R.id.play_button);
        assertTrue("paused", app.runUntil(() -> !MediaPlayerManager.isPlaying(), WAIT));
        // The listener is taken from the Robolectric shadow; calling start, change and stop in
        // turn acts like a user dragging the bar to 50.
        SeekBar.OnSeekBarChangeListener seekBar = shadowOf((SeekBar) app.main.get().findViewById(R.id.progress_bar_line)).getOnSeekBarChangeListener();
        seekBar.onStartTrackingTouch(null);
        seekBar.onProgressChanged(null, 50, true);
        seekBar.onStopTrackingTouch(null);
        app.tap(R.id.play_button);
        // After the seek to 50 and the resume, the current-time label must read "0:01" on the 2 s
        // track.
        assertTrue("resumed after the seek", app.runUntil(() -> MediaPlayerManager.isPlaying() && "0:01".equals(app.text(R.id.song_current_duration)), WAIT));

        app.tap(R.id.next_button);
        assertTrue("next", app.runUntil(() -> app.playing("Lantern"), WAIT));
        app.tap(R.id.prev_button);
        assertTrue("previous", app.runUntil(() -> app.playing("Low Tide"), WAIT));

        // what playing records: the recent plays and the event log
        List<String> recent = new ArrayList<>();
        // Reads the titles of the playlist whose id is "recent".
        for (PlaylistObject list : app.main.get().appModel.getPlaylists()) {
            if ("recent".equals(list.getId())) for (SongObject song : list.getSongs()) recent.add(song.getTitle());
        }
        // Low Tide played twice, yet the expected list has each title once, Lantern first.
        assertEquals(List.of("Lantern", "Low Tide"), recent);
        String user = AuthManager.getInstance().getUserDetails().getId();
        List<EventLogEntry.EventType> events = new ArrayList<>();
        // Keeps only entries of the signed-in user, since the log can hold entries of other users.
        for (EventLogEntry entry : EventLogManager.getEventLogEntries()) if (user.equals(entry.getUserId())) events.add(entry.getEventType());
        // containsAll ignores order and repeats, so each event type must appear at least once.
        assertTrue(events.toString(), events.containsAll(List.of(EventLogEntry.EventType.LOAD_SONG, EventLogEntry.EventType.PLAY_SONG,
                EventLogEntry.EventType.PAUSE_SONG, EventLogEntry.EventType.SEEK_SONG, EventLogEntry.EventType.NEXT_SONG, EventLogEntry.EventType.PREVIOUS_SONG)));
    }

    @Test
    public void theQueueDrawerPlaysAnotherSongAndTheLoopButtonKeepsThePlayOrder() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);
        assertTrue(app.runUntil(() -> app.playing("Low Tide"), WAIT));

        app.tap(R.id.playlist_button);
        // The queue drawer's header names the playlist that is playing.
        View drawer = app.shown(PlayerPlaylistDrawer.class.getName());
        assertEquals("Chill Evening", ((TextView) drawer.findViewById(R.id.player_playlist_header)).getText().toString());
        RecyclerView queue = drawer.findViewById(R.id.player_playlist_rc);
        // The queue holds the three songs of pl3, and tapping its third row must start Lemon Tree.
        assertEquals(3, queue.getAdapter().getItemCount());
        app.tapRow(queue, 2, 0);
        assertTrue(app.runUntil(() -> app.playing("Lemon Tree"), WAIT));

        SharedPreferences prefs = JooxLiteApplication.getSharedPreferences();
        MediaPlayerManager player = MediaPlayerManager.getInstance();
        app.tap(R.id.loop_button); // play all with loop -> shuffle with loop
        // Half a second lets the new mode be applied before the manager fields and preferences are
        // read.
        app.run(Duration.ofMillis(500));
        assertTrue(player.mediaPlayerShuffle && player.mediaPlayerLoop && player.mediaPlayerPlayAll);
        // A default of false makes a missing key fail the check, so shuffle must be stored as on.
        assertTrue(prefs.getBoolean("shuffleOn", false));
        app.tap(R.id.loop_button); // -> repeat one
        app.run(Duration.ofMillis(500));
        // Defaults of true make missing keys fail, so both keys must be stored as false.
        assertFalse(prefs.getBoolean("shuffleOn", true) || prefs.getBoolean("playAllOn", true));
        assertTrue(prefs.getBoolean("loopOn", false));
    }

    @Test
    public void theQualityDrawerOffersTheConfigQualitiesButHighAndSwitchesTheTrack() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);
        // Medium is the quality shown for this unpaid user's first track.
        assertTrue(app.runUntil(() -> MediaPlayerManager.isPlaying() && "Medium".equals(app.text(R.id.audio_quality_text)), WAIT));
        // Pausing keeps the 2 s track from ending while the drawer is in use.
        app.tap(R.id.play_button); // paused while choosing, so the 2 s track does not end meanwhile

        app.tap(R.id.audio_quality);
        app.run(Duration.ofSeconds(1));
        RecyclerView qualities = app.shown(AudioQualityDrawerFragment.class.getName()).findViewById(R.id.AudioQualityDrawerRV);
        // The drawer offers two qualities; its first row, tapped next, switches the track to Low.
        assertEquals(2, qualities.getAdapter().getItemCount());
        app.tapRow(qualities, 0, 0);
        assertTrue(app.runUntil(() -> MediaPlayerManager.isPlaying() && "Low".equals(app.text(R.id.audio_quality_text)), WAIT));
        List<MusicApiServer.Request> audio = server.received("media/audio");
        // lastServedTrack reads the same log, so these checks concern the file name (low.wav) and
        // the title shown for that id.
        String track = lastServedTrack();
        assertTrue(audio.get(audio.size() - 1).path.endsWith(track + "/low.wav"));
        assertTrue("mini player title", app.runUntil(() -> CHILL_EVENING.get(track).equals(app.text(R.id.playing_title_mini)), WAIT));

        // Offline the service hides the quality; back on mobile data, with its downloads off, it shows it again.
        View quality = app.main.get().findViewById(R.id.playerFragment).findViewById(R.id.audio_quality);
        app.tap(R.id.play_button); // paused, so no new song shows the quality meanwhile
        app.run(Duration.ofSeconds(1));
        // After going offline the connectivity broadcast is sent by hand, so the app's receiver
        // sees the change.
        PlaybackSupport.offline();
        app.main.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The quality control is hidden as INVISIBLE, not GONE.
        assertTrue(app.runUntil(() -> quality.getVisibility() == View.INVISIBLE, WAIT));
        // network(false) is the mobile-data case; the quality must show again while mobile
        // downloads are off.
        PlaybackSupport.network(false);
        app.main.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("quality shown again", app.runUntil(() -> quality.getVisibility() == View.VISIBLE, WAIT));
    }

    @Test
    public void theNotificationAndTheMediaSessionFollowAndControlThePlayer() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);
        assertTrue(app.runUntil(() -> app.playing("Low Tide"), WAIT));
        // A short run gives the notification time to show the playing song.
        app.run(Duration.ofMillis(300));

        Notification shown = notification();
        assertEquals("Low Tide", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Action order matters: index 0 (Pause) and index 1 (Next) are used below.
        assertEquals(List.of("Pause", "Next", "Exit", "Scan QR code"), actions(shown));
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // A controller on the app's session token reads the same playback state the notification
        // follows.
        MediaControllerCompat session = new MediaControllerCompat(app.main.get(), MediaPlayerManager.getMediaSessionToken());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, session.getPlaybackState().getState());

        // Sends the Pause action's PendingIntent; after it the first action must read "Play".
        app.deliver(shown.actions[0].actionIntent);
        assertTrue("paused", app.runUntil(() -> !MediaPlayerManager.isPlaying() && "Play".equals(actions(notification()).get(0)), WAIT));
        assertEquals(PlaybackStateCompat.STATE_PAUSED, session.getPlaybackState().getState());

        // The notification is fetched again, since its actions change after the pause.
        app.deliver(notification().actions[1].actionIntent);
        assertTrue("next", app.runUntil(() -> app.playing("Lantern"), WAIT));
        assertTrue(app.runUntil(() -> "Lantern".equals(notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString()), WAIT));
    }

    @Test
    public void aCallAndUnpluggedHeadphonesPauseAndTheEndOfTheCallResumes() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);
        assertTrue(app.runUntil(() -> app.playing("Low Tide"), WAIT));

        Context context = app.main.get().getApplicationContext();
        // The phone-state broadcast is sent and handled before any call state is set below.
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        app.run(Duration.ofMillis(300));
        ShadowTelephonyManager phone = shadowOf(context.getSystemService(TelephonyManager.class));
        // A ringing call must pause, and the call ending (IDLE) must resume.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue("a call pauses", app.runUntil(() -> !MediaPlayerManager.isPlaying(), WAIT));
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue("the end of the call resumes", app.runUntil(MediaPlayerManager::isPlaying, WAIT));

        // Unplugged headphones pause; a call that starts and ends afterwards must not resume,
        // since this pause did not come from a call.
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue("unplugging pauses", app.runUntil(() -> !MediaPlayerManager.isPlaying(), WAIT));
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // A false result is expected, so a short 5 s wait is used instead of WAIT.
        assertFalse("a later call leaves the pause", app.runUntil(MediaPlayerManager::isPlaying, Duration.ofSeconds(5)));
    }

    /** The config's nonVipUsage: after three songs of one playlist (or artist) in a row the VIP dialog leads to the subscription page. */
    @Test
    public void anUnpaidUserGetsTheConfigPlayLimitDialogThatLeadsToTheSubscriptionPage() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        ViewGroup adSlot = app.main.get().findViewById(R.id.playerFragment).findViewById(R.id.adViewContainer);
        // The unpaid player's ad slot already holds an ad view before any song plays.
        assertTrue("the player's ad slot", adSlot.getChildAt(0) instanceof AdManagerAdView);

        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);
        // the songs are drawn at random, and two of them share an artist: whichever limit comes first
        List<String> limits = List.of("Free listeners can play 3 songs from one playlist in a row. Go VIP to play more.",
                "Free listeners can play 3 songs by one artist in a row. Go VIP to play more.");
        assertTrue("limit dialog", app.runUntil(() -> limits.contains(app.dialogMessage()), WAIT));
        assertFalse(MediaPlayerManager.isPlaying());
        // A page name joins the fragment class and the playlist id, so pl3 gives "..._pl3".
        String chillEvening = PlaylistViewFragment.class.getName() + "_pl3";
        // Passes only once a playlist page other than pl3 is shown.
        assertTrue("the app moves on to another playlist", app.runUntil(() -> page().startsWith(PlaylistViewFragment.class.getName()) && !page().equals(chillEvening), WAIT));

        // The OK button of the limit dialog leads to the subscription page.
        app.shown("dialog").findViewById(R.id.btnOk).performClick();
        assertTrue("subscription page", app.runUntil(() -> SubscriptionFragment.class.getName().equals(page()), WAIT));
    }

    /** StreamProxy fetches nothing over mobile data until the user allows it in the settings, and the app says so. */
    @Test
    public void onMobileDataNothingIsFetchedAndTheAppAsksForTheSetting() throws Exception {
        // network(false) is mobile data, where downloads are off until the setting allows them.
        PlaybackSupport.network(false);
        PlaybackSupport.signIn(true);
        app.startMain();
        int mark = server.received("media/audio").size();

        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);

        assertTrue(app.runUntil(() -> "Downloads over mobile data are off. Turn them on?".equals(app.dialogMessage()), WAIT));
        assertFalse(MediaPlayerManager.isPlaying());
        // No audio request may have reached the server after the count taken before the tap.
        assertEquals(mark, server.received("media/audio").size());
    }

    @Test
    public void aVipOnlySongIsMarkedAndNotPlayedForAnUnpaidUser() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        // Track t8 is VIP-only, so an unpaid user's tap must not fetch it.
        RecyclerView list = openList(personalPlaylist("t8"), "personal_playlist");
        int mark = server.received("media/audio").size();

        app.tapRow(list, 0, R.id.song_left_layout);
        // A fixed 3 s run instead of runUntil, since the expected outcome is that nothing starts.
        app.run(Duration.ofSeconds(3));

        // The row's VIP label is visible.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vip_label).getVisibility());
        assertFalse(MediaPlayerManager.isPlaying());
        assertEquals(mark, server.received("media/audio").size());
    }

    /** Error paths: a track with no file is marked failed on its row; a failed audio fetch plays nothing, and a later tap fetches it again. */
    @Test
    public void aTrackWithNoFileIsMarkedFailedAndAFailedFetchIsFetchedAgainOnTheNextTap() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        // t7 is served without files and t6's audio fetch fails; the finally block turns both off
        // again, since the server serves later tests too.
        server.withholdTrackFiles("t7", true);
        server.failTrackAudio("t6", true);
        try {
            RecyclerView list = openList(personalPlaylist("t7", "t6"), "personal_playlist");
            // Per-track request counts before any tap, compared against below.
            int t7 = server.received("media/audio/t7").size(), t6 = server.received("media/audio/t6").size();
            app.tapRow(list, 0, R.id.song_left_layout);
            // The row's downloaded icon is what marks the failed track.
            assertTrue("failed mark", app.runUntil(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.downloaded_icon).getVisibility() == View.VISIBLE, WAIT));
            assertFalse(MediaPlayerManager.isPlaying());
            // A track with no file never asks for audio.
            assertEquals(t7, server.received("media/audio/t7").size());

            app.tapRow(list, 1, R.id.song_left_layout);
            assertTrue("fetch tried", app.runUntil(() -> server.received("media/audio/t6").size() > t6, WAIT));
            // Two more seconds after the failed fetch show that nothing starts late.
            app.run(Duration.ofSeconds(2));
            assertFalse(MediaPlayerManager.isPlaying());

            server.failTrackAudio("t6", false);
            app.tapRow(list, 1, R.id.song_left_layout);
            assertTrue("plays once the server answers", app.runUntil(() -> app.playing("Dust Road"), WAIT));
            // At least two more t6 fetches: the failed one and the one that now plays.
            assertTrue("fetched again", server.received("media/audio/t6").size() >= t6 + 2);
        } finally {
            server.withholdTrackFiles("t7", false);
            server.failTrackAudio("t6", false);
        }
    }

    private String page() {
        // The name the app's navigation holds for the fragment now shown.
        return app.main.get().appModel.appManager.navigate.getCurrentFragmentName();
    }

    private RecyclerView openChillEvening() throws Exception {
        return openList("pl3", "playlist");
    }

    private RecyclerView openList(String id, String type) throws Exception {
        // Opens a playlist page of the given id and type and returns the song list on its view.
        PlaylistViewFragment page = (PlaylistViewFragment) app.open(PlaylistViewFragment.class.getName(), id, type);
        return page.getView().findViewById(R.id.search_song_rv);
    }

    /** A personal playlist of the signed-in user, made as the app's create and add calls do. */
    private static String personalPlaylist(String... trackIds) throws Exception {
        // The id is handed back from the worker thread through an AtomicReference.
        AtomicReference<String> id = new AtomicReference<>();
        Thread create = new Thread(() -> {
            try {
                id.set(PersonalPlaylistFactory.getInstance().create("Mine").getId());
                // Tracks are added in the order given.
                new TrackFactory().addTrackToPersonalPlaylistByIds(id.get(), new ArrayList<>(List.of(trackIds)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        create.start();
        // join blocks until the create and add calls are done, so the returned id names a list
        // that already holds its tracks.
        create.join();
        return id.get();
    }

    /** The track whose audio the server served last. */
    private String lastServedTrack() {
        List<MusicApiServer.Request> audio = server.received("media/audio");
        // Splits a path such as "media/audio/t6/low.wav" into media, audio, t6, low.wav and
        // returns element 2, "t6".
        return audio.get(audio.size() - 1).path.split("/")[2];
    }

    private Notification notification() {
        // The player notification is the one posted with id 2.
        return shadowOf(app.main.get().getSystemService(NotificationManager.class)).getNotification(2);
    }

    private static List<String> actions(Notification notification) {
        List<String> titles = new ArrayList<>();
        // Collects action titles in order, such as Pause, Next, Exit, Scan QR code.
        for (Notification.Action action : notification.actions) titles.add(action.title.toString());
        return titles;
    }
}
