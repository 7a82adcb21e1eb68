/*
 * Exercises MainActivity's shell with a signed-in user from SignedIn: navbar buttons, the search
 * bar, back presses through the page stack, and deep links given as intent data or as a link
 * extra. Every action, whether a click, onBackPressed or follow, is given time with settle before
 * page(a) is checked against the expected fragment. The deep-link tests also count the requests
 * the test server received, to show that a page fetched its data or that a foreign link was
 * converted.
 */
package com.tencent.jooxlite;

import static com.tencent.jooxlite.SignedIn.LINK;
import static com.tencent.jooxlite.SignedIn.follow;
import static com.tencent.jooxlite.SignedIn.page;
import static com.tencent.jooxlite.SignedIn.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;
import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.ui.notification.NotificationFragment;
import com.tencent.jooxlite.ui.barcodereader.QrCodeReaderFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.search.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stubserver.MusicApiServer;

/** The shell: navbar, search bar, page stack and back, deep links. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Clicks are given two units of settle, and back presses are given one.
     */
    private static void tap(MainActivity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        settle(a, 2);
    }

    private static void back(MainActivity a) throws InterruptedException {
        a.onBackPressed();
        settle(a, 1);
    }

    /**
     * Returns null when nothing tagged "dialog" is shown, which is how the test proves the dialog
     * closed.
     */
    private static Fragment dialog(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Assumes a dialog is shown and has a view. Otherwise the lookup throws before anything is
     * read.
     */
    private static String dialogText(MainActivity a, int id) {
        return ((TextView) dialog(a).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void navbarSearchBarAndBackThroughThePageStack() throws Exception {
        SignedIn.user();
        ActivityController<MainActivity> c = SignedIn.main(null);
        MainActivity a = c.get();
        assertTrue(page(a) instanceof DiscoverFragment);
        // The search spinner is hidden on a fresh start.
        assertEquals(View.GONE, a.findViewById(R.id.search_loading).getVisibility());

        // Each top-bar button pushes its own page, and one back press returns to Discover.
        tap(a, R.id.account_button);
        assertTrue(page(a) instanceof AccountFragment);
        back(a);
        assertTrue(page(a) instanceof DiscoverFragment);
        tap(a, R.id.me_button);
        assertTrue(page(a) instanceof MeFragment);
        back(a);
        tap(a, R.id.notification_button);
        assertTrue(page(a) instanceof NotificationFragment);
        back(a);
        tap(a, R.id.searchbar);
        assertTrue(page(a) instanceof SearchFragment);
        back(a);
        tap(a, R.id.scan_qr_button);
        assertTrue(page(a) instanceof QrCodeReaderFragment);
        back(a);
        assertTrue(page(a) instanceof DiscoverFragment);

        // The mods button shows the mods container over the page stack, and Discover hides it
        // again without replacing the Discover page.
        tap(a, R.id.mods_button);
        assertEquals(View.VISIBLE, a.binding.modsFragmentContainer.getVisibility());
        tap(a, R.id.discover_button);
        assertEquals(View.GONE, a.binding.modsFragmentContainer.getVisibility());
        assertTrue(page(a) instanceof DiscoverFragment);

        // Back on the first page asks before closing the app; closing the dialog stays
        back(a);
        // The shutdown dialog is identified by its header text matching the shutdown_title string.
        assertEquals(a.getString(R.string.shutdown_title), dialogText(a, R.id.dialogHeader));
        dialog(a).getView().findViewById(R.id.dismiss).performClick();
        settle(a, 1);
        assertNull(dialog(a));
        assertTrue(page(a) instanceof DiscoverFragment);
        // One back-stack entry remains, the Discover page, so dismissing the dialog neither closed
        // nor popped anything.
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        // The navbar's taps were logged as events without errors
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NavbarFragment")) {
            // type holds the Log priority. VERBOSE through WARN pass, ERROR or above fails, and
            // the log message becomes the failure text.
            assertTrue(item.msg, item.type < Log.ERROR);
        }
        // Closing the app after Discover was shown
        c.pause().stop().destroy();
    }

    @Test
    public void deepLinksOpenTheirPages() throws Exception {
        SignedIn.user();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "page=album&id=al1"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> c = SignedIn.main(view);
        MainActivity a = c.get();
        Fragment album = page(a);
        assertTrue(album instanceof PlaylistViewFragment);
        // The heading shows the album's title as served for al1.
        assertEquals("Night Signals", ((TextView) a.findViewById(R.id.nav_bar_heading)).getText().toString());

        // Each row holds the query, the simple class name of the expected page, and the expected
        // itemId argument, or null where the id is not checked.
        String[][] links = {
                {"page=singer&id=ar1", "ArtistViewFragment", "ar1"},
                {"page=artists", "CategoryFragment", null},
                {"page=playlistfromapp&id=pl1", "PlaylistViewFragment", "pl1"},
                {"page=playlists", "PlaylistsFragment", null},
                {"page=chart&id=ch1", "PlaylistViewFragment", "ch1"},
                {"page=playlisttag&id=tg1", "PlaylistSecondaryFragment", null},
                {"page=mymusic", "MeFragment", null},
                {"page=myRecentPlayList", "RecentFragment", null},
                {"page=personalplaylist", "MeFragment", null},
                {"page=userDefinePlaylist", "FavouriteFragment", null},
                {"page=userprofile", "AccountFragment", null},
                {"page=payment", "SubscriptionFragment", null},
                {"page=creatplaylist", "CreatePlaylistFragment", null},
                {"page=feedback", "FeedbackFragment", null},
                {"page=innerweb&innerweburl=https%3A%2F%2Fweb.example%2F", "InnerWebFragment", null},
        };
        // The links are followed one after another on the same activity, so their pages pile up on
        // the stack.
        for (String[] link : links) {
            Fragment shown = follow(c, link[0]);
            assertEquals(link[0], link[1], shown.getClass().getSimpleName());
            if (link[2] != null) assertEquals(link[2], shown.getArguments().getString("itemId"));
        }
        assertEquals("https://web.example/", page(a).getArguments().getString("url"));

        // The album page is still held under its tag: the same link shows the same fragment again
        follow(c, "page=singer&id=ar2");
        // assertSame demands the identical Fragment object, not a new one with equal arguments.
        assertSame(album, follow(c, "page=album&id=al1"));

        // A single track goes to the player, which fetches its files
        MusicApiServer server = TestJooxLiteApplication.server;
        follow(c, "page=playsong&id=t10");
        // received returns the requests logged for a path, so a non-empty list shows the player
        // asked for t10's files.
        assertTrue(server.received("tracks/t10/files").size() > 0);

        // A link from another site is converted by the server first
        int before = server.received("appz/convert/deeplinks").size();
        Fragment converted = follow(c, "page=album&jlAlbumId=al2&from=othersite");
        assertEquals(before + 1, server.received("appz/convert/deeplinks").size());
        // The jlAlbumId value al2 arrives as the page's itemId after conversion.
        assertEquals("al2", converted.getArguments().getString("itemId"));
    }

    @Test
    public void linkExtraOpensItsPageAndLinksWithNowhereToGoStay() throws Exception {
        SignedIn.user();
        // Here the link travels as the "link" extra instead of as intent data.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("link", LINK + "page=singer&id=ar3");
        ActivityController<MainActivity> c = SignedIn.main(start);
        Fragment artist = page(c.get());
        assertEquals("ar3", artist.getArguments().getString("itemId"));

        // An unknown page that no other app takes, and an inner web link without its address
        assertSame(artist, follow(c, "page=nosuch&id=1"));
        assertSame(artist, follow(c, "page=innerweb"));
        // The description read here belongs to the dialog left by the last follow, the inner web
        // link with no address.
        assertEquals("Nowhere to go", dialogText(c.get(), R.id.dialogDescription));
    }
}
