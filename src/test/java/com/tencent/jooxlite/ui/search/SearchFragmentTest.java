/*
 * Tests the search page: its landing lists of popular and recent queries, the request a query
 * sends and the result tabs it builds, opening artists, albums and playlists from the All tab, and
 * what an unpaid user's tap on a song does. The helpers read tab titles from the TabLayout, select
 * a tab by title, and find the tab fragment that is resumed and attached to the pager. Others find
 * the first track fetched from the fake server's request log after a mark, and read a stored query
 * on a separate thread. The other search tests reuse tabs, currentTab and storedQuery.
 */
package com.tencent.jooxlite.ui.search;

import static com.tencent.jooxlite.SearchSupport.dialog;
import static com.tencent.jooxlite.SearchSupport.dialogShows;
import static com.tencent.jooxlite.SearchSupport.openSearch;
import static com.tencent.jooxlite.SearchSupport.search;
import static com.tencent.jooxlite.SearchSupport.findText;
import static com.tencent.jooxlite.SearchSupport.page;
import static com.tencent.jooxlite.SearchSupport.reveal;
import static com.tencent.jooxlite.SearchSupport.row;
import static com.tencent.jooxlite.SearchSupport.run;
import static com.tencent.jooxlite.SearchSupport.server;
import static com.tencent.jooxlite.SearchSupport.signIn;
import static com.tencent.jooxlite.SearchSupport.startMain;
import static com.tencent.jooxlite.SearchSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void landingShowsPopularAndRecentSearches() throws Exception {
        signIn();
        MainActivity activity = startMain();
        SearchFragment search = openSearch(activity);
        // The popular queries must sit in the adapter in exactly this order, and the first one
        // must also be rendered in the list view.
        assertEquals(Arrays.asList("nova", "harbour", "road trip", "dune"), search.popularAdapter.queryList);
        assertNotNull(findText(search.binding.searchLanding.popularSearchRv, "nova"));

        search(activity, search, "harbour");
        // Cancel leaves search for Discover; reopening search afterwards is what shows whether
        // harbour was kept as a recent query.
        search.binding.btnCancel.performClick();
        run(activity, 1);
        page(activity, DiscoverFragment.class);

        search = openSearch(activity);
        assertTrue(search.recentAdapter.queryList.contains("harbour"));
        assertEquals(View.VISIBLE, search.binding.searchLanding.headerText.getVisibility());
        // Tapping the first recent query runs it again, which makes the results panel visible.
        tap(search.binding.searchLanding.recentSearchRv, search.recentAdapter.queryList.get(0));
        run(activity, 2);
        assertEquals(View.VISIBLE, search.binding.searchResults.searchRes.getVisibility());
    }

    @Test
    public void queryShowsTabsAndOpensEachItem() throws Exception {
        signIn();
        MainActivity activity = startMain();
        SearchFragment search = openSearch(activity);
        search(activity, search, "o");
        // The request must carry the query and ask for both direct matches and search results; %2C
        // is the URL-encoded comma between the two include values.
        assertTrue(server().received("searches").stream().anyMatch(r -> "q=o&include=direct-matches%2Csearch-results".equals(r.query)));
        // The query is saved to the local store as soon as it is searched.
        assertNotNull(storedQuery("o"));
        assertEquals(Arrays.asList("All", "Tracks", "Artists", "Albums", "Playlists"), tabs(search));

        selectTab(activity, search, "Albums");
        // Finding Sunday Radio proves the Albums tab was selected. Switching back to All then
        // shows artists, albums and playlists together for the taps below.
        assertNotNull(reveal(currentTab(search).getView(), "Sunday Radio"));
        selectTab(activity, search, "All");
        View all = currentTab(search).getView();
        for (String name : new String[] {"Dust Road", "Nova Lane", "Harbour Lights", "Road Trip"}) {
            assertNotNull(name, reveal(all, name));
        }

        // Artist results sit in their own list inside the All tab, so this tap targets
        // search_artist_rv, while albums and playlists are tapped on the whole tab view.
        tap(all.findViewById(R.id.search_artist_rv), "Nova Lane");
        run(activity, 2);
        assertEquals("ar1", page(activity, ArtistViewFragment.class).getArguments().getString("itemId"));
        activity.onBackPressed();
        run(activity, 1);
        // After each back press, SearchFragment and its front tab are looked up afresh rather than
        // reusing the earlier references.
        tap(currentTab(page(activity, SearchFragment.class)).getView(), "Harbour Lights");
        run(activity, 2);
        assertEquals("al2", page(activity, PlaylistViewFragment.class).getArguments().getString("itemId"));
        activity.onBackPressed();
        run(activity, 1);
        tap(currentTab(page(activity, SearchFragment.class)).getView(), "Road Trip");
        run(activity, 2);
        assertEquals("pl2", page(activity, PlaylistViewFragment.class).getArguments().getString("itemId"));
        activity.onBackPressed();
        run(activity, 1);

        // An unpaid user can't pick a song: the app plays one of the results at random and offers VIP.
        // The player draws from every result; a VIP song it draws is skipped unfetched (not theirs to play).
        int mark = server().received().size();
        row(currentTab(page(activity, SearchFragment.class)).getView(), "Dust Road").findViewById(R.id.song_left_layout).performClick();
        run(activity, 2);
        assertTrue(dialogShows(activity, "dialog", activity.getString(R.string.cta_upgrade_shuffle_mode)));
        // Null here means nothing has been fetched yet, which is why the loop below keeps polling.
        String played = firstTrackFetched(mark);
        // Polls in half steps until a fetch appears, a skip is recorded, or the deadline passes;
        // 90_000_000_000 nanoseconds is 90 seconds of wall time.
        for (long end = System.nanoTime() + 90_000_000_000L; played == null && PlaylistManager.skippedSongs.isEmpty() && System.nanoTime() < end; played = firstTrackFetched(mark)) run(activity, 0.5);
        // The player's playlist with rec id playlistSearchId holds the searched songs; their ids
        // are the pool that any draw must come from.
        List<SongObject> songs = PlaylistManager.getPlaylists().get(PlaylistManager.getPlaylistPositionByRecId("playlistSearchId")).getSongs();
        List<String> results = new ArrayList<>();
        for (SongObject song : songs) results.add(song.getId());
        // With no fetch, exactly one song must have been skipped, and its index in skippedSongs
        // must point at a VIP song; otherwise the fetched id must be one of the results.
        if (played == null) {
            assertEquals("nothing drawn", 1, PlaylistManager.skippedSongs.size());
            assertTrue(results.get(PlaylistManager.skippedSongs.get(0)) + " skipped", songs.get(PlaylistManager.skippedSongs.get(0)).isVip);
        } else {
            assertTrue(played + " of " + results, results.contains(played));
        }
    }

    /** With only a VIP song among the results there is nothing for an unpaid user to play instead: VIP is offered. */
    @Test
    public void anUnpaidTapOnALoneVipResultOffersVipWithoutACrash() throws Exception {
        signIn();
        MainActivity activity = startMain();
        SearchFragment search = openSearch(activity);
        search(activity, search, "karoo");
        selectTab(activity, search, "Tracks");
        // The tap lands on the Karoo Sky row's play area, on the Tracks tab.
        row(currentTab(search).getView(), "Karoo Sky").findViewById(R.id.song_left_layout).performClick();
        run(activity, 1);
        // Only the upgrade dialog is checked; reaching this assertion is what shows the tap did
        // not throw.
        assertTrue(dialogShows(activity, "dialog", activity.getString(R.string.cta_upgrade_shuffle_mode)));
    }

    /** The id of the first track the player fetched (its files or its audio) since the mark, or null. */
    static String firstTrackFetched(int mark) {
        // Only requests after the mark are scanned, in order. For tracks/t6/files, segment 1 gives
        // t6; for media/audio/x, split gives media, audio, x, and segment 2 gives x. Any other
        // path is ignored.
        return server().received().subList(mark, server().received().size()).stream().map(r -> r.path)
                .filter(p -> p.matches("tracks/[^/]+/files|media/audio/.*")).map(p -> p.split("/")[p.startsWith("tracks") ? 1 : 2]).findFirst().orElse(null);
    }

    static List<String> tabs(SearchFragment search) {
        List<String> titles = new ArrayList<>();
        TabLayout tabs = search.binding.searchResults.tabLayout;
        // Titles come back in tab order, and String.valueOf turns a null tab text into the string
        // "null" instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    static void selectTab(MainActivity activity, SearchFragment search, String title) throws InterruptedException {
        TabLayout tabs = search.binding.searchResults.tabLayout;
        // For an unknown title indexOf gives -1, getTabAt returns null, and select() throws, so a
        // missing tab fails here.
        tabs.getTabAt(tabs(search).indexOf(title)).select();
        run(activity, 1);
    }

    /** The tab page in front (the pager resumes only that one). */
    static Fragment currentTab(SearchFragment search) {
        for (Fragment f : search.getChildFragmentManager().getFragments()) {
            // The first fragment that is resumed and whose view is a direct child of the pager is
            // returned.
            if (f.isResumed() && f.getView() != null && f.getView().getParent() == search.binding.searchResults.searchViewPager) return f;
        }
        // Throwing here instead of returning null makes a missing tab fail at the lookup itself.
        throw new AssertionError("no tab in front");
    }

    static Object storedQuery(String text) throws InterruptedException {
        AtomicReference<Object> found = new AtomicReference<>();
        // The search-query DAO is read on a new thread that is joined before returning; null means
        // the DAO found nothing for this text.
        Thread reader = new Thread(() -> found.set(JooxLiteApplication.getDatabase().getSearchQueryDao().getSearchQueryByText(text)));
        reader.start();
        reader.join();
        return found.get();
    }
}
