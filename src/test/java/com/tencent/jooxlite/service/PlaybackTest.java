package com.tencent.jooxlite.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.PlaybackSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.ui.player.AudioQualityDrawerFragment;
import com.tencent.jooxlite.ui.player.PlayerPlaylistDrawer;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.MusicApiServer;

/** Playback through AppService, MediaPlayerManager, StreamProxy and the player screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackSupport.ClockedAudioTrack.class)
public class PlaybackTest {
    private static final Map<String, String> CHILL_EVENING = Map.of("t5", "Low Tide", "t4", "Lantern", "t10", "Lemon Tree");
    private final PlaybackSupport app = new PlaybackSupport();
    private final MusicApiServer server = TestJooxLiteApplication.server;

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    private RecyclerView openChillEvening() throws Exception {
        PlaylistViewFragment page = (PlaylistViewFragment) app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist");
        return page.getView().findViewById(R.id.search_song_rv);
    }

    /** The track whose audio the server served last. */
    private String lastServedTrack() {
        List<MusicApiServer.Request> audio = server.received("media/audio");
        return audio.get(audio.size() - 1).path.split("/")[2];
    }

    @Test
    public void tappingASongPlaysATrackOfTheListInTheMiniPlayer() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        int mark = server.received().size();

        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);

        assertEquals("Upgrade to VIP to choose your songs.", app.dialogMessage());
        assertTrue("player never started", app.runUntil(MediaPlayerManager::isPlaying, Duration.ofSeconds(10)));
        app.run(Duration.ofMillis(500));
        assertTrue("a 2 s track is still playing", MediaPlayerManager.isPlaying());
        String track = lastServedTrack();
        assertTrue(track, CHILL_EVENING.containsKey(track));
        List<String> asked = new ArrayList<>();
        for (MusicApiServer.Request r : server.received().subList(mark, server.received().size())) asked.add(r.path);
        assertTrue(asked.toString(), asked.containsAll(List.of("tracks/" + track + "/files", "media/audio/" + track + "/medium.wav")));
        assertEquals(CHILL_EVENING.get(track), app.text(R.id.playing_title_mini));
    }

    @Test
    public void pauseSeekResumeNextAndPreviousFromThePlayer() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);
        assertTrue(app.runUntil(() -> MediaPlayerManager.isPlaying() && "Low Tide".equals(app.text(R.id.playing_title_mini)), Duration.ofSeconds(10)));

        app.tap(R.id.play_button);
        assertTrue("paused", app.runUntil(() -> !MediaPlayerManager.isPlaying(), Duration.ofSeconds(3)));
        SeekBar.OnSeekBarChangeListener seekBar = shadowOf((SeekBar) app.main.get().findViewById(R.id.progress_bar_line)).getOnSeekBarChangeListener();
        seekBar.onStartTrackingTouch(null);
        seekBar.onProgressChanged(null, 50, true);
        seekBar.onStopTrackingTouch(null);
        app.tap(R.id.play_button);
        assertTrue("resumed after the seek", app.runUntil(() -> MediaPlayerManager.isPlaying() && "0:01".equals(app.text(R.id.song_current_duration)), Duration.ofSeconds(3)));

        app.tap(R.id.next_button);
        assertTrue("next", app.runUntil(() -> MediaPlayerManager.isPlaying() && "Lantern".equals(app.text(R.id.playing_title_mini)), Duration.ofSeconds(10)));
        assertEquals("t4", lastServedTrack());
        app.tap(R.id.prev_button);
        assertTrue("previous", app.runUntil(() -> MediaPlayerManager.isPlaying() && "Low Tide".equals(app.text(R.id.playing_title_mini)), Duration.ofSeconds(10)));
    }

    @Test
    public void theQueueDrawerPlaysAnotherSongAndTheLoopButtonKeepsThePlayOrder() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);
        assertTrue(app.runUntil(() -> MediaPlayerManager.isPlaying() && "Low Tide".equals(app.text(R.id.playing_title_mini)), Duration.ofSeconds(10)));

        app.run(Duration.ofMillis(300));
        app.tap(R.id.playlist_button);
        View drawer = app.shown(PlayerPlaylistDrawer.class.getName());
        assertEquals("Chill Evening", ((TextView) drawer.findViewById(R.id.player_playlist_header)).getText().toString());
        RecyclerView queue = drawer.findViewById(R.id.player_playlist_rc);
        assertEquals(3, queue.getAdapter().getItemCount());
        app.tapRow(queue, 2, 0);
        assertTrue(app.runUntil(() -> MediaPlayerManager.isPlaying() && "Lemon Tree".equals(app.text(R.id.playing_title_mini)), Duration.ofSeconds(10)));

        SharedPreferences prefs = JooxLiteApplication.getSharedPreferences();
        MediaPlayerManager player = MediaPlayerManager.getInstance();
        app.tap(R.id.loop_button); // play all with loop -> shuffle with loop
        app.run(Duration.ofMillis(500));
        assertTrue(player.mediaPlayerShuffle && player.mediaPlayerLoop && player.mediaPlayerPlayAll);
        assertTrue(prefs.getBoolean("shuffleOn", false));
        app.tap(R.id.loop_button); // -> repeat one
        app.run(Duration.ofMillis(500));
        assertFalse(prefs.getBoolean("shuffleOn", true) || prefs.getBoolean("playAllOn", true));
        assertTrue(prefs.getBoolean("loopOn", false));
    }

    @Test
    public void theQualityDrawerOffersTheConfigQualitiesButHighAndSwitchesTheTrack() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);
        assertTrue(app.runUntil(() -> MediaPlayerManager.isPlaying() && "Medium".equals(app.text(R.id.audio_quality_text)), Duration.ofSeconds(10)));
        app.tap(R.id.play_button); // paused while choosing, so the 2 s track does not end meanwhile

        app.tap(R.id.audio_quality);
        app.run(Duration.ofSeconds(1));
        RecyclerView qualities = app.shown(AudioQualityDrawerFragment.class.getName()).findViewById(R.id.AudioQualityDrawerRV);
        assertEquals(2, qualities.getAdapter().getItemCount());
        app.tapRow(qualities, 0, 0);
        assertTrue(app.runUntil(() -> MediaPlayerManager.isPlaying() && "Low".equals(app.text(R.id.audio_quality_text)), Duration.ofSeconds(10)));
        List<MusicApiServer.Request> audio = server.received("media/audio");
        String track = lastServedTrack();
        assertTrue(audio.get(audio.size() - 1).path.endsWith(track + "/low.wav"));
        assertEquals(CHILL_EVENING.get(track), app.text(R.id.playing_title_mini));
    }
}
