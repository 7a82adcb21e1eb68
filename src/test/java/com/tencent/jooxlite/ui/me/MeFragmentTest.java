/*
 * Drives the Me page end to end under Robolectric against the stub music server: it signs in,
 * builds up personal playlists, subscriptions and follows through search, then checks what Me
 * lists and where each entry leads. The static helpers subscribe, follow and back each finish with
 * Me on top, so a test can chain them and keep reading `me(activity)`. After every click the
 * activity is run for a moment so that the fragment change or server call completes before the
 * next lookup. The server's subscription lists are the source of truth for subscribe and
 * unsubscribe, and the UI is checked against them.
 */
package com.tencent.jooxlite.ui.me;

import static com.tencent.jooxlite.SearchSupport.addToPlaylist;
import static com.tencent.jooxlite.SearchSupport.createPlaylist;
import static com.tencent.jooxlite.SearchSupport.me;
import static com.tencent.jooxlite.SearchSupport.openSearch;
import static com.tencent.jooxlite.SearchSupport.page;
import static com.tencent.jooxlite.SearchSupport.reveal;
import static com.tencent.jooxlite.SearchSupport.run;
import static com.tencent.jooxlite.SearchSupport.search;
import static com.tencent.jooxlite.SearchSupport.server;
import static com.tencent.jooxlite.SearchSupport.signIn;
import static com.tencent.jooxlite.SearchSupport.startMain;
import static com.tencent.jooxlite.SearchSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.search.SearchFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void overviewShowsEachSectionCountsAndOpensItsPages() throws Exception {
        String email = signIn(true);
        MainActivity activity = startMain();
        createPlaylist(activity, "Mine");
        addToPlaylist(activity, "heat", "Heatwave", activity.getString(R.string.mixtape));
        subscribe(activity, "road trip", "Road Trip");
        follow(activity, "nova lane", "Nova Lane");
        // The server is checked before the UI so a later failure on Me can be told apart from a
        // subscription that never reached the server.
        assertEquals(Collections.singletonList("pl2"), server().subscriptions(email, "playlists"));
        assertEquals(Collections.singletonList("ar1"), server().subscriptions(email, "artists"));

        MeFragment me = me(activity);
        // All three section headers must be revealable in the list, so each section is present
        // even when it holds a single entry.
        for (int id : new int[] {R.string.my_playlists, R.string.subscribed_playlists, R.string.subscribed_artists}) {
            assertNotNull(reveal(me.binding.meListView, activity.getString(id)));
        }
        // The single song added to the mixtape list is what makes this count read "1".
        assertEquals("1", me.binding.ctaButtons.searchSongCountFavourite.getText().toString());

        // Each button is followed by back(), which re-reads Me from the activity, so the next
        // click uses the binding of the Me page that is currently shown and not the earlier
        // reference.
        me.binding.ctaButtons.favouriteButton.performClick();
        run(activity, 2);
        page(activity, FavouriteFragment.class);
        me = back(activity);
        me.binding.ctaButtons.recentButton.performClick();
        run(activity, 2);
        page(activity, RecentFragment.class);
        me = back(activity);
        me.binding.ctaButtons.offlineButton.performClick();
        run(activity, 2);
        page(activity, OfflineFragment.class);
        me = back(activity);
        tap(me.binding.meListView, "Mine");
        run(activity, 2);
        // A personal playlist opens the shared playlist page with the item type
        // "personal_playlist", and a followed artist opens the artist page with that artist's id.
        assertEquals("personal_playlist", page(activity, PlaylistViewFragment.class).getArguments().getString("itemType"));
        me = back(activity);
        tap(me.binding.meListView, "Nova Lane");
        run(activity, 2);
        assertEquals("ar1", page(activity, ArtistViewFragment.class).getArguments().getString("itemId"));

        // Leaving Me through Account for Discover: Me's view comes back and goes again while its
        // counts load
        back(activity);
        activity.findViewById(R.id.account_button).performClick();
        run(activity, 2);
        activity.findViewById(R.id.discover_button).performClick();
        run(activity, 2);
        // The check passes only if Discover ends up on top, so Me's counts finishing their load
        // after its view has gone must not break the switch.
        page(activity, DiscoverFragment.class);
    }

    @Test
    public void subscriptionsOpenFromMeAndUnsubscribe() throws Exception {
        String email = signIn(true);
        MainActivity activity = startMain();
        subscribe(activity, "chill", "Chill Evening");
        // "pl3" is the id the server records for the playlist subscribed as "Chill Evening".
        assertEquals(Collections.singletonList("pl3"), server().subscriptions(email, "playlists"));
        tap(me(activity).binding.meListView, "Chill Evening");
        run(activity, 2);
        PlaylistViewFragment playlist = page(activity, PlaylistViewFragment.class);
        // The star label reads "subscribed" while subscribed, and one tap on the save container
        // both clears the server's list and turns the label back to "subscribe".
        assertEquals(activity.getString(R.string.subscribed), playlist.binding.starText.getText().toString());
        playlist.binding.saveContainer.performClick();
        run(activity, 2);
        assertTrue(server().subscriptions(email, "playlists").isEmpty());
        assertEquals(activity.getString(R.string.subscribe), playlist.binding.starText.getText().toString());
        // Back from the playlist page returns to Me, where the unsubscribed playlist can no longer
        // be revealed.
        assertNull(reveal(back(activity).binding.meListView, "Chill Evening"));

        follow(activity, "kalahari", "Kalahari Drift");
        assertEquals(Collections.singletonList("ar3"), server().subscriptions(email, "artists"));
        tap(me(activity).binding.meListView, "Kalahari Drift");
        run(activity, 2);
        // Unfollowing goes through the artist page's "following" label, and the server's artist
        // list must then be empty.
        tap(page(activity, ArtistViewFragment.class).getView(), activity.getString(R.string.following));
        run(activity, 2);
        assertTrue(server().subscriptions(email, "artists").isEmpty());
    }

    @Test
    public void moreListsEveryPersonalPlaylist() throws Exception {
        // This test signs in with no argument, unlike the others above that pass true.
        signIn();
        MainActivity activity = startMain();
        for (int i = 1; i <= 6; i++) createPlaylist(activity, "List " + i);
        MeFragment me = me(activity);
        // With six playlists, the sixth cannot be revealed on Me itself, so Me shows only part of
        // them and adds a "More" row that carries the total, "More (6) >".
        assertNull(reveal(me.binding.meListView, "List 6"));
        tap(me.binding.meListView, "More (6) >");
        run(activity, 2);
        MeMoreFragment more = page(activity, MeMoreFragment.class);
        // The More page must list every one of the six playlists, and its rows open the playlist
        // page just as Me's rows do.
        for (int i = 1; i <= 6; i++) assertNotNull(reveal(more.binding.meMoreRc, "List " + i));
        tap(more.binding.meMoreRc, "List 6");
        run(activity, 2);
        page(activity, PlaylistViewFragment.class);
    }

    /** Subscribes to the playlist found by the query from its page's star, then back to Me. */
    static void subscribe(MainActivity activity, String query, String name) throws InterruptedException {
        // The result is tapped inside the search view pager by its shown name, so the query must
        // bring up a result with exactly that name.
        search(activity, openSearch(activity), query);
        tap(page(activity, SearchFragment.class).binding.searchResults.searchViewPager, name);
        run(activity, 2);
        page(activity, PlaylistViewFragment.class).binding.saveContainer.performClick();
        run(activity, 2);
        // Two back presses are needed, one to leave the playlist page and one to leave search.
        activity.onBackPressed();
        activity.onBackPressed();
        run(activity, 1);
    }

    /** Follows the artist found by the query from the artist page, then back to Me. */
    static void follow(MainActivity activity, String query, String name) throws InterruptedException {
        search(activity, openSearch(activity), query);
        // The tap is scoped to the artist results list inside the pager, so a playlist or song
        // with the same name cannot be hit instead.
        tap(page(activity, SearchFragment.class).binding.searchResults.searchViewPager.findViewById(R.id.search_artist_rv), name);
        run(activity, 2);
        // The artist page is searched for the "artist_follow" label, which is the label shown
        // before following.
        tap(page(activity, ArtistViewFragment.class).getView(), activity.getString(R.string.artist_follow));
        run(activity, 2);
        activity.onBackPressed();
        activity.onBackPressed();
        run(activity, 1);
    }

    /**
     * Presses back, runs the activity, and returns the Me page, failing through page() if Me is
     * not what is shown.
     */
    static MeFragment back(MainActivity activity) throws InterruptedException {
        activity.onBackPressed();
        run(activity, 2);
        return page(activity, MeFragment.class);
    }
}
