package com.tencent.jooxlite.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.PlaybackSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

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
        ShadowLog.stream = System.out;
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        int served = server.received("media/audio").size();

        app.tapRow(openChillEvening(), 0, R.id.song_left_layout);

        assertEquals("Upgrade to VIP to choose your songs.", app.dialogMessage());
        assertTrue("player never started", app.runUntil(MediaPlayerManager::isPlaying, Duration.ofSeconds(10)));
        app.run(Duration.ofMillis(500));
        assertTrue("a 2 s track is still playing", MediaPlayerManager.isPlaying());
        assertEquals(served + 1, server.received("media/audio").size());
        String track = lastServedTrack();
        assertTrue(track, CHILL_EVENING.containsKey(track));
        assertEquals(1, server.received("tracks/" + track + "/files").size());
        assertEquals(CHILL_EVENING.get(track), app.text(R.id.playing_title_mini));
    }
}
