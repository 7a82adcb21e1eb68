/*
 * Walks the artist categories starting from Discover. The round Artists button opens
 * CategoryFragment; a tag row opens ArtistFragment with that tag's artists; an artist row opens
 * ArtistViewFragment, which is checked through its itemId argument. Back presses unwind the pages
 * one at a time, each followed by settle, so the earlier page is showing before the next lookup. A
 * second test sets the offline state before launch and expects the offline page.
 */
package com.tencent.jooxlite.ui.artists;

import static com.tencent.jooxlite.SignedIn.page;
import static com.tencent.jooxlite.SignedIn.row;
import static com.tencent.jooxlite.SignedIn.settle;
import static com.tencent.jooxlite.SignedIn.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.SignedIn;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;
import com.tencent.jooxlite.ui.network.OfflinePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Artist categories: tags and hot artists, a tag's artists, and what each opens. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    /**
     * Looks the list up in the current page's view on every call, because the page changes between
     * calls.
     */
    private static RecyclerView list(MainActivity a, int id) {
        return page(a).getView().findViewById(id);
    }

    /**
     * Reads the text with id textId from every adapter position, in order.
     */
    private static List<String> names(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    private static String itemId(Fragment page) {
        // Pages opened on an item carry its id in the "itemId" argument; a page opened without
        // arguments has a null bundle, and this line would then throw.
        return page.getArguments().getString("itemId");
    }

    @Test
    public void tagsAndHotArtistsOpenTheirPages() throws Exception {
        SignedIn.user();
        MainActivity a = SignedIn.main(null).get();
        // From Discover's round "Artists" button
        RecyclerView menu = page(a).getView().findViewById(R.id.discover_round_menu_rv);
        // Row 0 is taken as the Artists entry; DiscoverFragmentTest shows the round menu as
        // Artists then Playlists.
        row(menu, 0).findViewById(R.id.discover_round_menu_item_text).performClick();
        settle(a, 2);
        assertTrue(page(a) instanceof CategoryFragment);
        assertEquals(Arrays.asList("Indie", "Local Heroes"), names(list(a, R.id.rc_categories), R.id.txtName));
        RecyclerView hot = list(a, R.id.recommended_artists_rv);
        // The hot artists are only counted here, three of them, and not named.
        assertEquals(3, hot.getAdapter().getItemCount());

        // Row 1 of the tags is "Local Heroes", so the page title and the artists that follow
        // belong to that tag.
        tapRow(a, list(a, R.id.rc_categories), 1);
        assertTrue(page(a) instanceof ArtistFragment);
        assertEquals("Local Heroes", ((TextView) page(a).getView().findViewById(R.id.txtPageTitle)).getText().toString());
        assertEquals(Arrays.asList("Kalahari Drift", "Mira Sol"), names(list(a, R.id.rc_artists), R.id.artists_item_title));
        tapRow(a, list(a, R.id.rc_artists), 1);
        assertTrue(page(a) instanceof ArtistViewFragment);
        // Row 1 of that tag's artists opens the artist page for ar4.
        assertEquals("ar4", itemId(page(a)));

        // Two back presses: from the artist page to the tag's artists, then to the categories,
        // where the hot list is.
        a.onBackPressed();
        settle(a, 1);
        a.onBackPressed();
        settle(a, 1);
        // Row 2 of the hot artists opens ar2.
        tapRow(a, list(a, R.id.recommended_artists_rv), 2);
        assertEquals("ar2", itemId(page(a)));
        // The taps were logged as events without errors
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // ShadowLog holds every entry logged during the test; the assertion fails only on
            // ERROR-level entries whose tag ends in "Adapter", and its message names that entry.
            assertTrue(item.tag + ": " + item.msg, item.type < Log.ERROR || !item.tag.endsWith("Adapter"));
        }

        // The secondary navbar's back button leaves the categories
        a.onBackPressed();
        // This back press leaves ar2's page; the categories page's back_button then returns to
        // Discover.
        settle(a, 1);
        page(a).getView().findViewById(R.id.back_button).performClick();
        settle(a, 1);
        assertTrue(page(a) instanceof DiscoverFragment);
    }

    @Test
    public void offlineTheCategoriesGiveWayToTheOfflinePage() throws Exception {
        SignedIn.user();
        // The offline state is set before MainActivity starts, so the page=artists link is
        // resolved without a connection.
        SignedIn.offline();
        MainActivity a = SignedIn.mainWithLink("page=artists").get();
        assertTrue(page(a) instanceof OfflinePage);
    }
}
