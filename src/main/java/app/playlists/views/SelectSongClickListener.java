package app.playlists.views;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.playlistview.PersonalPlaylistDrawer;
import com.tencent.jooxlite.ui.songs.SelectSongFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * On select song clicked
 */
public final class SelectSongClickListener implements View.OnClickListener {

    /**
     * The personal playlist drawer fragment
     */
    public final PersonalPlaylistDrawer drawer;

    /**
     * Go to the select songs fragment
     * @param view not used
     */
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Keys "itemId" and "type" must match what SelectSongFragment reads.
        bundle.putString("itemId", this.drawer.itemId);
        bundle.putString("type", "personal_playlist");
        // The drawer is dismissed before navigating, even when no navigator exists to navigate
        // with.
        this.drawer.dismiss();
        Navigate navigate = this.drawer.appModel.appManager.navigate;
        if (navigate != null) {
            // Navigation is skipped when the app manager has no navigator.
            navigate.page(SelectSongFragment.class.getName(), bundle);
        }
    }

    /**
     * Create a new SelectSongClickListener
     * @param drawer The personal playlist drawer fragment
     */
    public SelectSongClickListener(PersonalPlaylistDrawer drawer) {
        super();
        this.drawer = drawer;
    }

}
