/*
 * Downloads a song from its search drawer, then opens it from the offline page and exercises the
 * offline drawer's album, artist, share, add and download buttons. drawer() reopens the drawer
 * before every action, because navigating away or dismissing a dialog closes it. back() returns to
 * the offline list in between actions. completedTrack reads the download cache on a separate
 * thread and waits for it, so the final check sees whether pressing download in the offline drawer
 * removed the stored track.
 */
package com.tencent.jooxlite.ui.search;

import static com.tencent.jooxlite.SearchSupport.dialog;
import static com.tencent.jooxlite.SearchSupport.lastToast;
import static com.tencent.jooxlite.SearchSupport.me;
import static com.tencent.jooxlite.SearchSupport.page;
import static com.tencent.jooxlite.SearchSupport.reveal;
import static com.tencent.jooxlite.SearchSupport.row;
import static com.tencent.jooxlite.SearchSupport.run;
import static com.tencent.jooxlite.SearchSupport.signIn;
import static com.tencent.jooxlite.SearchSupport.songDrawer;
import static com.tencent.jooxlite.SearchSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.me.OfflineFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.songs.SelectSongDrawerFragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineSongDrawerFragmentTest {

    @Test
    public void aDownloadedSongsDrawerActsAndRemovesTheDownload() throws Exception {
        // Unlike the plain signIn() user in SongDrawerFragmentTest, who gets only a VIP offer from
        // the download button, this sign-in lets the download start.
        signIn(true);
        MainActivity activity = startMain();
        songDrawer(activity, "heat", "Heatwave").binding.downloadButtonTxt.performClick();
        // The toast is checked before any run call, so it must already be raised by the press
        // itself.
        assertEquals(activity.getString(R.string.downloading), lastToast());
        run(activity, 6);
        // Back leaves the search page so that the Me page's offline button can be reached.
        activity.onBackPressed();
        run(activity, 1);
        me(activity).binding.ctaButtons.offlineButton.performClick();
        run(activity, 3);

        drawer(activity).binding.albumButtonTxt.performClick();
        run(activity, 2);
        // The album button opens the album page for al3, Heatwave's album in the fake catalogue.
        assertEquals("al3", page(activity, PlaylistViewFragment.class).getArguments().getString("itemId"));
        // Each navigation is undone with back() so that drawer() can find the Heatwave row on the
        // offline list again.
        back(activity);
        drawer(activity).binding.artistButtonTxt.performClick();
        run(activity, 2);
        assertEquals("ar3", page(activity, ArtistViewFragment.class).getArguments().getString("itemId"));
        back(activity);
        drawer(activity).binding.shareButtonTxt.performClick();
        run(activity, 1);
        // The press starts a chooser; the real share intent is the one wrapped in its
        // EXTRA_INTENT, and its text must carry the song id t7.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("jlSongId=t7"));
        drawer(activity).binding.starButtonTxt.performClick();
        run(activity, 2);
        // Only the presence of the mixtape entry is checked; the picker is then dismissed by hand
        // so that the next drawer() call sees the offline page.
        assertNotNull(reveal(dialog(activity, SelectSongDrawerFragment.class.getName()), activity.getString(R.string.mixtape)));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SelectSongDrawerFragment.class.getName())).dismiss();
        run(activity, 1);

        // The track must exist before the last press, so the null that follows shows the press
        // removed it rather than that it was never stored.
        assertNotNull(completedTrack("t7"));
        drawer(activity).binding.downloadButtonTxt.performClick();
        run(activity, 2);
        assertNull(completedTrack("t7"));
    }

    /** Opens the drawer of the downloaded Heatwave on the offline page's songs tab. */
    static OfflineSongDrawerFragment drawer(MainActivity activity) throws InterruptedException {
        // The drawer is found by a tag equal to its class name, so if the tap opened nothing this
        // returns null and the caller's next dereference fails.
        row(page(activity, OfflineFragment.class).getView(), "Heatwave").findViewById(R.id.song_right_layout).performClick();
        run(activity, 1);
        return (OfflineSongDrawerFragment) activity.getSupportFragmentManager().findFragmentByTag(OfflineSongDrawerFragment.class.getName());
    }

    static void back(MainActivity activity) throws InterruptedException {
        // Each back press is followed by run before the caller looks up the next page.
        activity.onBackPressed();
        run(activity, 2);
    }

    static Object completedTrack(String id) throws InterruptedException {
        // The read runs on a new thread that is joined at once, and the AtomicReference carries
        // its result back to the test thread.
        AtomicReference<Object> found = new AtomicReference<>();
        Thread reader = new Thread(() -> {
            java.util.List<?> tracks = new CachedTrackFactory().getCompletedTracksById(id);
            // A null list and an empty list both become null, so callers test one condition; when
            // several tracks match, only the first is returned.
            found.set(tracks == null || tracks.isEmpty() ? null : tracks.get(0));
        });
        reader.start();
        reader.join();
        return found.get();
    }
}
