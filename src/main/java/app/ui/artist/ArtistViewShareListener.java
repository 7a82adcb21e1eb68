/*
 * Shares the artist shown in the artist view by passing the kind "artist", the artist's name and
 * the fragment's itemId to the app manager's sharePlaylist.
 */
package app.ui.artist;

import android.view.View;

import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;

/**
 * Class ArtistViewShareListener
 * click listener class for ArtistViewFragment
 * */
public final class ArtistViewShareListener implements View.OnClickListener {

    public final ArtistViewFragment fragment;

    /**
     * Instantiates a new ArtistViewShareListener.
     *
     * @param fragment fragment
     */
    public ArtistViewShareListener(ArtistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Artist artist = fragment.artist;
        // While fragment.artist is null the tap does nothing, since there is no name to share.
        if (artist != null) {
            fragment.appModel.appManager.sharePlaylist("artist", artist.getName(), fragment.itemId);
        }
    }

}
