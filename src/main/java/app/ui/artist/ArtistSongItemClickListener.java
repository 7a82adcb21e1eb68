/*
 * Passes taps on a row of the artist view's song list to the fragment's songClicked, with the
 * tapped position and view.
 */
package app.ui.artist;

import android.view.View;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.search.SongAdapter;

/**
 * Class ArtistSongItemClickListener
 * click listener class for ArtistViewFragment
 * */
public final class ArtistSongItemClickListener implements SongAdapter.OnItemClickListener {

    public final ArtistViewFragment fragment;

    /**
     * Instantiates a new ArtistSongItemClickListener.
     *
     * @param fragment fragment
     */
    public ArtistSongItemClickListener(ArtistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        // A position of -1 is dropped here, so songClicked never receives it.
        if (position != -1) {
            fragment.songClicked(position, v);
        }
    }

}
