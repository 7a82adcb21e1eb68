/*
 * Opens the artist and playlist screens by building an argument Bundle with the item id and
 * passing the fragment class name to Navigate. The FragmentManager sits in a static field shared
 * by all instances, so setFragmentManager must be called before any navigate method.
 */
package com.tencent.jooxlite.manager;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.Navigate;

public class NavigationManager {

    private static FragmentManager fragmentManager;

    public static FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public static void setFragmentManager(FragmentManager fragmentManager) {
        NavigationManager.fragmentManager = fragmentManager;
    }

    /**
     * A new Navigate is built on each call, so it always uses the FragmentManager most recently
     * set.
     */
    private Navigate getNavigate() {
        return new Navigate(NavigationManager.fragmentManager);
    }

    public void navigateToArtistView(String artistId) {
        Bundle args = new Bundle();
        args.putString("itemId", artistId);
        this.getNavigate().page(ArtistViewFragment.class.getName(), args);
    }

    public void navigateToPlaylistView(String playlistId) {
        Bundle args = new Bundle();
        args.putString("itemId", playlistId);
        args.putString("itemType", "playlist");
        this.getNavigate().page(PlaylistViewFragment.class.getName(), args);
    }
}
