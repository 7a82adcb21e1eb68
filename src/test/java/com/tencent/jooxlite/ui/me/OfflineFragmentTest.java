/*
 * Checks the offline library against real downloads: playlists and albums are opened and
 * downloaded while online, the test waits until the download store holds every track at full
 * progress, and the network is then cut. The library's Songs and Albums tabs, its search filter
 * and offline playback are all checked from that state. Each wait polls the app through runUntil
 * and gives up after WAIT. The PlaybackSupport instance holds the running app, and the audio-track
 * shadow set in @Config lets playback proceed under test. It is stopped after every test so the
 * next test starts without a running app.
 */
package com.tencent.jooxlite.ui.me;

import static com.tencent.jooxlite.SearchSupport.findText;
import static com.tencent.jooxlite.SearchSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.PlaybackSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.SignedIn;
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
    /**
     * The upper bound for every runUntil poll, long enough for downloads of several tracks to
     * complete.
     */
    private static final Duration WAIT = Duration.ofSeconds(40);
    private final PlaybackSupport app = new PlaybackSupport();
    /**
     * The stub server shared through the test application, used here to count audio requests.
     */
    private final MusicApiServer server = TestJooxLiteApplication.server;

    @After
    public void tearDown() throws Exception {
        // Stops the app after each test, whether it passed or failed.
        app.stop();
    }

    @Test
    public void theTabsShowTheDownloadsTheSearchFiltersThemAndADownloadPlaysOffline() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        // Saving before downloading makes "Chill Evening" a subscribed playlist, which is the case
        // in which Me counts its downloads.
        View chill = app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist").getView();
        chill.findViewById(R.id.save_container).performClick();
        chill.findViewById(R.id.download_container).performClick();
        // The download is asynchronous, so the tabs are read only after all three tracks are
        // stored and complete.
        downloaded(3);
        // Me counts the downloads of the subscribed playlist
        View me = row(app.open(MeFragment.class.getName(), null, null).getView(), "Chill Evening");
        assertTrue(app.runUntil(() -> "3".equals(((TextView) me.findViewById(R.id.search_download_count)).getText().toString()), WAIT));
        // Everything after this runs with no network, so the library has to be built from what was
        // stored.
        app.goOffline();

        View library = app.open(OfflineFragment.class.getName(), null, null).getView();
        assertTrue(app.runUntil(() -> songs(library) != null && songs(library).getAdapter().getItemCount() == 3, WAIT));
        TextView playlist = library.findViewById(R.id.search_playlist_name);
        assertEquals("Chill Evening", playlist.getText().toString());

        // A search that finds nothing, then one that finds a song
        SearchView search = library.findViewById(R.id.the_search_bar);
        search.setQuery("zzz", false);
        // A query with no match removes the Songs list altogether, which is why songs() is checked
        // for null, and shows the no-results text quoting the query.
        assertTrue(app.runUntil(() -> songs(library) == null && findText(library, "No results for \"zzz\"") != null, WAIT));
        search.setQuery("Lant", false);
        assertTrue(app.runUntil(() -> songs(library) != null && songs(library).getAdapter().getItemCount() == 1, WAIT));
        // The number of audio requests is noted before the tap; an equal count afterwards proves
        // the song played from the stored file and not from the server.
        int mark = server.received("media/audio").size();
        app.tapRow(songs(library), 0, R.id.song_left_layout);
        assertTrue("a download plays offline", app.runUntil(() -> app.playing("Lantern"), WAIT));
        assertEquals(mark, server.received("media/audio").size());
    }

    @Test
    public void downloadedAlbumsAreListedUnderAlbumsAndOpen() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        app.open(PlaylistViewFragment.class.getName(), "al1", "album").getView().findViewById(R.id.download_container).performClick();
        // downloaded() counts every stored track, not just this album's, so after al1's 3 tracks
        // the second wait is for 5, meaning al2 added 2.
        downloaded(3);
        app.open(PlaylistViewFragment.class.getName(), "al2", "album").getView().findViewById(R.id.download_container).performClick();
        downloaded(5);
        app.goOffline();

        View library = app.open(OfflineFragment.class.getName(), null, null).getView();
        // The Albums list may not exist at first, so the test waits for it before reading its
        // adapter.
        assertTrue(app.runUntil(() -> library.findViewById(R.id.search_album_rv) != null, WAIT));
        RecyclerView albums = library.findViewById(R.id.search_album_rv);
        assertTrue(app.runUntil(() -> albums.getAdapter().getItemCount() == 2, WAIT));
        // row() is used only to find the album by name here, and its result is ignored.
        row(albums, "Night Signals"); // both albums are listed by name
        // the search leaves the album it names
        ((SearchView) library.findViewById(R.id.the_search_bar)).setQuery("Harbour", false);
        assertTrue(app.runUntil(() -> albums.getAdapter().getItemCount() == 1, WAIT));
        // The tap goes to the position the adapter gives for the "Harbour Lights" row, so it still
        // works when the filter has moved that row.
        app.tapRow(albums, albums.getChildAdapterPosition(row(albums, "Harbour Lights")), R.id.search_album_layout);
        app.run(Duration.ofSeconds(2));
        // The page is read directly from the main activity to check that the tapped album opened
        // as al2.
        Fragment album = SignedIn.page(app.main.get());
        assertTrue(album instanceof PlaylistViewFragment);
        assertEquals("al2", album.getArguments().getString("itemId"));
    }

    /** Waits until this many downloads are complete. */
    private void downloaded(int count) throws InterruptedException {
        // Both conditions are required: the number of stored tracks must equal count, and every
        // one must be at progress 100, because a track can be stored before its download has
        // finished.
        assertTrue(app.runUntil(() -> CachedTrackFactory.getInstance().getAll().size() == count
                && CachedTrackFactory.getInstance().getAll().stream().allMatch(t -> t.getProgress() == 100), WAIT));
    }

    /** The Songs tab's list, while it is shown. */
    private static RecyclerView songs(View library) {
        // Returns null when the Songs tab is not shown, for example after a search with no match.
        return library.findViewById(R.id.search_song_rv);
    }

    @Test
    public void offlineAnUnpaidUserIsAskedToUpgradeInsteadOfPlaying() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        // The playlist is opened once online so its page can be opened again after the network is
        // cut.
        app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist");
        app.goOffline();

        RecyclerView list = app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist").getView().findViewById(R.id.search_song_rv);
        app.tapRow(list, 0, R.id.song_left_layout);
        app.run(Duration.ofSeconds(2));

        // An unpaid user gets the upgrade message in a dialog, and the player must not have
        // started.
        assertEquals("Upgrade to VIP to listen offline.", app.dialogMessage());
        assertFalse(MediaPlayerManager.isPlaying());
    }
}
