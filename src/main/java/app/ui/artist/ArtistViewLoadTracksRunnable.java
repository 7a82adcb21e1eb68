/*
 * Loads the next page of an artist's tracks and then posts ArtistViewLoadedRunnable to the UI
 * thread. It replaces the fragment's trackPaginator with one for the next URL, tags each fetched
 * track with the fragment's artist, converts it to a SongObject and appends it to fragment.songs.
 */
package app.ui.artist;

import android.app.Activity;

import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;

import app.util.StringHelper;

import java.util.ArrayList;

public final class ArtistViewLoadTracksRunnable implements Runnable {

    public final ArtistViewFragment fragment;

    public ArtistViewLoadTracksRunnable(ArtistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.trackPaginator.hasNext()) {
            try {
                // The paginator is swapped before get(), so the next run's hasNext() checks this
                // new page.
                fragment.trackPaginator = TrackFactory.getInstance().getPaginatorByUrl(fragment.trackPaginator.getNextUrl(), new String[]{"albums"});
                ArrayList<Track> fetchedTracks = fragment.trackPaginator.get();
                ArrayList<Artist> artist = new ArrayList<>();
                artist.add(fragment.artist);
                for (Track trackItem: fetchedTracks) {
                    // Every track on the page shares one list that holds only the fragment's
                    // artist.
                    trackItem.setArtists(artist);
                    SongObject songObject = trackItem.toSongObject();
                    fragment.songs.add(songObject);
                }
            } catch (Exception e) {
                StringHelper.logException(e, StringHelper.createBuilder("Exception scrolling track: "), "ArtistViewFragment");
            }
        }
        // Runs even with no next page or a failed fetch, so the loading state is still cleared
        // while the activity exists.
        Activity activity = fragment.getActivity();
        if (null != activity) {
            activity.runOnUiThread(new ArtistViewLoadedRunnable(fragment));
        }
    }
}
