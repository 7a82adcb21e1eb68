/*
 * Favourites are made through the player's heart or by adding tracks to the mixtape playlist, and
 * the stub server's list for the user is checked after each step. The listing test opens
 * Favourites from the Me page, filters it through its search bar, and removes a song through the
 * drawer's editor. It then checks that the list fetched again on return reaches the adapter only
 * when the main looper runs. The helpers come from SearchSupport.
 */
package com.tencent.jooxlite.ui.me;

import static com.tencent.jooxlite.SearchSupport.addToPlaylist;
import static com.tencent.jooxlite.SearchSupport.dialog;
import static com.tencent.jooxlite.SearchSupport.dialogShows;
import static com.tencent.jooxlite.SearchSupport.findText;
import static com.tencent.jooxlite.SearchSupport.lastToast;
import static com.tencent.jooxlite.SearchSupport.me;
import static com.tencent.jooxlite.SearchSupport.openSearch;
import static com.tencent.jooxlite.SearchSupport.page;
import static com.tencent.jooxlite.SearchSupport.reveal;
import static com.tencent.jooxlite.SearchSupport.row;
import static com.tencent.jooxlite.SearchSupport.run;
import static com.tencent.jooxlite.SearchSupport.search;
import static com.tencent.jooxlite.SearchSupport.server;
import static com.tencent.jooxlite.SearchSupport.signIn;
import static com.tencent.jooxlite.SearchSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMeFavouriteBinding;
import com.tencent.jooxlite.ui.search.SearchFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    @Test
    public void playerHeartAddsAndRemovesThePlayingSong() throws Exception {
        // signIn(true) gives a user whose heart taps are stored; the next test shows that a plain
        // signIn() user gets the upgrade offer instead.
        String email = signIn(true);
        MainActivity activity = startMain();
        playFromSearch(activity, "tide", "Low Tide");
        tapHeartWhilePlaying(activity);
        // One tap stores the playing t5, and a second tap removes it again.
        assertEquals(Collections.singletonList("t5"), server().favourites(email));
        tapHeartWhilePlaying(activity);
        assertTrue(server().favourites(email).isEmpty());
    }

    @Test
    public void playerHeartOffersVipToAnUnpaidUser() throws Exception {
        String email = signIn();
        MainActivity activity = startMain();
        playFromSearch(activity, "paper", "Paper Moon");
        // An unpaid user's heart tap shows the upgrade dialog tagged "dialog" and stores nothing.
        activity.findViewById(R.id.playerFragment).findViewById(R.id.star_button).performClick();
        run(activity, 1);
        assertTrue(dialogShows(activity, "dialog", activity.getString(R.string.cta_upgrade_to_subscribe)));
        assertTrue(server().favourites(email).isEmpty());
    }

    @Test
    public void listsFavouritesFiltersThemAndRemovesThroughTheEditor() throws Exception {
        String email = signIn();
        MainActivity activity = startMain();
        String mixtape = activity.getString(R.string.mixtape);
        // Adding a track to the mixtape playlist makes it a favourite, so the server lists t7 then
        // t10, in the order they were added.
        addToPlaylist(activity, "heat", "Heatwave", mixtape);
        addToPlaylist(activity, "lemon", "Lemon Tree", mixtape);
        assertEquals(Arrays.asList("t7", "t10"), server().favourites(email));

        me(activity).binding.ctaButtons.favouriteButton.performClick();
        run(activity, 2);
        FragmentMeFavouriteBinding favourites = FragmentMeFavouriteBinding.bind(page(activity, FavouriteFragment.class).getView());
        assertNotNull(reveal(favourites.favouriteList, "Heatwave"));
        assertNotNull(reveal(favourites.favouriteList, "Lemon Tree"));
        // The filter "lem" leaves one row; "zzz" leaves none and shows no_search_result_term
        // formatted with the term.
        filter(favourites, "lem");
        assertEquals(1, favourites.favouriteList.getAdapter().getItemCount());
        assertNotNull(reveal(favourites.favouriteList, "Lemon Tree"));
        filter(favourites, "zzz");
        assertEquals(0, favourites.favouriteList.getAdapter().getItemCount());
        assertNotNull(findText(favourites.getRoot(), activity.getString(R.string.no_search_result_term, "zzz")));
        // Clearing the filter brings back both rows.
        favourites.btnClear.performClick();
        run(activity, 2);
        assertEquals(2, favourites.favouriteList.getAdapter().getItemCount());

        // The three dots open the drawer, and its rename_playlist entry opens the editor for the
        // favourites.
        favourites.threedotsButton.performClick();
        run(activity, 1);
        dialog(activity, FavouriteDrawerFragment.class.getName()).findViewById(R.id.rename_playlist).performClick();
        run(activity, 2);
        EditPlaylistFragment editor = page(activity, EditPlaylistFragment.class);
        // Deleting Heatwave asks for confirmation in a popup; OK confirms, and save sends the
        // change, so the server keeps only t10.
        row(editor.binding.deleteRc, "Heatwave").findViewById(R.id.me_item_delete).performClick();
        editor.popupWindow.getContentView().findViewById(R.id.btnOk).performClick();
        editor.binding.txtSave.performClick();
        run(activity, 2);
        assertEquals(activity.getString(R.string.playlist_saved), lastToast());
        assertEquals(Collections.singletonList("t10"), server().favourites(email));

        // Back on Favourites the list is fetched again. The rows behind the adapter change only as
        // it is told: on the main thread, which has not run since the fetch began.
        int fetches = server().received("users/me/favourite-tracks").size();
        // Back returns to Favourites, which fetches again; fetches holds the earlier request
        // count, so the wait below can tell when a new request arrives.
        activity.onBackPressed();
        // Idling lets the back navigation finish, so the Favourites page and its adapter can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.Adapter<?> adapter = page(activity, FavouriteFragment.class).mListAdapter;
        // told keeps the item count from the last onChanged call, starting from the count before
        // the fetch.
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { told[0] = adapter.getItemCount(); }
        });
        // Polls up to 100 times at 50 ms for the new request, then sleeps one more second so the
        // response can arrive away from the main thread.
        for (int i = 0; i < 100 && server().received("users/me/favourite-tracks").size() == fetches; i++) Thread.sleep(50);
        Thread.sleep(1000);
        // With the main looper not run since, the adapter must still report the count it last
        // announced.
        assertEquals(told[0], adapter.getItemCount());
        run(activity, 2);
        // Once the activity has run, the fetched list holds the one remaining song.
        assertEquals(1, adapter.getItemCount());
        assertNotNull(reveal(page(activity, FavouriteFragment.class).getView(), "Lemon Tree"));
    }

    /**
     * Searches for the query, taps the song's row by its title in the search results, and runs the
     * activity two seconds.
     */
    static void playFromSearch(MainActivity activity, String query, String song) throws InterruptedException {
        search(activity, openSearch(activity), query);
        row(page(activity, SearchFragment.class).binding.searchResults.searchViewPager, song)
                .findViewById(R.id.song_left_layout).performClick();
        run(activity, 2);
    }

    /** The heart acts on the song the player holds, so it is tapped while a song plays. */
    static void tapHeartWhilePlaying(MainActivity activity) throws InterruptedException {
        // Waits up to 50 steps of 0.1 while getSongPosition is still Integer.MAX_VALUE, the value
        // that stands for no song held yet.
        for (int i = 0; i < 50 && activity.appModel.getSongPosition() == Integer.MAX_VALUE; i++) run(activity, 0.1);
        activity.findViewById(R.id.playerFragment).findViewById(R.id.star_button).performClick();
        run(activity, 2);
    }

    static void filter(FragmentMeFavouriteBinding favourites, String term) {
        // After the text is set, the filter is applied by sending the search editor action, as the
        // keyboard would.
        favourites.theSearchBar.setText(term);
        favourites.theSearchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
