package app.ui.artist;

import android.view.View;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;

/**
 * Class ArtistTracksPlayAllListener
 * click listener class for ArtistViewFragment
 * */
public final class ArtistTracksPlayAllListener implements View.OnClickListener {

    public final ArtistViewFragment.ArtistTracksAdapter adapter;

    /**
     * Instantiates a new ArtistTracksPlayAllListener.
     *
     * @param adapter adapter
     */
    public ArtistTracksPlayAllListener(ArtistViewFragment.ArtistTracksAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Same action as the single play button.
     */
    @Override
    public void onClick(View v) {
        adapter.fragment.playClicked();
    }
}
