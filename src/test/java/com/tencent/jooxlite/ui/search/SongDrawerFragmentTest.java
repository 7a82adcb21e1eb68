/*
 * Exercises the song drawer opened from search results. The first test adds a track to a user
 * playlist and to the mixtape entry, which shows up in the fake server's favourites. The second
 * covers the album, artist, share and download buttons for an unpaid user. songDrawer is called
 * afresh before each button, because each action moves to another screen.
 */
package com.tencent.jooxlite.ui.search;

import static com.tencent.jooxlite.SearchSupport.addToPlaylist;
import static com.tencent.jooxlite.SearchSupport.createPlaylist;
import static com.tencent.jooxlite.SearchSupport.dialog;
import static com.tencent.jooxlite.SearchSupport.dialogShows;
import static com.tencent.jooxlite.SearchSupport.page;
import static com.tencent.jooxlite.SearchSupport.run;
import static com.tencent.jooxlite.SearchSupport.server;
import static com.tencent.jooxlite.SearchSupport.signIn;
import static com.tencent.jooxlite.SearchSupport.songDrawer;
import static com.tencent.jooxlite.SearchSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongDrawerFragmentTest {

    @Test
    public void addsTheSongToAPlaylistAndToFavourites() throws Exception {
        String email = signIn();
        MainActivity activity = startMain();
        createPlaylist(activity, "Drawer picks");
        addToPlaylist(activity, "lemon", "Lemon Tree", "Drawer picks");
        // The server's copy of the playlist must hold only t10, so the add was sent exactly once.
        assertEquals(Collections.singletonList("t10"), server().personalPlaylists(email).get("Drawer picks"));

        // The mixtape entry is picked by its localized label.
        addToPlaylist(activity, "heat", "Heatwave", activity.getString(R.string.mixtape));
        // Choosing the mixtape is checked against the server's favourites list, not against a
        // named playlist.
        assertEquals(Collections.singletonList("t7"), server().favourites(email));
    }

    @Test
    public void viewsAlbumAndArtistSharesAndGatesDownload() throws Exception {
        signIn();
        MainActivity activity = startMain();
        songDrawer(activity, "heat", "Heatwave").binding.albumButtonTxt.performClick();
        run(activity, 2);
        // Album and artist open the pages for al3 and ar3, the ids of Heatwave's album and artist.
        assertEquals("al3", page(activity, PlaylistViewFragment.class).getArguments().getString("itemId"));

        songDrawer(activity, "heat", "Heatwave").binding.artistButtonTxt.performClick();
        run(activity, 2);
        assertEquals("ar3", page(activity, ArtistViewFragment.class).getArguments().getString("itemId"));

        songDrawer(activity, "heat", "Heatwave").binding.shareButtonTxt.performClick();
        run(activity, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing starts a chooser, and the share text with the song id travels in its
        // EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("jlSongId=t7"));

        // An unpaid user is offered VIP instead of a download.
        songDrawer(activity, "heat", "Heatwave").binding.downloadButtonTxt.performClick();
        run(activity, 1);
        // The upgrade text for downloading differs from the shuffle upgrade text that the search
        // tests see when playing a song.
        assertTrue(dialogShows(activity, "dialog", activity.getString(R.string.cta_upgrade_to_download)));
    }
}
