/*
 * Exercises the page that shows an album, a playlist or a chart, against the stub MusicApiServer
 * held by the test application. Each test signs a user in, starts the main shell on a link, and
 * then follows further links on the same activity controller. The helpers re-read the current page
 * every time, since follow replaces it. Server effects are checked through the stub's records:
 * subscriptions per user and kind, and requests received per path. dialogText sees only the dialog
 * fragment shown now, while shown searches every dialog Robolectric recorded.
 */
package com.tencent.jooxlite.ui.playlistview;

import static com.tencent.jooxlite.SignedIn.follow;
import static com.tencent.jooxlite.SignedIn.page;
import static com.tencent.jooxlite.SignedIn.row;
import static com.tencent.jooxlite.SignedIn.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.ModsSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.SignedIn;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.MusicApiServer;

/** The album, playlist and chart page: header, tracks, subscribe, share and the unpaid gates. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistViewFragmentTest {
    /**
     * This is the same stub instance the app talks to, so its subscriptions and received lists
     * show what the screens sent.
     */
    private final MusicApiServer server = TestJooxLiteApplication.server;

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView tracks(MainActivity a) {
        return page(a).getView().findViewById(R.id.search_song_rv);
    }

    /** Each row's track and artist names. */
    private static List<String> rows(MainActivity a) {
        List<String> rows = new ArrayList<>();
        // tracks(a) and the current page are looked up again for every row, so the result reflects
        // whatever page is shown when this is called.
        for (int i = 0; i < tracks(a).getAdapter().getItemCount(); i++) {
            View row = row(tracks(a), i);
            // Each entry reads as track, slash, artists, for example "Paper Moon / Nova Lane"; a
            // track with several artists shows them comma-joined in the artist view.
            rows.add(text(row, R.id.track_name) + " / " + text(row, R.id.artist_name));
        }
        return rows;
    }

    /** The shown dialog's text, or null while none is shown. */
    private static String dialogText(MainActivity a) {
        Fragment dialog = a.getSupportFragmentManager().findFragmentByTag("dialog");
        // Returns null both when no dialog fragment exists and when its view isn't created yet, so
        // callers can compare the result with equals without their own null check.
        return dialog == null || dialog.getView() == null ? null : text(dialog.getView(), R.id.dialogDescription);
    }

    /** Whether a dialog with this text was shown, also where a later one has replaced it. */
    private static boolean shown(String text) {
        // Dialogs that lack a dialogDescription map to null and are skipped; contentEquals
        // compares the CharSequence without converting it.
        return ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.dialogDescription))
                .anyMatch(v -> v != null && text.contentEquals(v.getText()));
    }

    private static void closeDialog(MainActivity a) throws InterruptedException {
        // Expects a dialog tagged "dialog" to be shown; its dismiss button closes it, and settling
        // lets the close finish before the next check.
        a.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.dismiss).performClick();
        settle(a, 1);
    }

    /**
     * Settles after the click so work the click starts has run before the next assertion.
     */
    private static void tap(MainActivity a, View v) throws InterruptedException {
        v.performClick();
        settle(a, 2);
    }

    @Test
    public void albumPlaylistAndChartShowTheirHeaderAndTracks() throws Exception {
        SignedIn.user();
        ActivityController<MainActivity> c = SignedIn.mainWithLink("page=album&id=al1");
        MainActivity a = c.get();
        View header = page(a).getView();
        assertEquals("Night Signals", text(header, R.id.nav_bar_heading));
        assertEquals("Nova Lane", text(header, R.id.artist_text));
        // The update line joins the update string, a " : " separator and the release date from the
        // stub data.
        assertEquals(a.getString(R.string.update) + " : 2021-03-12", text(header, R.id.updated_text));
        assertEquals(Arrays.asList("Paper Moon / Nova Lane", "Static Hearts / Nova Lane", "Late Train / Nova Lane"), rows(a));

        // Share offers the link the app builds for the album
        tap(a, a.findViewById(R.id.share_button));
        // Sharing starts a chooser whose wrapped send intent carries the link as EXTRA_TEXT: the
        // remote-config link_base_url followed by the album query.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(RemoteConfigHelper.getString("link_base_url")
                        + "/?page=album&jlAlbumId=al1&isAutoPlay=false&from=za.co.telkom.music&platform=android",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // follow reuses the same activity, so the album page is replaced by playlist pl2.
        follow(c, "page=playlistfromapp&id=pl2");
        assertEquals("Road Trip", text(page(a).getView(), R.id.nav_bar_heading));
        assertEquals(5, rows(a).size());
        assertEquals("Dust Road / Kalahari Drift", rows(a).get(0));
        // Karoo Sky is for VIP listeners only
        assertTrue(row(tracks(a), 4).findViewById(R.id.vip_label).isShown());
        assertFalse(row(tracks(a), 0).findViewById(R.id.vip_label).isShown());

        follow(c, "page=chart&id=ch1");
        assertEquals("Top 10", text(page(a).getView(), R.id.nav_bar_heading));
        // The chart lists all ten of its tracks, and the first has two artists.
        assertEquals(10, rows(a).size());
        assertEquals("Lemon Tree / Mira Sol, Nova Lane", rows(a).get(0));
    }

    @Test
    public void vipSubscribesAndUnsubscribesPlaylistsAndAlbums() throws Exception {
        String email = SignedIn.vipUser();
        ActivityController<MainActivity> c = SignedIn.mainWithLink("page=playlistfromapp&id=pl2");
        MainActivity a = c.get();
        closeDialog(a); // the one-time VIP trial notice

        // The first tap subscribes and the second undoes it. Each state is checked both on screen
        // and in the stub's per-user list, so the screen and the server must agree after every
        // tap.
        tap(a, a.findViewById(R.id.save_container));
        // star_text is looked up under the activity's content root rather than inside the page
        // view.
        assertEquals(a.getString(R.string.subscribed), text(a.findViewById(android.R.id.content), R.id.star_text));
        assertEquals(Collections.singletonList("pl2"), server.subscriptions(email, "playlists"));
        tap(a, a.findViewById(R.id.save_container));
        assertEquals(a.getString(R.string.subscribe), text(a.findViewById(android.R.id.content), R.id.star_text));
        assertEquals(Collections.emptyList(), server.subscriptions(email, "playlists"));

        follow(c, "page=album&id=al2");
        // After follow, save_container is looked up inside the new page's view, so the album
        // page's own button is the one tapped.
        tap(a, page(a).getView().findViewById(R.id.save_container));
        assertEquals(Collections.singletonList("al2"), server.subscriptions(email, "albums"));
        tap(a, page(a).getView().findViewById(R.id.save_container));
        assertEquals(Collections.emptyList(), server.subscriptions(email, "albums"));
    }

    @Test
    public void unpaidUserMeetsTheVipGates() throws Exception {
        String email = SignedIn.user();
        MainActivity a = SignedIn.mainWithLink("page=album&id=al2").get();

        // For an unpaid user, the subscribe tap shows an upgrade dialog and sends nothing to the
        // server.
        tap(a, a.findViewById(R.id.save_container));
        assertEquals(a.getString(R.string.cta_upgrade_to_subscribe), dialogText(a));
        assertEquals(Collections.emptyList(), server.subscriptions(email, "albums"));
        closeDialog(a);

        // Picking a song is refused with the shuffle notice; the album still plays, in shuffle
        int loads = server.received("tracks/t4/files").size() + server.received("tracks/t5/files").size();
        tap(a, row(tracks(a), 0).findViewById(R.id.song_left_layout));
        // shown is used here because a later dialog may already have replaced the shuffle notice.
        assertTrue(shown(a.getString(R.string.cta_upgrade_shuffle_mode)));
        assertEquals(loads + 1, server.received("tracks/t4/files").size() + server.received("tracks/t5/files").size());
        // on mobile data, with downloads over it off, the song's stream is refused and the user asked
        ModsSupport.await(a, () -> a.getString(R.string.mobile_data_disabled_description).equals(dialogText(a)));
        closeDialog(a);

        // Download is gated as well, with its own upgrade text.
        tap(a, a.findViewById(R.id.download_container));
        assertEquals(a.getString(R.string.cta_upgrade_to_download), dialogText(a));
    }

    @Test
    public void anUnknownIdGoesBackWithANotice() throws Exception {
        SignedIn.user();
        // An album id the stub doesn't know falls back to Discover with a toast.
        MainActivity a = SignedIn.mainWithLink("page=album&id=nosuch").get();
        assertTrue(page(a) instanceof DiscoverFragment);
        assertEquals(a.getString(R.string.unable_to_load_playlist), ShadowToast.getTextOfLatestToast());
    }
}
