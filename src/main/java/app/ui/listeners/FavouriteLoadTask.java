/*
 * Background job that loads one page of the user's favourite tracks into the favourites fragment.
 * Position 0 starts over from the first page and replaces the song list; any other position
 * follows the stored paginator's next URL and appends. The songs and paginator are also written
 * into the matching playlist in the app model, and that playlist is made the front one. Last, the
 * UI thread copies the songs into the displayed list and refreshes the screen, even when nothing
 * new was loaded.
 */
package app.ui.listeners;

import android.app.Activity;

import app.util.StringHelper;

import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.ui.me.FavouriteFragment;

import java.util.ArrayList;

public final class FavouriteLoadTask implements Runnable {
    public final FavouriteFragment fragment;
    public final int position;

    @Override
    public final void run() {
        FavouriteFragment favouriteFragment = this.fragment;
        int position = this.position;
        // The track factory is created lazily and then kept on the fragment for later pages.
        if (favouriteFragment.trackFactory == null) {
            favouriteFragment.trackFactory = new TrackFactory();
        }
        ArrayList list = null;
        boolean fetched = true;
        try {
            TrackFactory trackFactory;
            if (position == 0) {
                favouriteFragment.favouriteTracksPaginator = favouriteFragment.trackFactory.getMyFavourites();
            } else {
                PaginatorInterface<Track> paginatorInterface = favouriteFragment.favouriteTracksPaginator;
                // Past the last page the paginator becomes null, so later append loads fetch
                // nothing until a reload from position 0.
                if (paginatorInterface != null && paginatorInterface.hasNext()) {
                    trackFactory = favouriteFragment.trackFactory;
                    paginatorInterface = favouriteFragment.favouriteTracksPaginator;
                    favouriteFragment.favouriteTracksPaginator = trackFactory.getPaginatorByUrl(paginatorInterface.getNextUrl());
                } else {
                    favouriteFragment.favouriteTracksPaginator = null;
                }
            }
        } catch (Exception exception) {
            // On a fetch failure the old paginator stays; when appending, its current page is not
            // read again below.
            fetched = position == 0;
            StringHelper.logException(exception, StringHelper.builder("populateListSongs fetching favourites: "), "FavouriteFragment");
        }
        PaginatorInterface<Track> paginator = favouriteFragment.favouriteTracksPaginator;
        // For position 0 a failed fetch still counts as fetched, so the old paginator's page is
        // read again and replaces the list.
        if (paginator != null && fetched) {
            try {
                list = paginator.get();
            } catch (Exception exception) {
                StringHelper.logException(exception, StringHelper.builder("Exception getting tracks: "), "FavouriteFragment");
            }
            // An empty or failed page leaves the songs untouched; for position 0 the old list is
            // cleared only when new tracks arrive.
            if (list != null && list.size() > 0) {
                if (position == 0) {
                    favouriteFragment.songs.clear();
                }
                int i = 0;
                while (i < list.size()) {
                    favouriteFragment.songs.add(((Track) list.get(i)).toSongObject());
                    ++i;
                }
            }
            // The playlist index must lie inside the model's playlists: with 3 playlists, index 2
            // is updated and index 3 is skipped.
            if (favouriteFragment.appModel.getPlaylists() != null && favouriteFragment.appModel.getPlaylists().size() > favouriteFragment.playlistPosition) {
                PlaylistObject playlistObject = (PlaylistObject) favouriteFragment.appModel.getPlaylists().get(favouriteFragment.playlistPosition);
                playlistObject.setSongs(favouriteFragment.songs);
                playlistObject.setTracksPaginator(favouriteFragment.favouriteTracksPaginator);
            }
            try {
                // Any exception from selecting the front playlist is swallowed, so the UI update
                // below still happens.
                PlaylistManager.setFrontSelectedPlaylist(favouriteFragment.playlistPosition);
            } catch (Exception exception) {
            }
        }
        Activity activity = favouriteFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // The filtered list is rebuilt from all songs every time, dropping any filter that
                // was applied. It is the adapter's list, so it changes on the main thread just
                // before the adapter is told.
                favouriteFragment.filteredSongs.clear();
                favouriteFragment.filteredSongs.addAll(favouriteFragment.songs);
                favouriteFragment.updateDisplay();
            });
        }
    }

    public FavouriteLoadTask(FavouriteFragment favouriteFragment, int position) {
        this.fragment = favouriteFragment;
        this.position = position;
    }
}
