package com.tencent.jooxlite.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.PlaybackSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.MusicApiServer;

/** The offline library: its tabs from the downloads, its search, and playing a download offline. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackSupport.ClockedAudioTrack.class)
public class OfflineFragmentTest {
    private static final Duration WAIT = Duration.ofSeconds(40);
    private final PlaybackSupport app = new PlaybackSupport();
    private final MusicApiServer server = TestJooxLiteApplication.server;

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void theTabsShowTheDownloadsTheSearchFiltersThemAndADownloadPlaysOffline() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist").getView().findViewById(R.id.download_container).performClick();
        assertTrue(app.runUntil(() -> CachedTrackFactory.getInstance().getAll().size() == 3
                && CachedTrackFactory.getInstance().getAll().stream().allMatch(t -> t.getProgress() == 100), WAIT));
        app.goOffline();

        View library = app.open(OfflineFragment.class.getName(), null, null).getView();
        RecyclerView songs = library.findViewById(R.id.search_song_rv);
        assertTrue(app.runUntil(() -> songs.getAdapter() != null && songs.getAdapter().getItemCount() == 3, WAIT));
        TextView playlist = library.findViewById(R.id.search_playlist_name);
        assertEquals("Chill Evening", playlist.getText().toString());

        ((SearchView) library.findViewById(R.id.the_search_bar)).setQuery("Lant", false);
        assertTrue(app.runUntil(() -> songs.getAdapter().getItemCount() == 1, WAIT));
        int mark = server.received("media/audio").size();
        app.tapRow(songs, 0, R.id.song_left_layout);
        assertTrue("a download plays offline", app.runUntil(() -> app.playing("Lantern"), WAIT));
        assertEquals(mark, server.received("media/audio").size());
    }

    @Test
    public void offlineAnUnpaidUserIsAskedToUpgradeInsteadOfPlaying() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist");
        app.goOffline();

        RecyclerView list = app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist").getView().findViewById(R.id.search_song_rv);
        app.tapRow(list, 0, R.id.song_left_layout);
        app.run(Duration.ofSeconds(2));

        assertEquals("Upgrade to VIP to listen offline.", app.dialogMessage());
        assertFalse(MediaPlayerManager.isPlaying());
    }
}
