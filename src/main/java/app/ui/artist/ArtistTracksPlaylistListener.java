package app.ui.artist;

import android.view.View;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;

/**
 * Class ArtistTracksPlaylistListener
 * click listener class for ArtistViewFragment
 * */
public final class ArtistTracksPlaylistListener implements View.OnClickListener {

    public final ArtistViewFragment.ArtistTracksAdapter adapter;

    public final int position;

    /**
     * Instantiates a new ArtistTracksPlaylistListener.
     *
     * @param adapter  adapter
     * @param position position
     */
    public ArtistTracksPlaylistListener(ArtistViewFragment.ArtistTracksAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Subtracts 2 from the adapter position, so adapter position 2 maps to list index 0.
     */
    @Override
    public void onClick(View v) {
        adapter.fragment.createPlaylistFromThisList(adapter.list, position - 2);
    }

}
