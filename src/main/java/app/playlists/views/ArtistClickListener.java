package app.playlists.views;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.playlistview.ArtistDrawerAdapter;
import com.tencent.jooxlite.util.Navigate;

/**
 * Menu artist drawer click action
 */
public final class ArtistClickListener implements View.OnClickListener {

    /**
     * The ArtistDrawerAdapter
     */
    public final ArtistDrawerAdapter adapter;

    /**
     * The position of the selected artist
     */
    public final int position;

    /**
     * Close the drawer and nav to the artist
     * @param view The selected artist
     */
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Reads the artist id before dismissing, so the adapter's list is read while the drawer is
        // still shown.
        bundle.putString("itemId", this.adapter.artists.get(this.position).getId());
        bundle.putString("itemType", "artist");
        try {
            // Dismiss failures are swallowed so the artist page still opens.
            this.adapter.selectArtistDrawerFragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Navigate navigate = this.adapter.appModel.appManager.navigate;
        // Navigation is skipped silently when the app manager has no navigator.
        if (navigate != null) {
            navigate.page(ArtistViewFragment.class.getName(), bundle);
        }
    }

    /**
     * Create a new ArtistClickListener
     * @param adapter  The ArtistDrawerAdapter
     * @param position The selected artist position
     */
    public ArtistClickListener(ArtistDrawerAdapter adapter, int position) {
        super();
        this.adapter  = adapter;
        this.position = position;
    }

}
