/*
 * On a tap in the artist tracks list, sends a service message carrying the fragment's itemId, then
 * shows the app's loading view.
 */
package app.ui.artist;

import android.view.View;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;

/**
 * Class ArtistTracksAddListener
 * click listener class for ArtistViewFragment
 * */
public final class ArtistTracksAddListener implements View.OnClickListener {

    public final ArtistViewFragment.ArtistTracksAdapter adapter;

    /**
     * Instantiates a new ArtistTracksAddListener.
     *
     * @param adapter adapter
     */
    public ArtistTracksAddListener(ArtistViewFragment.ArtistTracksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The artist id from fragment.itemId is the last argument of the message; the message goes
        // out before the loading view appears.
        adapter.fragment.appModel.sendMessageToService(65, Integer.MAX_VALUE, 0, adapter.fragment.itemId);
        adapter.fragment.appModel.appManager.setLoadingView(View.VISIBLE, 12, true);
    }

}
