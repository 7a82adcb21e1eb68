/*
 * Drives the app end to end under Robolectric. A signed-in user creates a playlist and leaves one
 * search behind. They then open that playlist's add-songs page, clear the recent-search list
 * there, and run a new search from it. That search leads to the song drawer, which adds a track to
 * the playlist. Results are judged by the local search store and the fake server's playlists, so
 * each step relies on the screen the previous one left.
 */
package com.tencent.jooxlite.ui.search;

import static com.tencent.jooxlite.SearchSupport.createPlaylist;
import static com.tencent.jooxlite.SearchSupport.dialog;
import static com.tencent.jooxlite.SearchSupport.openSearch;
import static com.tencent.jooxlite.SearchSupport.page;
import static com.tencent.jooxlite.SearchSupport.reveal;
import static com.tencent.jooxlite.SearchSupport.row;
import static com.tencent.jooxlite.SearchSupport.run;
import static com.tencent.jooxlite.SearchSupport.search;
import static com.tencent.jooxlite.SearchSupport.server;
import static com.tencent.jooxlite.SearchSupport.signIn;
import static com.tencent.jooxlite.SearchSupport.startMain;
import static com.tencent.jooxlite.SearchSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentAddSongBinding;
import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.songs.SelectSongDrawerFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddSongFragmentTest {

    @Test
    public void clearsRecentSearchesAndAddsASongFoundBySearchToThePlaylist() throws Exception {
        String email = signIn();
        MainActivity activity = startMain();
        createPlaylist(activity, "Found songs");
        search(activity, openSearch(activity), "tide");
        // Backing out of search is what lets the Me page be reached next; by then the "tide" query
        // has been stored, which the recent list below depends on.
        activity.onBackPressed();
        run(activity, 1);

        tap(page(activity, MeFragment.class).binding.meListView, "Found songs");
        run(activity, 2);
        page(activity, PlaylistViewFragment.class).binding.addSongsContainer.performClick();
        run(activity, 2);
        FragmentAddSongBinding addSong = FragmentAddSongBinding.bind(page(activity, AddSongFragment.class).getView());
        // The old query must be found before deleting, otherwise the hidden-list and missing-row
        // checks that follow would pass without proving anything.
        assertNotNull(reveal(addSong.recentSearchRv, "tide"));
        addSong.delete.performClick();
        run(activity, 1);
        assertEquals(View.GONE, addSong.recentSearchRv.getVisibility());
        // Clearing is checked in two places: the list view is hidden and the database no longer
        // returns a row for "tide".
        assertNull(SearchFragmentTest.storedQuery("tide"));

        addSong.searchbar.setText("dust");
        // The query is submitted through the editor's search action, the same path the keyboard's
        // search key takes.
        addSong.searchbar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(activity, 3);
        SearchFragment results = page(activity, SearchFragment.class);
        // song_right_layout opens the song drawer, while song_left_layout is the part that plays
        // the song in the other search tests.
        row(results.binding.searchResults.searchViewPager, "Dust Road").findViewById(R.id.song_right_layout).performClick();
        run(activity, 1);
        ((SongDrawerFragment) activity.getSupportFragmentManager().findFragmentByTag(SongDrawerFragment.class.getName()))
                .binding.starButtonTxt.performClick();
        run(activity, 2);
        tap(dialog(activity, SelectSongDrawerFragment.class.getName()), "Found songs");
        run(activity, 2);
        // The server's copy of the playlist must hold exactly one id, so a duplicate add or a
        // different song fails the equality.
        assertEquals(Collections.singletonList("t6"), server().personalPlaylists(email).get("Found songs"));
    }
}
