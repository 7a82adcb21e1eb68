/*
 * Covers creating, renaming, editing and deleting the user's own playlists from Me, and adding
 * songs of another playlist to one of them. Every change is checked against the stub server's map
 * of playlist names to track ids, so both names and track order are checked. The helpers chain as
 * the UI does: meDrawer opens the drawer from the "My playlists" header, openEditor goes from that
 * drawer through the edit list to one playlist's editor, and openPlaylist opens a playlist row on
 * Me. Each helper expects Me to be on top when it is called.
 */
package com.tencent.jooxlite.ui.me;

import static com.tencent.jooxlite.SearchSupport.addToPlaylist;
import static com.tencent.jooxlite.SearchSupport.createPlaylist;
import static com.tencent.jooxlite.SearchSupport.dialog;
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
import static com.tencent.jooxlite.SearchSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.playlistview.PersonalPlaylistDrawer;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.songs.SelectSongDrawerFragment;
import com.tencent.jooxlite.ui.songs.SelectSongFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalPlaylistsTest {

    @Test
    public void createsAPlaylistFromTheMePage() throws Exception {
        String email = signIn();
        MainActivity activity = startMain();
        // The "create playlist" entry is a row in Me's list and is found by its label.
        tap(me(activity).binding.meListView, activity.getString(R.string.create_playlist));
        run(activity, 1);
        CreatePlaylistFragment create = page(activity, CreatePlaylistFragment.class);
        create.binding.playlistName.setText("Road songs");
        create.binding.txtDone.performClick();
        run(activity, 2);
        // A new playlist exists on the server under its name with no tracks, and the app then
        // moves straight to that playlist's page.
        assertEquals(Collections.singletonMap("Road songs", Collections.emptyList()), server().personalPlaylists(email));
        assertEquals("Road songs", page(activity, PlaylistViewFragment.class).binding.navBarHeading.getText().toString());
        activity.onBackPressed();
        run(activity, 2);
        assertNotNull(reveal(page(activity, MeFragment.class).binding.meListView, "Road songs"));
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        String email = signIn();
        MainActivity activity = startMain();
        tap(me(activity).binding.meListView, activity.getString(R.string.create_playlist));
        run(activity, 1);
        CreatePlaylistFragment create = page(activity, CreatePlaylistFragment.class);
        // Tapping Done with the name left empty creates nothing on the server and leaves the
        // create page open with Done still enabled.
        create.binding.txtDone.performClick();
        run(activity, 2);
        assertTrue(server().personalPlaylists(email).isEmpty());
        assertTrue(page(activity, CreatePlaylistFragment.class).binding.txtDone.isEnabled());
    }

    @Test
    public void renamesAndRemovesTracksInTheEditor() throws Exception {
        String email = signIn();
        MainActivity activity = startMain();
        createPlaylist(activity, "Evening");
        // Two songs are added so that removing one leaves a single known track on the server.
        addToPlaylist(activity, "lemon", "Lemon Tree", "Evening");
        addToPlaylist(activity, "heat", "Heatwave", "Evening");

        EditPlaylistFragment editor = openEditor(activity, "Evening");
        // The toast record is cleared first so the toast read next can only come from this save.
        ShadowToast.reset();
        editor.binding.txtSave.performClick();
        // No run is needed here, because the "no changes" toast is read right after the click.
        assertEquals(activity.getString(R.string.no_changes_detected), ShadowToast.getTextOfLatestToast());

        // Each track deletion asks for confirmation in the editor's popup, and both the removal
        // and the new title are sent only by the second save.
        row(editor.binding.deleteRc, "Lemon Tree").findViewById(R.id.me_item_delete).performClick();
        editor.popupWindow.getContentView().findViewById(R.id.btnOk).performClick();
        editor.binding.title.setText("Late evening");
        editor.binding.txtSave.performClick();
        run(activity, 2);
        assertEquals(activity.getString(R.string.playlist_saved), ShadowToast.getTextOfLatestToast());
        // Of the two tracks, Lemon Tree is removed and Heatwave stays, so the renamed playlist
        // holds one id, "t7".
        assertEquals(Collections.singletonMap("Late evening", Collections.singletonList("t7")), server().personalPlaylists(email));
    }

    @Test
    public void deletesFromTheDeletePageAndFromThePlaylistDrawer() throws Exception {
        String email = signIn();
        MainActivity activity = startMain();
        createPlaylist(activity, "First");
        createPlaylist(activity, "Second");

        meDrawer(activity).findViewById(R.id.delete_playlist).performClick();
        run(activity, 2);
        DeletePlaylistFragment delete = page(activity, DeletePlaylistFragment.class);
        // The delete page's row button asks for confirmation in a popup, and only confirming it
        // removes the playlist on the server.
        row(delete.binding.deleteRc, "First").findViewById(R.id.me_item_delete).performClick();
        delete.popupWindow.getContentView().findViewById(R.id.btnOk).performClick();
        run(activity, 2);
        assertEquals(Collections.singleton("Second"), server().personalPlaylists(email).keySet());

        activity.onBackPressed();
        run(activity, 2);
        // The second way to delete: the playlist page's three-dot menu opens the personal playlist
        // drawer, and its delete opens a confirm dialog tagged "dialog".
        openPlaylist(activity, "Second").binding.threedotButton.performClick();
        run(activity, 1);
        dialog(activity, PersonalPlaylistDrawer.class.getName()).findViewById(R.id.pp_delete).performClick();
        run(activity, 1);
        dialog(activity, "dialog").findViewById(R.id.btnOk).performClick();
        run(activity, 2);
        assertTrue(server().personalPlaylists(email).isEmpty());
    }

    @Test
    public void addsSelectedTracksOfAPlaylistWithSelectAll() throws Exception {
        String email = signIn();
        MainActivity activity = startMain();
        createPlaylist(activity, "Mine");
        search(activity, openSearch(activity), "morning mix");
        // The fully qualified name is used because SearchFragment is not imported here.
        tap(page(activity, com.tencent.jooxlite.ui.search.SearchFragment.class).binding.searchResults.searchViewPager, "Morning Mix");
        run(activity, 2);
        page(activity, PlaylistViewFragment.class).binding.selectContainer.performClick();
        run(activity, 2);
        SelectSongFragment select = page(activity, SelectSongFragment.class);
        // Add with nothing selected only shows the "nothing selected" toast; Select all is tapped
        // after it.
        select.binding.addButton.performClick();
        assertEquals(activity.getString(R.string.nothing_selected), lastToast());
        select.binding.allLayout.performClick();
        select.binding.addButton.performClick();
        run(activity, 2);
        tap(dialog(activity, SelectSongDrawerFragment.class.getName()), "Mine");
        run(activity, 2);
        // The expected list is compared in order, so both which tracks are added and their order
        // must match.
        assertEquals(Arrays.asList("t9", "t1", "t4", "t6"), server().personalPlaylists(email).get("Mine"));
    }

    static View meDrawer(MainActivity activity) throws InterruptedException {
        MeFragment me = page(activity, MeFragment.class);
        // The drawer is opened from the three-dot button on the "My playlists" header row.
        row(me.binding.meListView, activity.getString(R.string.my_playlists)).findViewById(R.id.threedots_button).performClick();
        run(activity, 0.5);
        return dialog(activity, MeDrawerFragment.class.getName());
    }

    static EditPlaylistFragment openEditor(MainActivity activity, String name) throws InterruptedException {
        // Rename opens a list of playlists; in that list the row button with the id me_item_delete
        // opens the editor for that playlist.
        meDrawer(activity).findViewById(R.id.rename_playlist).performClick();
        run(activity, 2);
        row(page(activity, EditListFragment.class).getView().findViewById(R.id.delete_rc), name)
                .findViewById(R.id.me_item_delete).performClick();
        run(activity, 2);
        return page(activity, EditPlaylistFragment.class);
    }

    static PlaylistViewFragment openPlaylist(MainActivity activity, String name) throws InterruptedException {
        // Me must be on top here, since page() looks Me up before the tap.
        tap(page(activity, MeFragment.class).binding.meListView, name);
        run(activity, 2);
        return page(activity, PlaylistViewFragment.class);
    }
}
