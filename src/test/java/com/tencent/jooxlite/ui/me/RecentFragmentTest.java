/*
 * Checks that playing a song from search is recorded in the local database and shown on the Recent
 * page, and that the Recent drawer's share and select actions respond. playThenOpenRecent plays a
 * song through the favourites test's search helper, returns to Me and opens Recent, giving back a
 * binding over that page's view. playedTrack reads the stored track straight from the app database
 * to confirm the play was saved, apart from what the UI shows.
 */
package com.tencent.jooxlite.ui.me;

import static com.tencent.jooxlite.SearchSupport.dialog;
import static com.tencent.jooxlite.SearchSupport.lastToast;
import static com.tencent.jooxlite.SearchSupport.me;
import static com.tencent.jooxlite.SearchSupport.page;
import static com.tencent.jooxlite.SearchSupport.reveal;
import static com.tencent.jooxlite.SearchSupport.run;
import static com.tencent.jooxlite.SearchSupport.signIn;
import static com.tencent.jooxlite.SearchSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.tables.DbTrack;
import com.tencent.jooxlite.databinding.FragmentMeRecentBinding;
import com.tencent.jooxlite.ui.songs.SelectSongFragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentFragmentTest {

    @Test
    public void aPlayIsRecordedAndListedAndTheDrawerActs() throws Exception {
        signIn(true);
        MainActivity activity = startMain();
        FragmentMeRecentBinding recent = playThenOpenRecent(activity, "tide", "Low Tide");
        assertNotNull(reveal(recent.recentList, "Low Tide"));
        // The song played as "Low Tide" is stored under the id "t5", and its last-played value
        // must be set.
        assertNotNull(playedTrack("t5").getLast_played());

        recent.threedotsButton.performClick();
        run(activity, 1);
        // Share is expected to be unavailable and to show only a toast, so the drawer is looked up
        // again and its Select songs action opens the select page.
        dialog(activity, RecentDrawerFragment.class.getName()).findViewById(R.id.share_button_txt).performClick();
        assertEquals(activity.getString(R.string.unavailable), lastToast());
        dialog(activity, RecentDrawerFragment.class.getName()).findViewById(R.id.select_songs_button_txt).performClick();
        run(activity, 2);
        page(activity, SelectSongFragment.class);
    }

    @Test
    public void anUnpaidUserSeesThePlaylistPlayedFrom() throws Exception {
        signIn();
        MainActivity activity = startMain();
        FragmentMeRecentBinding recent = playThenOpenRecent(activity, "paper", "Paper Moon");
        // For this user the Recent list shows the playlist the song was played from, here the
        // search results, and not only the song.
        assertNotNull(reveal(recent.recentList, "Search Results Playlist"));
    }

    static FragmentMeRecentBinding playThenOpenRecent(MainActivity activity, String query, String song) throws InterruptedException {
        FavouriteFragmentTest.playFromSearch(activity, query, song);
        // The longer run gives playback time to start and be recorded before the test leaves the
        // player.
        run(activity, 3);
        activity.onBackPressed();
        run(activity, 1);
        me(activity).binding.ctaButtons.recentButton.performClick();
        run(activity, 2);
        // A new binding is made over the Recent page's view so its list and button can be reached.
        return FragmentMeRecentBinding.bind(page(activity, RecentFragment.class).getView());
    }

    static DbTrack playedTrack(String id) throws InterruptedException {
        AtomicReference<DbTrack> found = new AtomicReference<>();
        // The query runs on its own thread and not on the test's main thread; join waits for it,
        // and the AtomicReference carries the track back, or null if none has that id.
        Thread reader = new Thread(() -> found.set(JooxLiteApplication.getDatabase().getTrackDao().getTrackByAesWeb(id)));
        reader.start();
        reader.join();
        return found.get();
    }
}
