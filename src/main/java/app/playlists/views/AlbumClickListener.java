package app.playlists.views;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.playlistview.SelectAlbumDrawerFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * Menu album drawer click action
 */
public final class AlbumClickListener implements View.OnClickListener {

    /**
     * The AlbumDrawerAdapter
     */
    public final SelectAlbumDrawerFragment.AlbumDrawerAdapter adapter;

    /**
     * The position of the selected album
     */
    public final int position;

    /**
     * Nav to the album
     * @param view The selected album
     */
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The album id is read before navigating back, while the adapter still holds its list.
        bundle.putString("itemId", this.adapter.albums.get(this.position).getId());
        bundle.putString("itemType", "album");
        Navigate navigate = this.adapter.appModel.appManager.navigate;
        if (navigate != null) {
            // Goes back first, which closes the album drawer, then opens the album.
            navigate.back();
            // The navigator is read again from the app manager, not the local checked above.
            this.adapter.appModel.appManager.navigate.page(PlaylistViewFragment.class.getName(), bundle);
        }
    }

    /**
     * Create a new AlbumClickListener
     * @param adapter  The AlbumDrawerAdapter
     * @param position The selected album position
     */
    public AlbumClickListener(SelectAlbumDrawerFragment.AlbumDrawerAdapter adapter, int position) {
        super();
        this.adapter  = adapter;
        this.position = position;
    }

}
