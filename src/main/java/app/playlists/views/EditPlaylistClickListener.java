package app.playlists.views;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.me.EditPlaylistFragment;
import com.tencent.jooxlite.ui.playlistview.PersonalPlaylistDrawer;
import com.tencent.jooxlite.util.Navigate;

/**
 * On edit playlist clicked
 */
public final class EditPlaylistClickListener implements View.OnClickListener {

    /**
     * The personal playlist drawer fragment
     */
    public final PersonalPlaylistDrawer drawer;

    /**
     * Go to the edit playlist fragment
     * @param view not used
     */
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Keys "itemId" and "type" must match what EditPlaylistFragment reads.
        bundle.putString("itemId", this.drawer.itemId);
        bundle.putString("type", "personal_playlist");
        // The drawer is dismissed first, so it closes even if navigation is skipped.
        this.drawer.dismiss();
        Navigate navigate = this.drawer.appModel.appManager.navigate;
        if (navigate != null) {
            // Navigation is skipped when the app manager has no navigator.
            navigate.page(EditPlaylistFragment.class.getName(), bundle);
        }
    }

    /**
     * Create a new EditPlaylistClickListener
     * @param drawer The personal playlist drawer fragment
     */
    public EditPlaylistClickListener(PersonalPlaylistDrawer drawer) {
        super();
        this.drawer = drawer;
    }

}
