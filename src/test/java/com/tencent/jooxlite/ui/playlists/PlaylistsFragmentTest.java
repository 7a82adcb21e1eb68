/*
 * Walks the playlist pages against stubbed data. The first test enters the playlists page from
 * Discover's round menu, then opens a playlist, a tag and the all-categories list, checking each
 * page's rows by their shown titles. The second test opens a link to a tag id the data doesn't
 * have. Every step reads the current page through page(a) afresh, because each navigation replaces
 * the shown fragment. back pops one page and settles before the next lookup.
 */
package com.tencent.jooxlite.ui.playlists;

import static com.tencent.jooxlite.SignedIn.follow;
import static com.tencent.jooxlite.SignedIn.page;
import static com.tencent.jooxlite.SignedIn.row;
import static com.tencent.jooxlite.SignedIn.settle;
import static com.tencent.jooxlite.SignedIn.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.SignedIn;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Playlist categories: the playlists page, all categories, a tag's playlists, and what they open. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsFragmentTest {

    /**
     * Looks the list up inside the current page's view, so it must be called again after each
     * navigation rather than kept.
     */
    private static RecyclerView list(MainActivity a, int id) {
        return page(a).getView().findViewById(id);
    }

    private static List<String> names(RecyclerView list) {
        return names(list, R.id.main_title);
    }

    /**
     * Collects textId's text from every adapter position in order, so the assertions also pin the
     * row order.
     */
    private static List<String> names(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    /**
     * onBackPressed pops one page; settling afterwards lets page(a) see the page underneath before
     * the next lookup.
     */
    private static void back(MainActivity a) throws InterruptedException {
        a.onBackPressed();
        settle(a, 1);
    }

    @Test
    public void categoriesTagsAndPlaylistsOpenTheirPages() throws Exception {
        SignedIn.user();
        MainActivity a = SignedIn.main(null).get();
        // From Discover's round "Playlists" button
        RecyclerView menu = page(a).getView().findViewById(R.id.discover_round_menu_rv);
        // Row 1 of the round menu is the entry whose text click opens PlaylistsFragment.
        row(menu, 1).findViewById(R.id.discover_round_menu_item_text).performClick();
        settle(a, 2);
        assertTrue(page(a) instanceof PlaylistsFragment);
        // The header list frames the tags: the all-categories entry comes first and the
        // hot-playlists header last, both from string resources, with the tags in between.
        assertEquals(Arrays.asList(a.getString(R.string.all_categories), "Feel Good", "Driving", a.getString(R.string.hot_playlists)),
                names(list(a, R.id.playlists_headers_and_categories_rv)));
        assertEquals(Arrays.asList("Morning Mix", "Road Trip", "Chill Evening"), names(list(a, R.id.playlists_rv)));

        // Position 1 is Road Trip, whose id pl2 is handed to the playlist page as the itemId
        // argument.
        tapRow(a, list(a, R.id.playlists_rv), 1);
        assertTrue(page(a) instanceof PlaylistViewFragment);
        assertEquals("pl2", page(a).getArguments().getString("itemId"));
        back(a);

        // A tag's playlists, and one of them
        tapRow(a, list(a, R.id.playlists_headers_and_categories_rv), 1);
        assertTrue(page(a) instanceof PlaylistSecondaryFragment);
        assertEquals(Arrays.asList("Morning Mix", "Chill Evening"), names(list(a, R.id.playlists_secondary_rv), R.id.secondary_playlist_title));
        tapRow(a, list(a, R.id.playlists_secondary_rv), 1);
        assertEquals("pl3", page(a).getArguments().getString("itemId"));
        back(a);
        // Two backs are needed: one from the playlist to the tag page, then one from the tag page
        // to the playlists page.
        back(a);

        // Every category with its tags
        tapRow(a, list(a, R.id.playlists_headers_and_categories_rv), 0);
        assertTrue(page(a) instanceof PlaylistsCategoriesFragment);
        assertEquals(Arrays.asList("Moods", "Feel Good", "Driving", "Scenes", "Indie", "Local Heroes"),
                names(list(a, R.id.playlists_rvv)));
        // Category titles and their tags share one flat list, so position 4 counts the Scenes
        // header and lands on Indie.
        tapRow(a, list(a, R.id.playlists_rvv), 4);
        assertTrue(page(a) instanceof PlaylistSecondaryFragment);
        assertEquals(Arrays.asList("Chill Evening", "Road Trip"), names(list(a, R.id.playlists_secondary_rv), R.id.secondary_playlist_title));
    }

    @Test
    public void anUnknownTagGoesBackWithANotice() throws Exception {
        SignedIn.user();
        ActivityController<MainActivity> c = SignedIn.mainWithLink("page=playlists");
        // A link to an unknown tag id ends back on the playlists page and leaves a toast.
        assertTrue(follow(c, "page=playlisttag&id=nosuch") instanceof PlaylistsFragment);
        assertEquals(c.get().getString(R.string.unable_to_load_playlist), ShadowToast.getTextOfLatestToast());
    }
}
