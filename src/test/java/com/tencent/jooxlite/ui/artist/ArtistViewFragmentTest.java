/*
 * Drives the artist page through "page=singer" deep links under Robolectric, against a stub server
 * that holds the artists and the signed-in user. Each test signs a user in with SignedIn, starts
 * MainActivity at the link, and reads the header row and the track list through the helpers below.
 * Taps go through tap, so each click is followed by settle before anything is read. The helpers
 * look views up again on every call, so each read sees the rows as they stand after the last
 * settle.
 */
package com.tencent.jooxlite.ui.artist;

import static com.tencent.jooxlite.SignedIn.page;
import static com.tencent.jooxlite.SignedIn.row;
import static com.tencent.jooxlite.SignedIn.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.SignedIn;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The artist page: header, tracks, share, follow, and play for unpaid and VIP users. */
@RunWith(RobolectricTestRunner.class)
public class ArtistViewFragmentTest {

    /**
     * Reads the text of the TextView with this id under root; the cast throws ClassCastException
     * if the id names another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The header row (the list's row 1; row 0 is the total). */
    private static View header(MainActivity a) {
        // Relies on page(a) being the artist page; on another page findViewById finds no
        // artist_tracks_holder_rv.
        return row(page(a).getView().findViewById(R.id.artist_tracks_holder_rv), 1);
    }

    /**
     * The tracks sit in a second RecyclerView, search_song_rv, inside the same page, apart from
     * the header list.
     */
    private static RecyclerView tracks(MainActivity a) {
        return page(a).getView().findViewById(R.id.search_song_rv);
    }

    /**
     * Every click is followed by settle(a, 2), so the click's results are in place before the next
     * assertion reads the views.
     */
    private static void tap(MainActivity a, View v) throws InterruptedException {
        v.performClick();
        settle(a, 2);
    }

    @Test
    public void headerAndTracksShowAndShareCarriesTheArtistsLink() throws Exception {
        // The user is signed in before MainActivity starts, because the deep link is resolved when
        // the activity launches.
        SignedIn.user();
        MainActivity a = SignedIn.mainWithLink("page=singer&id=ar1").get();
        assertEquals("Nova Lane", text(page(a).getView(), R.id.nav_bar_heading));
        assertEquals("Nova Lane", text(header(a), R.id.artist_name));
        // The count label is the tracks string followed by the count in parentheses; ar1 has four
        // tracks, giving "(4)", which matches the four names read below.
        assertEquals(a.getString(R.string.tracks) + " (4)", text(header(a), R.id.track_count));
        List<String> names = new ArrayList<>();
        // Collects each row's track name in adapter order, so the expected list checks both the
        // names and their order.
        for (int i = 0; i < tracks(a).getAdapter().getItemCount(); i++) names.add(text(row(tracks(a), i), R.id.track_name));
        assertEquals(Arrays.asList("Paper Moon", "Static Hearts", "Late Train", "Lemon Tree"), names);

        // Share starts a chooser; the link is the EXTRA_TEXT of the intent wrapped in the
        // chooser's EXTRA_INTENT, so the chooser is unwrapped first.
        tap(a, a.findViewById(R.id.share_button));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the suffix is compared, which leaves the base of the link free; ar1 travels as
        // jlArtistId with auto-play off, and the message argument prints the whole link on
        // failure.
        assertTrue(link, link.endsWith("/?page=singer&jlArtistId=ar1&isAutoPlay=false&from=za.co.telkom.music&platform=android"));
    }

    @Test
    public void followAndUnfollow() throws Exception {
        // The email is kept so the stub server's subscriptions can be read for this user.
        String email = SignedIn.user();
        MainActivity a = SignedIn.mainWithLink("page=singer&id=ar3").get();
        assertEquals(a.getString(R.string.artist_follow), text(header(a), R.id.artist_btn_follow));

        // The first tap follows the artist: the label switches to following and the server holds
        // exactly ar3 under "artists".
        tap(a, header(a).findViewById(R.id.artist_btn_follow));
        assertEquals(a.getString(R.string.following), text(header(a), R.id.artist_btn_follow));
        assertEquals(Collections.singletonList("ar3"), TestJooxLiteApplication.server.subscriptions(email, "artists"));

        // A second tap on the same button unfollows, leaving an empty subscription list.
        tap(a, header(a).findViewById(R.id.artist_btn_follow));
        assertEquals(a.getString(R.string.artist_follow), text(header(a), R.id.artist_btn_follow));
        assertEquals(Collections.emptyList(), TestJooxLiteApplication.server.subscriptions(email, "artists"));
    }

    @Test
    public void unpaidUserOnlyShufflesAndVipUserPlays() throws Exception {
        SignedIn.user();
        MainActivity a = SignedIn.mainWithLink("page=singer&id=ar1").get();
        // For an unpaid user the header's play button reads shuffle_play, not play.
        assertEquals(a.getString(R.string.shuffle_play), text(header(a), R.id.artist_btn_play));
        // Tapping a single track as an unpaid user brings the shuffle-mode upgrade notice instead
        // of playing that track.
        tap(a, row(tracks(a), 1).findViewById(R.id.song_left_layout));
        // on mobile data the refused stream's question soon replaces the notice
        String notice = a.getString(R.string.cta_upgrade_shuffle_mode);
        // Searches every dialog shown so far, not only the latest, since another dialog can follow
        // the notice; dialogs without dialogDescription give null and are skipped.
        assertTrue(ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.dialogDescription))
                .anyMatch(v -> v != null && notice.contentEquals(v.getText())));

        // Switches to a VIP user and starts a new MainActivity, so the header is built again for
        // that plan.
        SignedIn.vipUser();
        a = SignedIn.mainWithLink("page=singer&id=ar2").get();
        assertEquals(a.getString(R.string.play), text(header(a), R.id.artist_btn_play));
    }

    @Test
    public void anUnknownArtistGoesBackWithANotice() throws Exception {
        SignedIn.user();
        MainActivity a = SignedIn.mainWithLink("page=singer&id=nosuch").get();
        // An unknown id returns the app to Discover and shows the unable_to_load_artist toast.
        assertTrue(page(a) instanceof DiscoverFragment);
        assertEquals(a.getString(R.string.unable_to_load_artist), ShadowToast.getTextOfLatestToast());
    }
}
