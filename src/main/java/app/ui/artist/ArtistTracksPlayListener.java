package app.ui.artist;

import android.view.View;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;

/**
 * Class ArtistTracksPlayListener
 * click listener class for ArtistViewFragment
 * */
public final class ArtistTracksPlayListener implements View.OnClickListener {

    public final ArtistViewFragment.ArtistTracksAdapter adapter;

    /**
     * Instantiates a new ArtistTracksPlayListener.
     *
     * @param adapter adapter
     */
    public ArtistTracksPlayListener(ArtistViewFragment.ArtistTracksAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Delegates to the fragment's play action.
     */
    @Override
    public void onClick(View v) {
        adapter.fragment.playClicked();
    }

}
